/*
 * Supplies the LoaderManager with a CursorLoader over the fragment's contentUri (all columns, no
 * selection, default order) and hands each finished cursor to the fragment's adapter. contentUri
 * must be set before initLoader, as StopRunningAppsFragment.onCreateView does.
 */
package apps.batterysaver.fastcharger.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.CursorLoader;

/**
 * LoaderManager用コールバック.
 *
 */
final class AppLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
	final StopRunningAppsFragment fragment;

	public AppLoaderCallbacks(StopRunningAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(fragment.getActivity(), fragment.contentUri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (fragment.adapter != null) {
			fragment.adapter.swapCursor(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// No action
	}
}
