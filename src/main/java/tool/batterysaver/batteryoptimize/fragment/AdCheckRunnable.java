/*
 * Runnable that BatteryAppsFragment.onResume posts to a Handler; when it runs, it reads the
 * fragment's nativeAdAdapter only if that field is set.
 */
package tool.batterysaver.batteryoptimize.fragment;

import apps.batterysaver.fastcharger.listener.ListScrollController;

final class AdCheckRunnable implements Runnable {

	AdCheckRunnable(BatteryAppsFragment fragment) {
		this.fragment = fragment;
	}

	final BatteryAppsFragment fragment;
	
	@Override
	public void run() {
		if(fragment.nativeAdAdapter != null) {
			ListScrollController adapter = fragment.nativeAdAdapter;
		}
	}
}
