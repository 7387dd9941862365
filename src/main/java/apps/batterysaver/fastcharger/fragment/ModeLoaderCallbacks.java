/*
 * Loader callbacks for ModeListFragment: onCreateLoader queries the fragment's modeUri with no
 * projection, selection or sort order, and onLoadFinished swaps the result into the fragment's
 * adapter.
 */
package apps.batterysaver.fastcharger.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

final class ModeLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final ModeListFragment owner;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A cursor arriving before the adapter exists is ignored.
        if (this.owner.adapter != null) {
            this.owner.adapter.swapCursor(cursor);
        }
    }

    public ModeLoaderCallbacks(ModeListFragment modeListFragment) {
        this.owner = modeListFragment;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // modeUri must already be set, which onCreateView does before calling initLoader.
        return new CursorLoader(owner.getActivity(), this.owner.modeUri, null, null, null, null);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
