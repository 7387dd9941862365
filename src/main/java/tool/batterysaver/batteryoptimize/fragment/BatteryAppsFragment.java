/*
 * Shows the app list tab: a toggle between running apps and all apps ordered by CPU time, where
 * each row can be selected to be force-stopped or uninstalled. onCreateView finds the views,
 * starts a background refresh of package sizes, and sums every row's CPU time into totalDraining,
 * which the adapter uses for its percentages. It then calls setMode, which picks the content URI
 * and restarts the list loader. Selection lives in selectedItems, an array indexed by list
 * position: the loader callback allocates it, and the click listeners and the adapter read it.
 * Uninstalls go through the selection one app at a time, using startActivityForResult and
 * onActivityResult.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.pridatra.ilibrary.utils.PrefStore;

import apps.batterysaver.fastcharger.BatteryApplication;
import tool.batterysaver.batteryoptimize.R;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;
import tool.batterysaver.batteryoptimize.database.AppInfoValues;
import apps.batterysaver.fastcharger.listener.ListScrollController;

/**
 * アプリ一覧表示フラグメント
 *
 */
public final class BatteryAppsFragment extends Fragment implements View.OnClickListener{

	public static BatteryAppsFragment newInstance() {
		BatteryAppsFragment fragment = new BatteryAppsFragment();
		return fragment;
	}

	public BatteryAppsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Preference store named preBattery; it holds the last force-stop time and the sort index that
	 * AppListLoaderCallbacks reads.
	 */
	PrefStore prefs = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tab_apps, container, false);

		appListView = (ListView) rootView.findViewById(R.id.lvAppList);
		packageManager = getActivity().getPackageManager();
		// Created before setMode below, because the loader callback that setMode starts uses it to
		// refresh the tab counts.
		queryHandler = new CountQueryHandler(this, getActivity().getContentResolver());
		prefs = new PrefStore(getActivity(), "preBattery");

		allTextView = (TextView) rootView.findViewById(R.id.tvAll);
		allTextView.setOnClickListener(this);
		stopTextView = (TextView) rootView.findViewById(R.id.tvStop);
		stopTextView.setOnClickListener(this);
		runningTextView = (TextView) rootView.findViewById(R.id.tvRunning);
		runningTextView.setOnClickListener(this);
		uninstallTextView = (TextView) rootView.findViewById(R.id.tvUninstall);
		uninstallTextView.setOnClickListener(this);

		sortView = (ImageView) rootView.findViewById(R.id.ivSort);
		sortView.setOnClickListener(this);
		
		noRunningLayout = (LinearLayout) rootView.findViewById(R.id.llNoRunningApp);
		circleView = (ImageView) rootView.findViewById(R.id.ivCircle);
		
		afterCheckView = (ImageView) rootView.findViewById(R.id.ivAfterCheck);
		
		// The interstitial starts loading here and is shown only when a later tab click finds it
		// loaded.
		interstitialAd = new InterstitialAd(getActivity());
		interstitialAd.setAdUnitId(getResources().getString(R.string.big_ads));
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		 interstitialAd.loadAd(adRequest);
		
		// Needs every view above, plus prefs and queryHandler, to be set already; mode 0 is the
		// running-apps list.
		setMode(0);

		// Fills in code and data sizes off the main thread; PackageStatsObserver writes each
		// result back to the provider.
		RefreshAppsTask task = new RefreshAppsTask(this);
		task.execute(new String[0]);

		// Sums CPU time over every stored app, so BatteryAppsAdapter can show each row as a share of
		// the total; totalDraining is reset and summed here only.
		Cursor c = getActivity().getContentResolver().query(AppInfoContract.getContentUri(), null, null, null, null);
		
		totalDraining = 0;
		if(c != null && c.getCount() > 0) {
			do {
				totalDraining += AppInfoContract.getCpuTime(c);
			} while(c.moveToNext());
		}
		if(c != null) {
			c.close();
		}
		
		appListView.setOnItemClickListener(new AppItemClickListener(this));
		
        // First asynchronous counts for the All and Running tab labels; CountQueryHandler writes
        // the results.
        queryHandler.startQuery(R.id.token_appinfo_all_count, null, AppInfoContract.getCpuTimeUri(), null, null, null, null);
        queryHandler.startQuery(R.id.token_appinfo_running_count, null, AppInfoContract.getRunningUri(), null, null, null, null);

		
		return rootView;
	}
	
	@Override
	public void onResume() {
		// Posting runs AdCheckRunnable after the current main-thread work, not inside onResume.
		Handler handler = new Handler();
		handler.post(new AdCheckRunnable(this));
		super.onResume();
	}
	
	ListScrollController nativeAdAdapter = null;

	@Override
	public void onDestroy() {
		// Releases the list loader so it stops watching the provider once the fragment is gone.
		getLoaderManager().destroyLoader(R.id.token_appinfo_app_list);
		super.onDestroy();
	}

	private ListView appListView = null;
	BatteryAppsAdapter adapter = null;
	/**
	 * 0 shows running apps and any other value shows the CPU-time list; it is kept so refreshes
	 * can call setMode(currentMode).
	 */
	private int currentMode = 0;

	/**
	 * URI of the list now shown; the loader queries it, and change notifications are sent to it.
	 */
	Uri contentUri = null;

	/**
	 * One flag per list row, indexed by cursor position; it is null until AppListLoaderCallbacks
	 * allocates it from the loaded row count.
	 */
	boolean[] selectedItems = null;

	private PackageManager packageManager = null;

	/**
	 * Row index of the app whose uninstall screen is open, read back in onActivityResult.
	 */
	private int pendingPosition = 0;
	private static int uninstallRequestCode = 0;

	CountQueryHandler queryHandler = null;

	TextView allTextView;
	private TextView stopTextView;
	TextView runningTextView;
	private TextView uninstallTextView;
	private ImageView circleView;
	
	InterstitialAd interstitialAd;
	
	private LinearLayout noRunningLayout;

	static{
		uninstallRequestCode = 9999;
	}

	/**
	 * Switches the list mode, styles the two tab labels, and restarts the loader. Clearing
	 * selectedItems makes the next load allocate a fresh array sized to the new list.
	 */
	private void setMode(int position) {

		currentMode = position;
		selectedItems = null;

		if (currentMode == 0) {
			contentUri = AppInfoContract.getRunningUri();
			runningTextView.setTextColor(getResources().getColor(R.color.text_color_white));
			runningTextView.setBackgroundColor(getResources().getColor(R.color.public_background));

			allTextView.setTextColor(getResources().getColor(R.color.text_color_gray));
			allTextView.setBackgroundColor(getResources().getColor(R.color.public_background_black));

			Cursor c = getActivity().getContentResolver().query(contentUri, null, null, null, null);
			if(c != null){
				// The running list counts as empty for 300000 ms after a force stop. With a kill
				// recorded 120000 ms ago, the no-running panel is shown even when rows remain; -1
				// means no kill has been recorded.
				long killTime = prefs.getLong("pre_key_task_kill_time", -1L);
				if(c.getCount() > 0 && (killTime == -1 || (System.currentTimeMillis() - killTime > 300000))) {
					noRunningLayout.setVisibility(View.GONE);
				}else{
					noRunningLayout.setVisibility(View.VISIBLE);
					// Spins the circle; ShowCircleRunnable then reveals the check image after 1000
					// ms.
					circleView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_circle));
					Handler handler = new Handler();
					handler.postDelayed(new ShowCircleRunnable(this), 1000);
				}
				
				c.close();
				c = null;
			}else{
				noRunningLayout.setVisibility(View.VISIBLE);
			}
			
			
		} else {
			
			noRunningLayout.setVisibility(View.GONE);
			contentUri = AppInfoContract.getCpuTimeUri();
			runningTextView.setTextColor(getResources().getColor(R.color.text_color_gray));
			runningTextView.setBackgroundColor(getResources().getColor(R.color.public_background_black));

			allTextView.setTextColor(getResources().getColor(R.color.text_color_white));
			allTextView.setBackgroundColor(getResources().getColor(R.color.public_background));
		}

		FragmentActivity activity = getActivity();

		// A new adapter starts with no cursor until the loader delivers one.
		adapter = new BatteryAppsAdapter(this, activity);
		appListView.setAdapter(adapter);

		// initLoader would otherwise reuse an existing loader with its old URI and order, so that
		// loader is destroyed first and onCreateLoader runs again.
		Loader<Cursor> loader = getLoaderManager().getLoader(R.id.token_appinfo_app_list);
		if (loader != null) {
			getLoaderManager().destroyLoader(R.id.token_appinfo_app_list);
		}

		getLoaderManager().initLoader(R.id.token_appinfo_app_list, null, new AppListLoaderCallbacks(this));
		
	}

	/**
	 * 選択されたアプリのアンインストールを開始
	 * @return
	 */
	private boolean uninstallSelected() {
		// Opens the system uninstall screen for the first selected row and returns true.
		// onActivityResult clears that row's flag and calls back here, so the selection is worked
		// through one app per screen. Returns false once no row is selected.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (selectedItems[i] == false)
				continue;

			Cursor c = (Cursor) adapter.getItem(i);
			pendingPosition = i;
			Uri packageUri = Uri.fromParts("package",AppInfoContract.getPackageName(c), null);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			startActivityForResult(uninstallIntent, uninstallRequestCode);
			return true;
		}

		// アンインストール対象がなくなった
		return false;
	}

	/**
	 * 選択されたアプリの強制終了
	 * @return
	 */
	private boolean killSelected() {

		// Asks the system to end the background processes of each selected row's package and marks
		// the row as not running in the provider.
		// Rows whose process id is 0 are skipped, and an index past the end of selectedItems is
		// skipped for that row only.
		for (int i = 0; i < adapter.getCount(); i++) {

			try {
				// 選択状態でなければ処理しない
				if (!selectedItems[i])
					continue;

				Cursor cursor = (Cursor) adapter.getItem(i);

				// プロセスIDがなければ処理しない
				if (AppInfoContract.getProcessId(cursor) == 0)
					continue;

				((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(AppInfoContract.getPackageName(cursor));
				AppInfoValues values = new AppInfoValues();
				values.setRunning(false);
				getActivity().getContentResolver().update(AppInfoContract.getUriForId(AppInfoContract.getId(cursor)), values.getValues(),
						null, null);
				// Notifies observers of the current list URI so the loader reloads the list.
				getActivity().getContentResolver().notifyChange(contentUri, null);
				cursor = null;
				
			} catch (ArrayIndexOutOfBoundsException e) {
				// ignore
			}
		}
		
		// 強制停止完了時間を保存
		prefs.putLong("pre_key_task_kill_time", System.currentTimeMillis());
		
		// Rebuilds the list after the kill time is stored, so the 300000 ms empty rule takes
		// effect at once.
		setMode(currentMode);

		return false;
	}

	@Override
	public void onClick(View v) {
		// Tab clicks switch mode and may show the interstitial. Stop and uninstall first log an
		// analytics event, then act on the current selection.
		switch (v.getId()) {
		case R.id.tvRunning:
			setMode(0);
			
			if(interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			
			break;
		case R.id.tvAll:
			setMode(1);
			if(interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			break;
		case R.id.tvStop:
			((BatteryApplication) getActivity().getApplication()).getTracker().send(
					new HitBuilders.EventBuilder().setCategory("AppStopUninstall")
							.setAction("アプリタブの強制停止をタップした回数").setLabel("1.0").build());

			killSelected();
			break;

		case R.id.tvUninstall:
			
			((BatteryApplication) getActivity().getApplication()).getTracker().send(
					new HitBuilders.EventBuilder().setCategory("AppStopUninstall")
							.setAction("アプリタブのアンインストールをタップした回数").setLabel("1.0").build());
			
			uninstallSelected();
			break;
		case R.id.ivSort:
			ActivityLauncher.startSettingEditDialog(getActivity(), 3, 0, 0L, 0);
			break;
		case R.id.btnBatteryConsume:
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// Opens the system battery usage screen through its explicit settings component.
			intent.setComponent(new ComponentName("com.android.settings","com.android.settings.fuelgauge.PowerUsageSummary"));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs after each uninstall screen closes, whether the user confirmed or cancelled.
		if (uninstallRequestCode == requestCode) {

			Cursor cursor = (Cursor) adapter.getItem(pendingPosition);

			ApplicationInfo info = null;
			boolean isRemoveData = false;
			try {
				// If the package can no longer be looked up, it is treated as removed and its
				// stored row is deleted.
				info = packageManager.getApplicationInfo(AppInfoContract.getPackageName(cursor), 0);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				isRemoveData = true;
			} catch (Exception e) {
				e.printStackTrace();
				isRemoveData = true;
			}

			try {
				// Clearing this flag is what lets the next uninstallSelected call move on to the
				// following selected row.
				selectedItems[pendingPosition] = false;
			} catch (ArrayIndexOutOfBoundsException e) {
				// ignore
			}

			if (isRemoveData || info == null) {
				try {
					getActivity().getContentResolver().delete(AppInfoContract.getUriForPackageName(AppInfoContract.getPackageName(cursor)),
							null, null);
				} catch (CursorIndexOutOfBoundsException e) {
					// ignore
				}
			}

			// Once no selected rows remain, the list is rebuilt and its observers are notified.
			if (uninstallSelected() == false) {
				setMode(currentMode);
				getActivity().getContentResolver().notifyChange(contentUri, null);
			}
		}
	}

	/**
	 * Runs on RefreshAppsTask's background thread. For each stored app it requests the package
	 * size through a reflective getPackageSizeInfo call, and a PackageStatsObserver receives each
	 * result. A failure for one package is printed and the loop goes on.
	 */
	public void loadPackageSizes() {
		Intent launcherIntent = new Intent();
		launcherIntent.setAction(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.queryIntentActivities(launcherIntent, 0);

		Cursor c = getActivity().getContentResolver().query(AppInfoContract.getContentUri(), null, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				do {
					try {
						ApplicationInfo appinfo = packageManager.getApplicationInfo(AppInfoContract.getPackageName(c), 0);
						Method method = packageManager.getClass().getMethod("getPackageSizeInfo",
								new Class[] { String.class, IPackageStatsObserver.class });

						PackageStatsObserver observer = new PackageStatsObserver(this);
						method.invoke(packageManager, new Object[] { appinfo.packageName, observer });
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				} while (c.moveToNext());
			}

			c.close();
			c = null;
		}
	}
	
	/**
	 * Sum of CPU time over all stored apps; it is the 100 percent base for each row's share.
	 */
	int totalDraining = 0;

	private ImageView sortView;

	/**
	 * Check image that ShowCircleRunnable makes visible after the empty-list animation.
	 */
	ImageView afterCheckView;
}
