/*
 * Screen listing AppInfo rows, each with a white-list mark. onCreateView creates the adapter and
 * sets the URI before starting the loader, whose callbacks fill the adapter and the selected-count
 * text. Tapping a row flips that app's white-list flag through toggleApp. The save button calls
 * BatteryUtils.resetTmpWhiteList and closes the activity, and onDestroy tears the loader down.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.database.AppInfoValues;
import apps.batterysaver.fastcharger.util.BatteryUtils;

import tool.batterysaver.batteryoptimize.R;

public final class WhiteListFragment extends Fragment implements View.OnClickListener {
    public WhiteListFragment() {
    	this.adapter = null;
    }
    
	TextView whiteListCount;
	WhiteListAdapter adapter;
	Uri whiteListUri;
	
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
	
	public static WhiteListFragment newInstance() {
		return new WhiteListFragment();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_white_list, container, false);
		ListView lvWhiteList = (ListView) view.findViewById(R.id.lvWhiteList);
		// Must be assigned before initLoader because onCreateLoader reads it. The adapter must
		// also exist before results arrive, since onLoadFinished drops them while it is null.
		whiteListUri = AppInfo.getContentUri();
		this.adapter = new WhiteListAdapter(this, getActivity());
		lvWhiteList.setAdapter(this.adapter);
		getLoaderManager().initLoader(R.id.token_whitelist_list, null, new
				WhiteListLoaderCallbacks(this));
		this.whiteListCount = ((TextView) view.findViewById(R.id.tvWhiteListCount));
		lvWhiteList.setOnItemClickListener(new WhiteListItemClickListener(this));
		view.findViewById(R.id.tvSave).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		// Only the save view is handled; other ids do nothing.
		switch (view.getId()) {
			case R.id.tvSave:
				BatteryUtils.resetTmpWhiteList(getActivity());
				getActivity().finish();
		}
	}

	@Override
	public final void onDestroy() {
		// Destroying the loader here releases its cursor and stops further callbacks into this
		// fragment.
		getLoaderManager().destroyLoader(R.id.token_whitelist_list);
		super.onDestroy();
	}

	/**
	 * Reads the row at the list position and writes the inverse of its white-list flag to that
	 * row's own URI; a null item is ignored. It does not touch the adapter or the count text
	 * itself.
	 */
	public final void toggleApp(int position) {
		Cursor cursor = (Cursor) this.adapter.getItem(position);
		if (cursor != null) {
			AppInfoValues appInfoValues = new AppInfoValues();
			appInfoValues.setWhiteList(!AppInfo.isWhiteList(cursor));
			FragmentActivity activity = getActivity();
			ContentResolver resolver = activity.getContentResolver();
			Uri uri = AppInfo.getUriForId(AppInfo.getId(cursor));
			resolver.update(uri, appInfoValues.getValues(), null, null);
		}
	}

}
