/*
 * Lists app-info rows, and a tap on a row flips that row's white-list flag in the content
 * provider. onCreateView builds the adapter, starts a cursor loader through
 * WhiteListLoaderCallbacks and sets WhiteListItemClickListener, which calls toggleItem. The loader
 * callbacks fill the adapter and the count label that this class exposes as package fields. The
 * save button calls BatteryUtils.resetTmpWhiteList and closes the hosting activity.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;
import tool.batterysaver.batteryoptimize.database.AppInfoValues;
import apps.batterysaver.fastcharger.util.BatteryUtils;

public final class WhiteListFragment extends android.support.v4.app.Fragment
        implements View.OnClickListener {

    /**
     * WhiteListLoaderCallbacks reads these fields directly, so adapter and whiteListUri are
     * assigned before initLoader in onCreateView.
     */
    WhiteListAdapter adapter = null;
    Uri whiteListUri = null;
    TextView countText;

    public WhiteListFragment() {

    }

    public static WhiteListFragment newInstance() {
        WhiteListFragment fragment = new WhiteListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_white_list, container, false);

        ListView whiteListView = (ListView) v.findViewById(R.id.lvWhiteList);

        whiteListUri = AppInfoContract.getContentUri();
        adapter = new WhiteListAdapter(this, getActivity());
        whiteListView.setAdapter(adapter);
        getLoaderManager().initLoader(R.id.token_whitelist_list, null,
                new WhiteListLoaderCallbacks(this));

        countText = (TextView) v.findViewById(R.id.tvWhiteListCount);

        whiteListView.setOnItemClickListener(new WhiteListItemClickListener(this));

        TextView saveButton = (TextView) v.findViewById(R.id.tvSave);
        saveButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                BatteryUtils.resetTmpWhiteList(getActivity());
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removes the loader registered under the same id in onCreateView.
        getLoaderManager().destroyLoader(R.id.token_whitelist_list);
        super.onDestroy();
    }

    public void toggleItem(int pos) {
        // getItem returns the adapter's cursor moved to pos. The row's flag is inverted and
        // written back by row id, so a flagged row becomes unflagged and the reverse.
        Cursor cursor = (Cursor) adapter.getItem(pos);
        if (cursor != null) {
            AppInfoValues values = new AppInfoValues();
            values.setWhiteList(!AppInfoContract.isWhiteList(cursor));
            getActivity().getContentResolver().update(
                    AppInfoContract.getUriForId(AppInfoContract
                            .getId(cursor)), values.getValues(), null, null);
        }
    }
}
