/*
 * Loader callbacks for the mode list: they create a `CursorLoader` over the owner's `modeUri` and
 * pass each finished cursor to the owner's `modeAdapter`.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

final class ModeListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>
{
	final ModeListFragment owner;

	ModeListLoaderCallbacks(ModeListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		// `owner.modeUri` is null until `onCreateView` sets it, which that method does before
		// calling `initLoader`.
		return new CursorLoader(owner.getActivity(), owner.modeUri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		if (owner.modeAdapter != null)
		{
			owner.modeAdapter.swapCursor(cursor);
		}
	}

	/**
	 * On reset the adapter keeps the cursor it was last given.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
	}
}
