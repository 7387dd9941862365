/*
 * Runnable posted 1000 ms after setMode finds no running apps; it makes the fragment's after-check
 * image visible.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;

final class ShowCircleRunnable implements Runnable {

	ShowCircleRunnable(BatteryAppsFragment fragment) {
		this.fragment = fragment;
	}

	final BatteryAppsFragment fragment;
	@Override
	public void run() {
		fragment.afterCheckView.setVisibility(View.VISIBLE);
	}
}
