/*
 * Fragment listing the modes from the Mode content provider. onCreateView builds the ListView with
 * a ModeItemAdapter and item click listener and starts a loader whose ModeLoaderCallbacks fills
 * the adapter; onDestroy destroys that loader. addCustomMode inserts a custom mode and opens it
 * for editing with REQUEST_NEW_MODE, and onActivityResult deletes that row unless the edit screen
 * returns RESULT_OK. selectedModeId carries the inserted id between those two calls, and
 * ModeCheckClickListener also sets it before editing an existing mode.
 */
package apps.batterysaver.fastcharger.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import apps.batterysaver.fastcharger.database.Mode;
import apps.batterysaver.fastcharger.database.ModeValues;
import apps.batterysaver.fastcharger.listener.ListScrollController;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;

public final class ModeListFragment extends Fragment implements View.OnClickListener {
    /**
     * Request codes go out through startModeEditActivity and return in onActivityResult; only
     * REQUEST_NEW_MODE is checked there.
     */
    static int REQUEST_EDIT_MODE = 4369;
    static int REQUEST_NEW_MODE = 4370;
    ModeItemAdapter adapter = null;
    ListScrollController callback = null;

    Uri modeUri = null;
    private ListView modeList = null;
    private PrefStore preferences = null;
    long selectedModeId = 0L;

    // Inserts a new custom mode with default settings and opens it for editing
    static void addCustomMode(ModeListFragment fragment) {
        ModeValues values = new ModeValues();
        values.setModeName(fragment.getString(R.string.text_mode_new_mode_name_custom_mode));
        // Type 4 gets the default new-mode description in ModeItemAdapter.
        values.setModeType(4);
        // 9999 is the value ModeSummaryDialog treats as automatic brightness.
        values.setBrightness(9999);
        // 60000 ms, which ModeSummaryDialog shows as 1 minute.
        values.setScreenTimeout(60000);
        values.setVibrate(true);
        values.setWifi(true);
        values.setBluetooth(false);
        values.setData(true);
        values.setAutoSync(false);
        values.setScreenOffControl(false);
        values.setTaskKill(true);
        // The new row's id is parsed from the last path segment of the returned URI; a null URI or
        // a non-numeric segment would throw here.
        fragment.selectedModeId = Long.parseLong(fragment.getActivity().getContentResolver()
                .insert(Mode.getContentUri(), values.getValues()).getLastPathSegment());
        // REQUEST_NEW_MODE lets onActivityResult remove the row if the edit isn't confirmed.
        ActivityLauncher.startModeEditActivity(fragment.getActivity(), fragment, fragment.selectedModeId, REQUEST_NEW_MODE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public static ModeListFragment newInstance() {
        return new ModeListFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_tab_mode, container, false);
        this.modeUri = Mode.getContentUri();
        this.modeList = (ListView) view.findViewById(R.id.lvMode);
        this.preferences = new PrefStore(getActivity(), "preBattery");
        this.adapter = new ModeItemAdapter(this, getActivity());
        this.modeList.setAdapter(this.adapter);
        this.modeList.setOnItemClickListener(new ModeItemClickListener(this));
        // The same loader id is used in onDestroy to destroy this loader.
        getLoaderManager().initLoader(R.id.token_mode_list, null, new ModeLoaderCallbacks(this));
        return view;
    }

    @Override
    public final void onResume() {
        // Posting defers the runnable until after onResume has returned.
        new Handler().post(new ModeCallbackRunnable(this));
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        getLoaderManager().destroyLoader(R.id.token_mode_list);
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        // No view ids are handled, so clicks routed here do nothing.
        switch (view.getId()) {

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for a new mode deletes the row addCustomMode inserted;
        // results for edits of existing modes are left alone.
        if ((REQUEST_NEW_MODE == requestCode) && (resultCode != Activity.RESULT_OK)) {
            getActivity().getContentResolver().delete(Mode.getUriForId(this.selectedModeId), null, null);
        }
    }
}
