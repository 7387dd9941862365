/*
 * Fragment showing the list of battery modes. `onCreateView` sets `modeUri` and wires a
 * `ModeListAdapter` and item-click listener to the list. It then starts a loader whose callbacks
 * push each loaded cursor into the adapter. `addCustomMode` inserts a default mode row and opens
 * its edit screen with `addRequestCode`. `onActivityResult` deletes that row again if the edit
 * screen does not return `RESULT_OK`. `selectedModeId` carries the id between those two steps.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import tool.batterysaver.batteryoptimize.database.ModeContract;
import tool.batterysaver.batteryoptimize.database.ModeValues;
import apps.batterysaver.fastcharger.listener.ListScrollController;

public class ModeListFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Inserts a new custom mode and opens the edit screen for it.
	 */
	static void addCustomMode(ModeListFragment fragment)
	{
		// The new row starts as type 4 with brightness 9999, which `AdvancedSavingsDialog` treats
		// as automatic brightness, and a 60000 ms (one minute) screen timeout.
		ModeValues modeValues = new ModeValues();

		modeValues.setModeName(fragment.getString(R.string.text_mode_new_mode_name_custom_mode));
		modeValues.setModeType(4);
		modeValues.setBrightness(9999);
		modeValues.setScreenTimeout(60000);
		modeValues.setVibrate(true);
		modeValues.setWifi(true);
		modeValues.setBluetooth(false);
		modeValues.setData(true);
		modeValues.setAutoSync(false);
		modeValues.setScreenOffControl(false);
		modeValues.setTaskKill(true);
		
		ContentResolver resolver = fragment.getActivity().getContentResolver();
		
		Uri uri = resolver.insert(ModeContract.getContentUri(), modeValues.getValues());
		
		// Depends on the provider returning a URI whose last segment is the new numeric row id;
		// `parseLong` throws if that segment is not a number.
		String insertedId = uri.getLastPathSegment();
		
		// Stored so that `onActivityResult` knows which row to delete if the edit screen is left
		// without `RESULT_OK`.
		fragment.selectedModeId = Long.parseLong(insertedId);
		
		ActivityLauncher.startModeEditActivity(fragment.getActivity(), fragment,
				fragment.selectedModeId, addRequestCode);
	}

	public static ModeListFragment newInstance()
	{
		ModeListFragment modeFragment = new ModeListFragment();
		return modeFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(
				R.layout.fragment_tab_mode, container, false);
		// Must be set before `initLoader`, because `ModeListLoaderCallbacks.onCreateLoader` reads
		// `modeUri` from this fragment.
		modeUri = ModeContract.getContentUri();
		modeList = (ListView) rootView.findViewById(R.id.lvMode);
		preferences = new PrefStore(getActivity(),
				"preBattery");

		// init adttach;
		modeAdapter = new ModeListAdapter(this, getActivity());
		modeList.setAdapter(modeAdapter);
		modeList.setOnItemClickListener(new ModeItemClickListener(this));

		// init loader
		LoaderManager loaderManager = getLoaderManager();
		// The loader id `token_mode_list` is the same one destroyed in `onDestroy`; each loaded
		// cursor is passed to `modeAdapter`.
		loaderManager.initLoader(R.id.token_mode_list, null,
				new ModeListLoaderCallbacks(this));
		return rootView;
	}

	@Override
	public void onResume()
	{
		// The `Handler` is bound to the main thread's looper, so `ModeCheckRunnable` runs after
		// this `onResume` call has returned.
		new Handler().post(new ModeCheckRunnable(this));
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		// cancel loader;
		LoaderManager lm = getLoaderManager();
		lm.destroyLoader(R.id.token_mode_list);

		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
	{	
		switch (v.getId())
		{
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only the add flow is checked. A cancelled or failed edit of a just-inserted mode removes
		// that row, so no unedited default mode is left in the list. Results for `editRequestCode`
		// are not handled here.
		if (addRequestCode == requestCode)
		{
			if (resultCode != Activity.RESULT_OK)
			{
				getActivity().getContentResolver()
						.delete(ModeContract.getUriForId(selectedModeId),
								null, null);
			}
		}
	}

	@SuppressWarnings("unused")
	private PrefStore preferences = null;
	private ListView modeList = null;
	ModeListAdapter modeAdapter = null;
	Uri modeUri = null;
	/**
	 * Id of the mode last sent to the edit screen, written by `addCustomMode` and
	 * `ModeEditClickListener`.
	 */
	long selectedModeId = 0L;
	ListScrollController nativeAdAdapter = null;
	/**
	 * Request codes passed to the edit activity; `onActivityResult` tells the two apart by these
	 * values.
	 */
	static int editRequestCode = 0x1111;
	static int addRequestCode = 0x1112;
}
