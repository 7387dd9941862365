/*
 * Builds the CursorLoader for the app list and hands its results to the fragment. onCreateLoader
 * reads the saved sort setting into sortMode and turns it into a sort clause (0 cpu time
 * descending, 1 name ascending, 2 code size descending) for the fragment's currentUri.
 * onLoadFinished swaps the cursor into the adapter, re-requests both counts and, only when
 * selections were reset, allocates selectedItems with one entry per row.
 */
package apps.batterysaver.fastcharger.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import apps.batterysaver.fastcharger.database.AppInfo;

import tool.batterysaver.batteryoptimize.R;

/**
 * Loader callbacks of the application list
 */
final class AppListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	
	final AppListFragment fragment;
	
	public AppListLoaderCallbacks(AppListFragment fragment) {
		
		this.fragment = fragment;
		
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		int sort = this.fragment.preferences.getInt(
				"per_key_setting_app_sort", 0);
		this.fragment.sortMode = sort;
		
		// Any other setting value passes the string 0 as the sort order.
		String query = "0";
		if (sort == 0) {
			// sort batter order by desc
			query = " ORDER BY cpu_time DESC ";
		} else if (sort == 1) {
			query = " ORDER BY app_name ASC ";
		} else if (sort == 2) {
			query = " ORDER BY code_memory_size DESC ";
		}
		
		return new CursorLoader(this.fragment.getActivity(), fragment.currentUri, null, null, null, query);
		
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		
		Cursor cursor = (Cursor)data;
		
		if (fragment.adapter != null) {
			fragment.adapter.swapCursor(cursor);
			fragment.countQueryHandler.startQuery(
					R.id.token_appinfo_running_count, null,
					AppInfo.getRunningUri(), null, null, null, null);
			fragment.countQueryHandler.startQuery(
					R.id.token_appinfo_all_count, null,
					AppInfo.getCpuTimeUri(), null, null, null, null);
			
			if(fragment.selectedItems == null) {
				fragment.selectedItems = new boolean[cursor.getCount()];
			}
		}	
	}

	@Override
	public final void onLoaderReset(Loader loader) {
		
	}
	
};
