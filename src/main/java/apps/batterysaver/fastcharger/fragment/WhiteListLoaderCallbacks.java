/*
 * Loader callbacks for WhiteListFragment. onCreateLoader queries the fragment's white-list URI
 * with no projection, selection or sort order. onLoadFinished hands the cursor to the adapter and
 * updates the count of white-listed apps, and onLoaderReset does nothing.
 */
package apps.batterysaver.fastcharger.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import apps.batterysaver.fastcharger.database.AppInfo;

import tool.batterysaver.batteryoptimize.R;

final class WhiteListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final WhiteListFragment fragment;
    
    WhiteListLoaderCallbacks(WhiteListFragment fragment) {
        this.fragment = fragment;
    }
    
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
    	return new CursorLoader(fragment.getActivity(), fragment.whiteListUri, null, null, null, null);
    }
    
    public final void onLoadFinished(Loader loader, Object data)
    {
        Cursor cursor = (Cursor)data;
        // Results arriving before the adapter exists are dropped, including the count update.
        if(fragment.adapter != null)
        {
            this.fragment.adapter.swapCursor(cursor);
            // A null or empty result shows a count of 0 and returns early, so the do-while below
            // never runs on an empty cursor.
            if(cursor == null || cursor.getCount() <= 0)
            {
                this.fragment.whiteListCount.setText(String.format(fragment.getString(R.string.text_count_apps_selected), Integer.valueOf(0)));
                return;
            }
            // Counts white-listed rows from the cursor's current position onwards
            int whiteListCount = 0;
            do
            {
                if(AppInfo.isWhiteList(cursor))
                    whiteListCount++;
            } while(cursor.moveToNext());
            fragment.whiteListCount.setText(String.format(fragment.getString(R.string.text_count_apps_selected), Integer.valueOf(whiteListCount)));
        }
    }
    
    public final void onLoaderReset(Loader loader) {}
}
