package tool.batterysaver.batteryoptimize.fragment;

import java.util.TimerTask;

/**
 * タイマー発火時に owner の adapter を停止
*/
final class StopTimerTask extends TimerTask
{
	final FragmentTabOptimize owner;

	StopTimerTask(FragmentTabOptimize owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.adapter != null)
		{
			owner.adapter.stop();
		}
	}

}
