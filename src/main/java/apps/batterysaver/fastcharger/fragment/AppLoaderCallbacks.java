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

	public AppLoaderCallbacks(StopRunningAppsFragment f) {
		fragment = f;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = new CursorLoader(fragment.getActivity(), fragment.contentUri, null, null, null, null);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		Cursor cursor = data;
		if (fragment.adapter != null) {
			fragment.adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// No action
	}
}
