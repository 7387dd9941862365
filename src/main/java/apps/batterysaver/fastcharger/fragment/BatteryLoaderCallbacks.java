/*
 * Loader callbacks for FragmentTabBattery: onCreateLoader builds a CursorLoader over the
 * fragment's contentUri with no projection, selection or sort order, and onLoadFinished passes the
 * resulting cursor to the fragment's adapter through swapCursor.
 */
package apps.batterysaver.fastcharger.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

final class BatteryLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final FragmentTabBattery owner;

    @Override
    public final void onLoadFinished(Loader loader, Object object) {
        Cursor c = (Cursor) object;
        // A cursor arriving before the adapter exists is dropped.
        if (this.owner.adapter != null) {
            this.owner.adapter.swapCursor(c);
        }
    }

    public BatteryLoaderCallbacks(FragmentTabBattery fragment) {
        this.owner = fragment;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;
        android.support.v4.app.FragmentActivity activity = this.owner.getActivity();
        try {
            cursorLoader = new CursorLoader(activity, this.owner.contentUri, null, null, null, null);
            return cursorLoader;
        } catch (IllegalArgumentException ia) {
            return cursorLoader;
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
