/*
 * Lists running apps from AppInfoContract.getRunningUri through AppListAdapter, fed by a loader
 * that AppLoaderCallbacks drives. Tapping a row or its check image calls toggleItem, which flips
 * that app's temporary whitelist flag through the ContentResolver and notifies the running-list
 * URI. Each resume starts a query on the whitelist URI through WhiteListQueryHandler. The screen
 * also loads a banner ad. The whitelist row opens the whitelist activity, and save shows a toast
 * and finishes.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jp.pridatra.ilibrary.utils.PrefStore;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;
import tool.batterysaver.batteryoptimize.database.AppInfoValues;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.ToastHelper;

/**
 * アプリ実行終了フラグ 画面
 * 
 *
 */
public final class StopRunningAppsFragment extends Fragment implements View.OnClickListener {

    private PrefStore preferences = null;
    private ListView whiteListView = null;
    AppListAdapter adapter = null;
    /**
     * Set in onCreateView before the loader starts, because AppLoaderCallbacks reads it when
     * creating the loader and toggleItem uses it for change notification.
     */
    Uri uri = null;

    private WhiteListQueryHandler queryHandler = null;

    public static StopRunningAppsFragment newInstance() {
        StopRunningAppsFragment fragment = new StopRunningAppsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stop_running_apps, container, false);
        whiteListView = (ListView) rootView.findViewById(R.id.lvWhiteList);
        uri = AppInfoContract.getRunningUri();
        // Created here and used in onResume, which the fragment lifecycle runs after onCreateView.
        queryHandler = new WhiteListQueryHandler(this, getActivity().getContentResolver());
        adapter = new AppListAdapter(this, getActivity());
        whiteListView.setAdapter(adapter);
        // The same id destroys the loader in onDestroy and serves as the query token in onResume.
        getLoaderManager()
                .initLoader(R.id.token_whitelist_list, null, new AppLoaderCallbacks(this));

        rootView.findViewById(R.id.llWhiteList).setOnClickListener(this);
        rootView.findViewById(R.id.tvSave).setOnClickListener(this);
        whiteListView.setOnItemClickListener(new ItemClickListener(this));

        AdView adView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        adView.loadAd(request);
        preferences = new PrefStore(getActivity(), "preBattery");
        preferences.getBoolean("per_key_ad_none_disp_flag", false);

        return rootView;
    }

    public void toggleItem(int position) {
        // getItem moves the adapter's cursor to this position and returns it, or returns null when
        // no cursor has been loaded yet.
        Cursor cursor = (Cursor) adapter.getItem(position);
        if (cursor != null) {
            AppInfoValues appInfo = new AppInfoValues();
            // Only the flipped flag goes into the values, so the update changes just that column
            // of the record with this id.
            appInfo.setTmpWhiteList(!AppInfoContract.isTmpWhiteList(cursor));
            getActivity().getContentResolver().update(
                    AppInfoContract.getUriForId(AppInfoContract.getId(cursor)),
                    appInfo.getValues(), null, null);
            // Notifies observers of the running-list URI so the rows on screen can show the new
            // flag.
            getActivity().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llWhiteList:
                ActivityLauncher.startWhiteListActivity(getActivity());
                break;
            case R.id.tvSave:
                ToastHelper.showToast(getActivity(), getString(R.string.text_whitelist_save));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the loader using the id it was started with.
        getLoaderManager().destroyLoader(R.id.token_whitelist_list);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a fresh query on the whitelist URI each time the fragment resumes, using the
        // loader's id as the token.
        queryHandler.startQuery(R.id.token_whitelist_list, null,
                AppInfoContract.getWhiteListUri(), null, null, null, null);
    }

}
