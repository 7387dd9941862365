/*
 * Creates the cursor loader for the fragment's app list and handles its results. The loader reads
 * the fragment's current contentUri, ordered by the saved sort preference. Each finished load is
 * handed to the adapter, refreshes both tab counts, and allocates the selection array when setMode
 * has cleared it.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;

final class AppListLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	AppListLoaderCallbacks(BatteryAppsFragment fragment) {
		this.fragment = fragment;
	}

	final BatteryAppsFragment fragment;

	@SuppressWarnings("unchecked")
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String order = "0";

		int index = 0;

		// Sort index 0 orders by CPU time, 1 by app name and 2 by code size; any other value keeps
		// the initial "0" string.
		index = fragment.prefs.getInt("per_key_setting_app_sort", 0);

		if (index == 0)
			order = " ORDER BY cpu_time DESC ";
		else if (index == 1)
			order = " ORDER BY app_name ASC ";
		else if (index == 2)
			order = " ORDER BY code_memory_size DESC ";

		return new CursorLoader(fragment.getActivity(), fragment.contentUri, null, null, null, order);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;

		if (fragment.adapter != null) {
			fragment.adapter.swapCursor(cursor);

			fragment.queryHandler.startQuery(R.id.token_appinfo_running_count, null, AppInfoContract.getRunningUri(), null, null, null,
					null);

			fragment.queryHandler.startQuery(R.id.token_appinfo_all_count, null, AppInfoContract.getCpuTimeUri(), null, null, null, null);

			// Allocated once after each setMode; later reloads keep the existing flags even if the
			// row count has changed.
			if (fragment.selectedItems == null) {
				fragment.selectedItems = new boolean[cursor.getCount()];
			}

		}
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

}
