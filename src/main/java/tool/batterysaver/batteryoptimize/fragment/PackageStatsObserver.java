/*
 * Receives the size statistics for one package requested by BatteryAppsFragment.loadPackageSizes
 * and writes them to the app provider.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import apps.batterysaver.fastcharger.activity.MainActivity;
import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;
import tool.batterysaver.batteryoptimize.database.AppInfoValues;

final class PackageStatsObserver extends IPackageStatsObserver.Stub {

	final BatteryAppsFragment fragment;

	PackageStatsObserver(BatteryAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		
		// A result can arrive after the fragment is gone, when its activity is no longer
		// available, so late results are dropped.
		if(!fragment.isAdded() || fragment.isDetached() || fragment.isRemoving())
			return;
		
		// データが取得できなかったパッケージは削除しておく
		if (stats.dataSize <= 0) {

			// A data size of zero or less removes that app's row.
			fragment.getActivity().getContentResolver().delete(AppInfoContract.getUriForPackageName(stats.packageName), null,
					null);

		} else {

			AppInfoValues values = new AppInfoValues();
			values.setCodeMemorySize(stats.codeSize);
			values.setDataMemorySize(stats.dataSize);

			if(stats.packageName.length() > 0){
				// Sent through the fragment's queryHandler, so the write is asynchronous; it is
				// skipped for an empty package name.
				fragment.queryHandler.startUpdate(R.id.token_appinfo_update, null, AppInfoContract.getUriForPackageName(stats.packageName),
						values.getValues(), null, null);
			}
		}

		// Requires the host to be MainActivity; the list is told to reload except while page 2 is
		// current.
		MainActivity activity = (MainActivity) fragment.getActivity();
		if (activity.getCurrentPage() != 2) {
			fragment.getActivity().getContentResolver().notifyChange(fragment.contentUri, null);
		}
	}
};
