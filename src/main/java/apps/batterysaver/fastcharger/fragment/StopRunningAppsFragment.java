/*
 * Lists app records from AppInfo's running URI, where each check box flips a temporary whitelist
 * flag, and shows how many whitelisted apps are registered. onCreateView sets contentUri, creates
 * the adapter and count handler, and starts a loader that feeds cursors into the adapter; the
 * loader callbacks and toggleWhiteList both read contentUri. onResume starts the asynchronous
 * whitelist count query, and onDestroy removes the loader. A toggle writes the flipped flag for
 * the row's id and then notifies observers of contentUri.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.database.AppInfoValues;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.ToastHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jp.pridatra.ilibrary.utils.PrefStore;

import tool.batterysaver.batteryoptimize.R;

/**
 * White Listに追加等処理するFragment.
 *
 */

public class StopRunningAppsFragment extends Fragment implements View.OnClickListener {
	
	/** プリファレンスストア. */
	private  PrefStore prefs = null;
	
	/** 画面コンポーネント. */
	private ListView listView = null;
	
	/** アダプター. */
	AppListAdapter adapter = null;
	
	/** URI. */
	Uri contentUri = null;
	
	/** 登録済みアプリ取得Handler. */
	private CountQueryHandler queryHandler = null;
	
	/**
	 * コンストラクタ.
	 */
	public StopRunningAppsFragment() {

	}
	
	/**
	 * Adds nothing beyond the superclass.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static StopRunningAppsFragment newInstance() {
		StopRunningAppsFragment fragment = new StopRunningAppsFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters below: contentUri and the adapter must be set before initLoader, because
		// the callbacks read both.
		View v = inflater.inflate(R.layout.fragment_stop_running_apps, container, false);
		
		/* ListView取得 */
		this.listView = (ListView) v.findViewById(R.id.lvWhiteList);
		
		/* 実行中アプリのURIを取得 */
		this.contentUri = AppInfo.getRunningUri();
		
		// Built here, so it exists before onResume starts the first query with it.
		ContentResolver cr = getActivity().getContentResolver();
		this.queryHandler = new CountQueryHandler(this, cr);
		
		/* Adapter生成 */
		this.adapter = new AppListAdapter(this, getActivity());
		this.listView.setAdapter(this.adapter);
		
		/* DBからデータを検索して、AdpterにBind */
		LoaderManager lm = getLoaderManager();
		// The same id serves as the loader id, as the count query token, and as the id removed in
		// onDestroy.
		lm.initLoader(R.id.token_whitelist_list, null, new AppLoaderCallbacks(this));
		
		/* リスナー設定 */
		v.findViewById(R.id.llWhiteList).setOnClickListener(this);
		v.findViewById(R.id.tvSave).setOnClickListener(this);
		this.listView.setOnItemClickListener(new RunningAppItemClickListener(this));
		
		/* AdMobの初期化 */
		AdView adView = (AdView) v.findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);
		
		prefs = new PrefStore(getActivity(), "preBattery");
		// Resets this preference to false each time the view is created.
		prefs.putBoolean("per_key_ad_none_disp_flag", false);
		
		return v;
	}
	
	/**
	 * クリックされた行のWhiteListのON/OFFを切り替えて、ステータスアイコンにも反映させます.
	 * 
	 * @param position
	 *            ポジション
	 */
	public void toggleWhiteList(int position) {
		// getItem returns the adapter's cursor positioned on that row, or null when no valid
		// cursor is held.
		Cursor c = (Cursor) this.adapter.getItem(position);
		if (c != null) {
			// ContentValuesに一時ホワイトリストを反転して入れる
			AppInfoValues values = new AppInfoValues();
			// The flag is read before the update, so the value written is always its opposite.
			values.setTmpWhiteList(! AppInfo.isTmpWhiteList(c));
			
			// ConstentUpdateの実行
			Uri uri = AppInfo.getUriForId(AppInfo.getId(c));
			ContentValues cv = values.getValues();
			
			// Updates only the row addressed by the record id; the selection arguments are null.
			getActivity().getContentResolver().update(uri, cv, null, null);

			// ContentChangeUpdate
			getActivity().getContentResolver().notifyChange(this.contentUri, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llWhiteList :
			ActivityLauncher.startWhiteListActivity(getActivity());
			break;
			
		case R.id.tvSave :
			// Only shows a toast and closes; each toggle was already written when it was tapped.
			ToastHelper.showToast(getActivity(), getString(R.string.text_whitelist_save));
			getActivity().finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		/* Loader削除 */
		LoaderManager lm = getLoaderManager();
		// Removes the loader started in onCreateView, under the same id.
		lm.destroyLoader(R.id.token_whitelist_list);

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the count refreshes when the user returns from the whitelist
		// screen opened by llWhiteList.
		this.queryHandler.startQuery(R.id.token_whitelist_list, null, AppInfo.getWhiteListUri(), null, null, null, null);
	}
}
