/*
 * TimerTask that, when fired on its Timer thread, stops the FragmentTabOptimize ringtone if one is
 * set.
 */
package apps.batterysaver.fastcharger.fragment;

import java.util.TimerTask;

final class TabStopTimerTask extends TimerTask {
	final FragmentTabOptimize tabOptimize;
	
	TabStopTimerTask(FragmentTabOptimize tabOptimize) {
		this.tabOptimize = tabOptimize;
	}
	
	@Override
	public final void run() {
		if (tabOptimize.ringtone != null)
			tabOptimize.ringtone.stop();
	}
}
