/*
 * Receives one package's size results from getPackageSizeInfo and applies them to the AppInfo
 * provider, but only while the fragment is still added and not being removed. A package with no
 * data size is deleted from the provider; otherwise its code and data sizes are written through
 * the fragment's query handler under token_appinfo_update. Unless MainActivity's current page is
 * 2, it then notifies currentUri so the list reloads.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import apps.batterysaver.fastcharger.activity.MainActivity;
import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.database.AppInfoValues;

import tool.batterysaver.batteryoptimize.R;

final class PackageStatsObserver extends IPackageStatsObserver.Stub {
	
	final AppListFragment fragment;
	
	PackageStatsObserver(AppListFragment fragment) {
		
		super();
		
		this.fragment = fragment;
		
	}

	@Override
	public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		if (succeeded && fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()) {
			
			if(pStats.dataSize <= 0) {
				// invalid application
				fragment.getActivity().getContentResolver().delete(
						AppInfo.getPackageUri(pStats.packageName), null, null);
			}
			else{
				AppInfoValues values = new AppInfoValues();
				values.setCodeMemorySize(pStats.codeSize);
				values.setDataMemorySize(pStats.dataSize);
				
				if(pStats.packageName.length() > 0) {
					fragment.countQueryHandler.startUpdate(R.id.token_appinfo_update, null, AppInfo.getPackageUri(pStats.packageName),
						values.getValues(), null, null);
				}
				
			}
			
			if(((MainActivity)fragment.getActivity()).getCurrentPage() != 2) {
				
				// reload app list
				fragment.getActivity().getContentResolver().notifyChange(fragment.currentUri, null);
			}
			
		}
			
	}

};
