package tool.batterysaver.batteryoptimize.fragment;

import java.util.TimerTask;

import apps.batterysaver.fastcharger.fragment.FragmentTabOptimize;

/**
 * タイマー発火時に owner の ringtone を停止
*/
final class StopTimerTask extends TimerTask
{
	/**
	 * The task runs on the `Timer`'s background thread, not the main thread. If `ringtone` is
	 * still null when it fires, the task does nothing.
	 */
	final FragmentTabOptimize owner;

	StopTimerTask(FragmentTabOptimize owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.ringtone != null)
		{
			owner.ringtone.stop();
		}
	}

}
