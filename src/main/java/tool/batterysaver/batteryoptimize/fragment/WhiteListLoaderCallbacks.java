/*
 * Loads all rows of the fragment's content URI with a CursorLoader and hands each result to the
 * fragment's adapter. It then updates the count label with how many rows carry the white-list
 * flag.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;

final class WhiteListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final WhiteListFragment owner;

    WhiteListLoaderCallbacks(WhiteListFragment owner) {
        this.owner = owner;
    }

    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(
                owner.getActivity(),
                owner.whiteListUri, null, null, null, null);
    }

    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        if (owner.adapter != null){
            int count = 0;
            // swapCursor does not close the previous cursor, which stays owned by the loader.
            owner.adapter.swapCursor(cursor);
            // A null or empty result shows a count of zero and skips the loop.
            if (cursor == null || cursor.getCount()<= 0) {
                owner.countText.setText(String.format(
                        owner.getString(R.string.text_count_apps_selected), 0));
                return;
            }

            // Counts the flagged rows one by one; for example, five rows with two flagged set the
            // label count to 2.
            cursor.moveToFirst();
            do {
                if (AppInfoContract.isWhiteList(cursor)) {
                    count++;
                }
            } while (cursor.moveToNext());

            owner.countText.setText(String.format(
                    owner.getString(R.string.text_count_apps_selected), count));
        }

    }

    public final void onLoaderReset(Loader loader) {
    }

}
