/*
 * Runs the app list tab: a ListView of AppInfo provider rows, filtered to running apps or to all
 * apps, whose checked rows feed force-stop and uninstall. applyFilter sets currentUri, recolours
 * the two tabs, attaches a new AppDrainListAdapter and restarts the list loader.
 * AppListLoaderCallbacks then swaps in the cursor and allocates selectedItems, the array that the
 * click listeners, stop and uninstall share by row position. Uninstalls chain through
 * startUninstallNext and onActivityResult one package at a time. PackageSizeTask calls
 * loadPackageSizes, whose PackageStatsObserver callbacks store each package's sizes or delete its
 * row.
 */
package apps.batterysaver.fastcharger.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.database.AppInfoValues;
import apps.batterysaver.fastcharger.listener.ListScrollController;
import apps.batterysaver.fastcharger.util.ActivityLauncher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

import jp.pridatra.ilibrary.utils.PrefStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import tool.batterysaver.batteryoptimize.R;

/**
 * Application List 
 *
 */
public final class AppListFragment extends Fragment implements View.OnClickListener {
	
	/** preferences */
	PrefStore preferences = null;
	
	/** view of application list */
	private ListView appListView = null;
	
	/** Adapter of application list */
	AppDrainListAdapter adapter = null;
	
	/** current filter: running applications or all applications */
	private int filterMode = FILTER_RUNNING;
	
	/** for application list Uri */
	Uri currentUri = null;
	
	/** sort order of the loaded list */
	int sortMode = 0;
	
	/** keep checked application */
	boolean[] selectedItems = null;
	
	/** package manager for load application infomation */
	private PackageManager packageManager = null;
	
	/** keep checked position **/
	private int pendingPosition = 0;
	
	/** Query Handler of running of all applications */
	AppCountQueryHandler countQueryHandler = null;
	
	/** display count running of all applications */
	TextView runningText;
	/**
	 * Tab that switches to FILTER_ALL; applyFilter gives it the white, highlighted colours while
	 * that filter is active and the gray, black-background colours otherwise, mirroring
	 * runningText.
	 */
	TextView allCountText;
	
	/** No Running task display layout*/
	private LinearLayout noRunningLayout;
	/**
	 * Spun with rotate_circle while the empty-state layout is visible.
	 */
	private ImageView circleImage;
	/**
	 * Revealed by ShowCheckRunnable one second after that layout is shown.
	 */
	ImageView afterCheckImage;
	
	/** Battery consumption */
	int totalDraining = 0;
	
	/** scroll controller of the application list */
	ListScrollController sessionHolder = null;
	
	/**goolge ads interstitial costom add scree*/
	InterstitialAd interstitialAd;
	
	/** process */
	private TextView stopText;
	private TextView uninstallText;
	/**
	 * Opens the sort setting dialog; the new order is applied by the sort check in onResume.
	 */
	private ImageView sortImage;
	
	/**
	 * @return new instance with setting arguments
	 */
	public static AppListFragment newInstance() {
		
		AppListFragment fragment = new AppListFragment();
		
		return fragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_tab_apps, container, false);
        
        appListView = (ListView) view.findViewById(R.id.lvAppList);
        
        // Initialize
        packageManager = this.getActivity().getPackageManager();
        // Shared with AppListLoaderCallbacks and PackageStatsObserver, which send count queries
        // and size updates through it, so it must exist before applyFilter starts the loader.
        countQueryHandler = new AppCountQueryHandler(this, getActivity().getContentResolver());
        
        // setting preference
        preferences = new PrefStore(this.getActivity(), "preBattery");
        
        // Set get all application Button
        allCountText = (TextView)view.findViewById(R.id.tvAll);
        allCountText.setOnClickListener(this);
        
        // Set task stop Button
        this.stopText = (TextView)view.findViewById(R.id.tvStop);
        this.stopText.setOnClickListener(this);
        
        this.runningText = (TextView)view.findViewById(R.id.tvRunning);
        this.runningText.setOnClickListener(this);
        
        // for uninstall
        this.uninstallText = (TextView)view.findViewById(R.id.tvUninstall);
        this.uninstallText.setOnClickListener(this);
        
        // for processing application sort setting
        this.sortImage = (ImageView)view.findViewById(R.id.ivSort);
        this.sortImage.setOnClickListener(this);
        
        this.noRunningLayout = (LinearLayout)view.findViewById(R.id.llNoRunningApp);
        
        this.circleImage= (ImageView)view.findViewById(R.id.ivCircle);
        this.afterCheckImage= (ImageView)view.findViewById(R.id.ivAfterCheck);
        
        // Interstitial Ads 作成
        this.interstitialAd = new InterstitialAd(this.getActivity());
        
        // Interstitial Ads の Unit ID を設定
        this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.big_ads));
        
        // テスト用に AdRequest を生成します。
        AdRequest adRequest = new AdRequest.Builder()
                                                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                                                    .build();
        
        // Interstitial Ads をリクエスト
        this.interstitialAd.loadAd(adRequest);
        
        
        // load application List
        this.applyFilter(FILTER_RUNNING);
        
        
        // calculate application package sizes in background
        new PackageSizeTask(this)
        .execute(new String[0]);

		// clicking item is for check
		appListView.setOnItemClickListener(new AppItemClickListener(this));
        
		//**********************
		// get total cpu time of all applications
		//**********************
        
		Cursor cursorAppInfoEx = getActivity().getContentResolver().query(AppInfo.getContentUri(),
				null, null, null, null);

		
		// Reset to 0, then summed from AppInfo.getCpuTime over the rows of the all-apps cursor; a
		// null or empty cursor leaves it at 0.
		totalDraining = 0;
		if (cursorAppInfoEx != null) {
			if (cursorAppInfoEx.getCount() > 0) {
				do {
					totalDraining += AppInfo.getCpuTime(cursorAppInfoEx);
				} while (cursorAppInfoEx.moveToNext());
			}
			cursorAppInfoEx.close();
		}

		// Two separate tokens let the handler tell the all-apps count from the running count;
		// AppListLoaderCallbacks repeats both requests after every load.
		countQueryHandler.startQuery(R.id.token_appinfo_all_count, null,
				AppInfo.getCpuTimeUri(), null, null, null, null);
		
		countQueryHandler.startQuery(R.id.token_appinfo_running_count, null,
				AppInfo.getRunningUri(), null, null, null, null); // running task count


		return view;
    }
    
    @Override
    public void onResume() {

		// The Handler is created on the main thread, so ResumeRunnable runs after onResume has
		// returned.
		new Handler().post(new ResumeRunnable(this));

		// the sort dialog saves a new order: load the list again in it
		if (this.sortMode != this.preferences.getInt("per_key_setting_app_sort", 0)) {
			// onCreateLoader copies the saved value into sortMode, so this reload happens once per
			// change of the sort setting.
			this.applyFilter(this.filterMode);
		}

		super.onResume();
	}
    
    @Override
    public void onDestroy() {
    	
    	getLoaderManager().destroyLoader(R.id.token_appinfo_app_list);
    	
    	super.onDestroy();
    }
    
    
    public static final int FILTER_RUNNING	  = 0;
    /**
     * FILTER_ALL is 1; in applyFilter anything other than FILTER_RUNNING selects the all-apps
     * view.
     */
    public static final int FILTER_ALL 			= FILTER_RUNNING + 1;
    
    /**
     * choice filter and reload App List
     * @param mode filter mode
     */
    private void applyFilter(int mode) {
		
    	// Row positions of the old cursor no longer apply; onLoadFinished allocates a new array
    	// sized to the new cursor, and until then selectedItems is null.
    	this.filterMode = mode;
    	
    	// reset selection for the new filter
    	this.selectedItems = null;
    
    	if (this.filterMode == FILTER_RUNNING) {

			this.currentUri = AppInfo.getRunningUri();

			this.runningText.setTextColor(this.getResources().getColor(
					R.color.text_color_white));
			this.runningText.setBackgroundColor(this.getResources().getColor(
					R.color.public_background));
			
			this.allCountText.setTextColor(this.getResources().getColor(
					R.color.text_color_gray));
			this.allCountText.setBackgroundColor(this.getResources().getColor(
					R.color.public_background_black));

			// Start with no running task icon.
			Cursor c = getActivity().getContentResolver().query(currentUri, null, null, null, null);
			
			if (c != null) {
				long killTime = this.preferences.getLong(
						"pre_key_task_kill_time", -1L);
				// The empty-state layout shows when nothing is running, or when a kill was stored
				// less than 300000 ms (5 minutes) ago; -1 means none was stored. Example: kill at
				// time t, reload at t + 120000 gives 120000 <= 300000, so the layout shows even
				// though rows remain; at t + 400000 it hides on the next reload if rows exist.
				if (c.getCount() <= 0 || (killTime != -1 && System.currentTimeMillis() - killTime <= 300000)) {
					
					this.noRunningLayout.setVisibility(View.VISIBLE);
					
					// set running effect
					circleImage.setAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.rotate_circle));
					
					//**********************
					// show after check mark
					//**********************
					new Handler().postDelayed(new ShowCheckRunnable(this), 1000);
				} else {
					
					this.noRunningLayout.setVisibility(View.GONE);
				}
				
				
				c.close();
			} else {
				this.noRunningLayout.setVisibility(View.VISIBLE);
			}
			
		} else {

			// No empty-state view in the all-apps view, even when its list is empty.
			this.noRunningLayout.setVisibility(View.GONE);

			this.currentUri = AppInfo.getCpuTimeUri(); // draining order by DESC

			this.runningText.setTextColor(this.getResources().getColor(
					R.color.text_color_gray));
			this.runningText.setBackgroundColor(this.getResources().getColor(
					R.color.public_background_black));
			
			this.allCountText.setTextColor(this.getResources().getColor(
					R.color.text_color_white));
			this.allCountText.setBackgroundColor(this.getResources().getColor(
					R.color.public_background));

		}
    	// attached cursor adapter to Application List
		FragmentActivity activity = this.getActivity();
		// A fresh adapter per filter change keeps rows of the previous Uri out of the list;
		// onLoadFinished swaps the new cursor into it.
		this.adapter = new AppDrainListAdapter(this, activity);
		
		this.appListView.setAdapter(adapter);
		
		// initLoader alone would reuse an existing loader and its old query, so the old loader is
		// destroyed to make onCreateLoader run again with the new currentUri and sort order.
		if (this.getLoaderManager().getLoader(R.id.token_appinfo_app_list) != null){
			this.getLoaderManager().destroyLoader(R.id.token_appinfo_app_list);
		}
		 
		this.getLoaderManager().initLoader(R.id.token_appinfo_app_list, null, new AppListLoaderCallbacks(this));     

    }
    
    /**
     * start uninstall an application
     * @return true if an uninstall was started
     */
    private boolean startUninstallNext() {

		// Scans for the first checked row, records it in pendingPosition and opens the system
		// uninstall screen for its package; returns false when no row is checked. selectedItems
		// must be non-null and at least as long as the adapter.
		for (int i = 0; i < this.adapter.getCount(); i++) {

			if (!this.selectedItems[i]) {
				continue;
			}

			Cursor c = (Cursor) this.adapter.getItem(i);

			// Uninstall package one by one.
			this.pendingPosition = i;
			Uri packageUri = Uri.fromParts("package", AppInfo
					.getPackageName(c), null);

			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageUri);
			// Only one uninstall is started per call; onActivityResult clears this row's flag and
			// calls again, so the scan moves on. Example: rows 1 and 4 checked gives uninstall 1,
			// clear 1, uninstall 4, clear 4, then false and a reload.
			this.startActivityForResult(uninstallIntent, uninstallRequestCode);

			return true;

		}
    	
    	return false;
    }
    
    /**
     * force stop selected process
     */
    private boolean killSelectedProcesses() {

		// For each checked row with a process, kills its background processes by package name,
		// marks its AppInfo row not running and notifies currentUri.
		for (int i = 0; i < this.adapter.getCount(); i++) {

			// A selectedItems shorter than the adapter makes the catch skip each remaining row.
			try {
				if (!selectedItems[i]) {
					continue;
				}

				Cursor c = (Cursor) this.adapter.getItem(i);
				// Process id 0 is treated as not running, so the row is skipped.
				if (AppInfo.getProcessId(c) == 0) {
					continue;
				}

				((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(AppInfo.getPackageName(c));

				AppInfoValues values = new AppInfoValues();
				values.setRunning(false);
				getActivity()
						.getContentResolver()
						.update(
								AppInfo.getUriForId(AppInfo.getId(c)),
								values.getValues(), null, null);

				// refresh list.
				getActivity().getContentResolver()
						.notifyChange(this.currentUri, null);
			} catch (ArrayIndexOutOfBoundsException e) {
			}

		}

		// Stored even when nothing was killed; applyFilter then shows the empty-state layout for
		// the next five minutes.
		this.preferences.putLong("pre_key_task_kill_time",
				System.currentTimeMillis());
		
		// Reloading with the same filter also clears every selection.
		this.applyFilter(this.filterMode);

		return false;
    	
    }
    
    @Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		
		case R.id.tvAll:
			
			this.applyFilter(FILTER_ALL);
			
			// show AdMod
			if (this.interstitialAd.isLoaded()) {
		        // Shown only if already loaded; no further ad is requested in this class, so a
		        // shown ad is not replaced.
		        this.interstitialAd.show();
		    }
			
			break;
			
		case R.id.tvRunning:
			
			this.applyFilter(FILTER_RUNNING);
			
			if (this.interstitialAd.isLoaded()) {
		        this.interstitialAd.show();
		    }
			break;
			
		case R.id.btnBatteryConsume:
			
			// Battery
			intent = new Intent (Intent.ACTION_MAIN);
			ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary");
			intent.setComponent(cn);
			startActivity(intent);
			break;
			
		case R.id.tvStop:
			// force stop
			((BatteryApplication)this.getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder()
										                .setCategory("AppStopUninstall")
										                .setAction("アプリタブの強制停止をタップした回数")
										                .setLabel("1.1")
										                .build());
			
			this.killSelectedProcesses();
			break;
			
		case R.id.tvUninstall:
			
			// submit Event to server
			((BatteryApplication)this.getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder()
										                .setCategory("AppStopUninstall")
										                .setAction("アプリタブのアンインストールをタップした回数")
										                .setLabel("1.1")
										                .build());
			
			this.startUninstallNext();
			break;
		case R.id.ivSort:
			// The new order takes effect through the sort check in onResume.
			ActivityLauncher.startSettingEditDialog(this.getActivity(),
					3, 0, 0L, 0);
			break;
		}

	}
    
    /**
     * Matched in onActivityResult so only results of this fragment's uninstall requests are
     * handled.
     */
    private static int uninstallRequestCode = 9999;
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(uninstallRequestCode != requestCode) {
			return;
		}
		
		// Looked up by position in the current adapter, so the list must not have been reloaded
		// since startUninstallNext stored pendingPosition.
		Cursor c = (Cursor) this.adapter.getItem(this.pendingPosition);
		
		// check application index over
		boolean error = false;
		// application is installed?  if application is installed then not null
		ApplicationInfo applicationInfo = null;
		
		try {
		
			// getApplicationInfo throws NameNotFoundException for a package that is gone, which
			// the general catch turns into error = true; error therefore means the package was
			// removed.
			applicationInfo = this.packageManager.getApplicationInfo(
				AppInfo.getPackageName(c), 0);
		
		} catch(IndexOutOfBoundsException e) {
			
			e.printStackTrace();
			error = true;
			
		} catch(Exception e) {
			
			e.printStackTrace();
			error = true;
			
		}
		
		// remove check mark checked position
		try {
			
			// Cleared whatever the outcome, so startUninstallNext never picks the same row again;
			// this is what ends the chain, including when the user cancels.
			this.selectedItems[this.pendingPosition] = false;
		
		} catch(ArrayIndexOutOfBoundsException e) {
			
		}
		
		// uninstall fail processing
		if(error || applicationInfo == null) {
			
			try {
				
				// The package is no longer installed, so its AppInfo row is deleted and it drops
				// out of the list.
				this.getActivity().getContentResolver().delete(AppInfo.getPackageUri(AppInfo.getPackageName(c)), null, null);
		
			}
			catch(CursorIndexOutOfBoundsException e) {
			
			}
		}
		
		// Starts the next checked uninstall; only when none remain is the list reloaded and
		// observers of currentUri notified.
		if(!this.startUninstallNext()) {

			this.applyFilter(this.filterMode);
			this.getActivity().getContentResolver().notifyChange(this.currentUri, null);
			
		}
		
	}


	/**
     * calculate application data size 
     * if there is nothing size of a package then delete package on DB
     */
	public final void loadPackageSizes() {
		
		Intent i = new Intent();
		i.setAction(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		
		this.packageManager.queryIntentActivities(i, 0);

		// Each stored package's sizes are requested through getPackageSizeInfo, which is not in
		// the public PackageManager API and is therefore found by reflection; PackageSizeTask
		// calls this method from its background hook.
		Cursor c = this.getActivity().getContentResolver().query(AppInfo.getContentUri(), null, null, null, null);
		
		if(c == null) {
			return;
		}
		
		// loop each items 
		if(c.getCount() > 0) {
			
			do {
				
				try {
					// A stored package that is no longer installed throws NameNotFoundException
					// and is only logged; its row stays.
					ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(AppInfo.getPackageName(c), 0);
					
					Method method  = this.packageManager.getClass().getMethod("getPackageSizeInfo", 
							new Class[]{ String.class, IPackageStatsObserver.class});
					// Results arrive later in a new PackageStatsObserver per package, which
					// updates or deletes that package's row.
					method.invoke(this.packageManager, applicationInfo.packageName, new PackageStatsObserver(this));
				}
				catch(PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				catch(NoSuchMethodException e) {
					e.printStackTrace();
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
			} while(c.moveToNext());
			
		}
		
		c.close();
		
	}
	
}
