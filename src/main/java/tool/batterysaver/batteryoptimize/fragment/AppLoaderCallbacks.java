/*
 * Loads the fragment's uri into a cursor with no projection, selection or sort order, and hands
 * each result to the fragment's adapter through swapCursor; a reset does nothing.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

final class AppLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    final StopRunningAppsFragment fragment;

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        Cursor cursor = (Cursor) result;
        if (fragment.adapter != null) {
            fragment.adapter.swapCursor(cursor);
        }
    }

    AppLoaderCallbacks(StopRunningAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaderReset(Loader loader) {}

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads fragment.uri, so the fragment must set it before calling initLoader.
        return new CursorLoader(this.fragment.getActivity(), this.fragment.uri, null, null, null, null);
    }
}
