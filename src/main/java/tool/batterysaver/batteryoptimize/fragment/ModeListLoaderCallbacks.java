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
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1)
	{
		return new CursorLoader(owner.getActivity(), owner.modeUri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor arg1)
	{
		if (owner.modeAdapter != null)
		{
			owner.modeAdapter.swapCursor(arg1);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0)
	{
	}
}
