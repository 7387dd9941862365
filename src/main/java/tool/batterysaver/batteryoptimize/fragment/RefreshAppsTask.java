/*
 * Background task that runs the fragment's loadPackageSizes off the main thread; it does nothing
 * on completion.
 */
package tool.batterysaver.batteryoptimize.fragment;

import jp.pridatra.ilibrary.database.BackgroundTask;

public final class RefreshAppsTask extends BackgroundTask {

	public RefreshAppsTask(BatteryAppsFragment fragment) {
		this.fragment = fragment;
	}

	final BatteryAppsFragment fragment;
	
	@Override
	protected Object runInBackground() {
		fragment.loadPackageSizes();
		return 0;
	}

	@Override
	protected void onTaskComplete() {
	}

}
