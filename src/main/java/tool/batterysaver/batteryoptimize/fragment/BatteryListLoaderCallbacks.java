/*
 * Feeds the owner's list by loading `owner.contentUri` through a `CursorLoader` and handing each
 * finished cursor to the owner's adapter, when that adapter exists.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

final class BatteryListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>
{
	final BatteryTabFragment owner;

	BatteryListLoaderCallbacks(BatteryTabFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		Loader<Cursor> cursorLoader = null;

		try
		{
			// If the loader constructor throws `IllegalArgumentException`, this method returns
			// null instead of a loader.
			cursorLoader = new CursorLoader(owner.getActivity(), owner.contentUri, null, null, null, null);
		}
		catch (IllegalArgumentException e)
		{
			// the loader stays null
		}
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		if (owner.adapter != null)
		{
			owner.adapter.swapCursor(cursor);
		}

	}

	/**
	 * On reset the adapter keeps whatever cursor it was last given.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
	}
}
