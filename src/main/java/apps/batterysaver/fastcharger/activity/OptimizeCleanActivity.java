/*
 * Shows a battery-optimization screen that checks screen brightness, screen timeout, Wi-Fi,
 * Bluetooth, GPS and recent process kills, shows a row for each setting worth changing, and
 * estimates how many minutes the changes would add. onCreate sets the NeedsOptimize flags and
 * decides which rows are shown. refreshSummary and calculateSavedTime turn the toggle states into
 * a minute estimate, and updateTimeViews displays it. runOptimize applies the checked changes,
 * kills the listed background processes and records the kill time in prefs. Row animations are
 * staggered on one Handler, using hideCount and animationCount as growing delay multipliers, and
 * once optimizeDone is set the optimize button closes the screen instead.
 */
package apps.batterysaver.fastcharger.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import apps.batterysaver.fastcharger.BatteryApplication;
import tool.batterysaver.batteryoptimize.view.AnimNumTextView;
import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.database.AppInfoValues;
import apps.batterysaver.fastcharger.listener.ListScrollController;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;
import apps.batterysaver.fastcharger.util.TimeEstimator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import jp.pridatra.ilibrary.BitmapLoader;
import jp.pridatra.ilibrary.utils.PrefStore;
import jp.pridatra.ilibrary.utils.SystemSettingsHelper;

import tool.batterysaver.batteryoptimize.R;

/***
 * Optimize and Clean screen
 *
 */
public class OptimizeCleanActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	/**
	 * Receives the running-app query that onResume starts each time the screen comes back to the
	 * foreground.
	 */
	private RunningAppsQueryHandler appQueryHandler = null;
	/**
	 * Backed by the "preBattery" store, which holds the last kill time, the ad-off flag and the
	 * saved-minute value written by runOptimize.
	 */
	private PrefStore prefs = null;
	
	// running apps
	ArrayList<String> runningAppPackages = null;
	
	// minutes saved by the optimization
	private int savedMinutes = 0;
	/**
	 * Delay multipliers for staggered animations: each call adds one, and the post is delayed by
	 * count * 400 ms. Neither counter is reset in this class, so later calls wait longer.
	 */
	private int hideCount = 0, animationCount = 0;
	
	// handler
	private Handler handler = null;
	
	// native ad list
	private ListScrollController nativeAdLoader = null;
	
	/**
	 * True only while the running-app kill is still to be done; runOptimize clears it after
	 * killing, so a later estimate leaves out the per-app minutes.
	 */
	boolean killRunningApps = false;
	/**
	 * Each NeedsOptimize flag is set in onCreate when the current setting is worth changing, and
	 * cleared once runOptimize applies it; gpsPendingManual marks that GPS was left for the user
	 * to switch off.
	 */
	private boolean brightnessNeedsOptimize = false, screenTimeoutNeedsOptimize = false, wifiNeedsOptimize = false,
			bluetoothNeedsOptimize = false,runningAppsPending = true,gpsNeedsOptimize = false,optimizeDone = false,
					gpsPendingManual = false;
	
	// Switch
	private ToggleButton runningAppsSwitch = null, brightnessSwitch = null, screenTimeoutSwitch = null,
			wifiSwitch = null, bluetoothSwitch = null,runningAppsCheck = null ;

	/**
	 * Shows the icons of up to five running apps.
	 */
	static void showRunningAppIcons(OptimizeCleanActivity activity) {
		// Stops at whichever is smaller, the list size or the five icon slots; for example, with
		// three packages only icons 0 to 2 are filled.
		for (int i = 0; i < activity.runningAppPackages.size() && i < 5; i++) {
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_app_kill_return);
			activity.getAppIcon(i).setImageBitmap(BitmapLoader.loadBitmap(activity.runningAppPackages.get(i)));
			activity.getAppIcon(i).startAnimation(anim);
			activity.getAppIcon(i).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the shown running apps and hides their icons.
	 */
	static void clearRunningAppIcons(OptimizeCleanActivity activity) {
		// Always walks all five slots: each pass removes the list head, so the next shown packages
		// move to the front, and hides one icon whether or not a package was removed.
		for (int i = 0; i < 5; i++) {
			try {
				// When fewer than five packages are left, the remove call fails and the exception
				// is swallowed, so the icon is still cleared.
				activity.runningAppPackages.remove(0);
			} catch (Exception e) {
				// nothing left to remove
			}
			activity.getAppIcon(i).setImageBitmap(null);
			activity.getAppIcon(i).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optimize_clean);
		
		// handler instance
		handler = new Handler();
		
		// running app instance
		appQueryHandler = new RunningAppsQueryHandler(this, getContentResolver());
		
		// The named preference store opened here is shared by every prefs read and write in this
		// class.
		prefs = new PrefStore(this, "preBattery");
		
		// Register click listener
		findViewById(R.id.llRunningApps).setOnClickListener(this);
		findViewById(R.id.llBrightness).setOnClickListener(this);
		findViewById(R.id.llScreenTimeOut).setOnClickListener(this);
		findViewById(R.id.llWifi).setOnClickListener(this);
		findViewById(R.id.llBluetooth).setOnClickListener(this);
		findViewById(R.id.llGPS).setOnClickListener(this);
		findViewById(R.id.tvOptimizeing).setOnClickListener(this);
		findViewById(R.id.tvShare).setOnClickListener(this);
		
		findViewById(R.id.ivAppIcon1).setOnClickListener(this);
		findViewById(R.id.ivAppIcon2).setOnClickListener(this);
		findViewById(R.id.ivAppIcon3).setOnClickListener(this);
		findViewById(R.id.ivAppIcon4).setOnClickListener(this);
		findViewById(R.id.ivAppIcon5).setOnClickListener(this);
		
		findViewById(R.id.ivArrow).setOnClickListener(this);
		
		// toggle buttons
		runningAppsSwitch = (ToggleButton) findViewById(R.id.tbRunningApps);
		brightnessSwitch = (ToggleButton) findViewById(R.id.tbBrightness);
		screenTimeoutSwitch = (ToggleButton) findViewById(R.id.tbScreenTimeout);
		wifiSwitch = (ToggleButton) findViewById(R.id.tbWifi);
		bluetoothSwitch = (ToggleButton) findViewById(R.id.tbBluetooth);
		// Looks up the same tbRunningApps toggle as runningAppsSwitch, so both fields share one
		// checked state and register the same listener.
		runningAppsCheck = (ToggleButton) findViewById(R.id.tbRunningApps);
		
		// Register check change listener
		runningAppsSwitch.setOnCheckedChangeListener(this);
		brightnessSwitch.setOnCheckedChangeListener(this);
		screenTimeoutSwitch.setOnCheckedChangeListener(this);
		wifiSwitch.setOnCheckedChangeListener(this);
		bluetoothSwitch.setOnCheckedChangeListener(this);
		runningAppsCheck.setOnCheckedChangeListener(this);
		
		// banner ad
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner ad request is sent on every create; the native ad list is built only when the
		// ad-off preference is false.
		adView.loadAd(adRequest);
		
		// native ad list unless ads are turned off
		if(!prefs.getBoolean("per_key_ad_none_disp_flag", false))
			nativeAdLoader = new ListScrollController((ListView) findViewById(R.id.lvMopubNativeAdListView),
					"YOUR_MOPUB_AD_UNIT_ID");
		
		// Brightness counts as worth optimizing only when auto-brightness is off and the level is
		// at least 80 percent; at 79 percent, or with auto on, the row and its border are hidden.
		if (!SystemSettings.isAutoBrightness(getApplicationContext()) && 80 <= SystemSettings.getScreenBrightnessPercent(getApplicationContext())) {
			brightnessNeedsOptimize = true;
			brightnessSwitch.setChecked(false);
			
			findViewById(R.id.llBrightness).setVisibility(View.VISIBLE);
			// The row is made visible and then passed on for a staggered reveal; each qualifying
			// row gets the next 400 ms slot.
			hideLayoutAnimated((LinearLayout) findViewById(R.id.llBrightness));
			
		} else {
			findViewById(R.id.llBrightnessBorder).setVisibility(View.GONE);
			findViewById(R.id.llBrightness).setVisibility(View.GONE);
		}
		
		// Timeouts longer than 60000 ms (one minute) qualify; runOptimize later sets the timeout
		// to exactly 60000.
		if (60000 < SystemSettings.getScreenOffTimeout(getApplicationContext())) {
			screenTimeoutNeedsOptimize = true;
			screenTimeoutSwitch.setChecked(false);
			
			findViewById(R.id.llScreenTimeOut).setVisibility(View.VISIBLE);
			hideLayoutAnimated((LinearLayout) findViewById(R.id.llScreenTimeOut));
		} else {
			findViewById(R.id.llScreenTimeOut).setVisibility(View.GONE);
			findViewById(R.id.llScreenTimeoutBorder).setVisibility(View.GONE);
		}
		
		if (SystemSettings.isWifiEnabled(getApplicationContext())) {
			wifiNeedsOptimize = true;
			wifiSwitch.setChecked(false);
			
			findViewById(R.id.llWifi).setVisibility(View.VISIBLE);
			hideLayoutAnimated((LinearLayout) findViewById(R.id.llWifi));
		} else {
			findViewById(R.id.llWifi).setVisibility(View.GONE);
			findViewById(R.id.llWifiBorder).setVisibility(View.GONE);
		}
		
		if (SystemSettings.isBluetoothEnabled()) {
			bluetoothNeedsOptimize = true;
			// Unlike the other rows, the Bluetooth switch starts checked, so Bluetooth is switched
			// off by default unless the user unchecks it.
			bluetoothSwitch.setChecked(true);
			
			findViewById(R.id.llBluetooth).setVisibility(View.VISIBLE);
			hideLayoutAnimated((LinearLayout) findViewById(R.id.llBluetooth));
		} else {
			findViewById(R.id.llBluetooth).setVisibility(View.GONE);
			findViewById(R.id.llBlutoothBorder).setVisibility(View.GONE);
		}
		
		// GPS has no switch: the flag alone decides whether it counts toward the estimate, and the
		// user must change it in system settings.
		if (SystemSettings.isGpsEnabled(getApplicationContext())) {
			gpsNeedsOptimize = true;
			
			findViewById(R.id.llGPS).setVisibility(View.VISIBLE);
			hideLayoutAnimated((LinearLayout) findViewById(R.id.llGPS));
		} else {
			findViewById(R.id.llGPS).setVisibility(View.GONE);
			findViewById(R.id.llGPSBorder).setVisibility(View.GONE);
		}
		
		// process killing time
		long killTime = prefs.getLong("pre_key_task_kill_time", -1L);
		// Kills are suppressed for 300000 ms (five minutes) after the last one; for example, a
		// kill stored 120000 ms ago hides the running-apps row and shows the no-kill status. A
		// stored value of -1 means no kill has been recorded yet.
		if (killTime != -1L && System.currentTimeMillis() - killTime <= 300000L) {
			killRunningApps = false;
			runningAppsPending = false;
			findViewById(R.id.llRunApps).setVisibility(View.GONE);
			
			((TextView) findViewById(R.id.tvRunningAppStatus)).setText(getString(R.string.text_will_be_non_kill_apps));	
		} else {
			killRunningApps = true;
			runningAppsPending = true;
			runningAppsCheck.setChecked(true);
		}
		
		// With nothing to optimize, optimizeDone is set at once, so refreshSummary stops
		// recomputing and the optimize button, labelled done, just closes the screen.
		if(!brightnessNeedsOptimize && !screenTimeoutNeedsOptimize && !wifiNeedsOptimize && !bluetoothNeedsOptimize 
				&& !gpsNeedsOptimize && !killRunningApps)
		{
			optimizeDone = true;
			
			findViewById(R.id.llNoOptimize).setVisibility(View.VISIBLE);
			findViewById(R.id.llOptimize).setVisibility(View.GONE); 
			findViewById(R.id.llOptimizeTime).setVisibility(View.GONE);
			
			findViewById(R.id.llcoreandroidFamily).setVisibility(View.VISIBLE);
			findViewById(R.id.tvExtrant).setVisibility(View.VISIBLE);
			
			findViewById(R.id.tvShare).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tvOptimizeing)).setText(getString(R.string.text_done));
			showFinishAnimation();
		}
		else {
			findViewById(R.id.llNoOptimize).setVisibility(View.GONE);
			findViewById(R.id.llOptimize).setVisibility(View.VISIBLE);
		}
		
	}
	
	
	@Override
	protected void onResume() {
		 //querying
        appQueryHandler.startQuery(
        		R.id.token_appinfo_runningapp_list, null, AppInfo.getNoWhiteListUri(), null, null, null, null);
        
		// Recomputes the estimate from the current toggle states each time the screen resumes,
		// while the running-app query started above finishes separately.
		refreshSummary();
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// On returning with request code 7, GPS is checked again; if the user turned it off, its
		// flag is cleared and the row is hidden, so it no longer counts toward the estimate.
		if (requestCode == 7) {
			if (SystemSettings.isGpsEnabled(getApplicationContext())) {
				findViewById(R.id.llGPS).setVisibility(View.VISIBLE);
			} else {
				gpsNeedsOptimize = false;
				findViewById(R.id.llGPS).setVisibility(View.GONE);
				findViewById(R.id.llGPSBorder).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * calculating the saved time after the optimization
	 * @return the saved time
	 */
	private int calculateSavedTime() {
		Cursor cursor = null;
		
		int savedTime = 0;
		// App minutes count only while the kill is still pending and the running-apps toggle is
		// checked; otherwise the estimate is just the settings bonus.
		if (killRunningApps && runningAppsCheck.isChecked()) { 
			
			cursor = getContentResolver().query(AppInfo.getNoWhiteListUri(), null, null,null,null);
			
			int cpuCount = 0;
			if (null != cursor) 
			{
				if (0 < cursor.getCount()) 
				{
					do {
						
						cpuCount  = (int) AppInfo.getCpuTime(cursor);
						// Each listed app adds minutes by its CPU time: under 100 gives 8, 100 to
						// 300 gives 20, 301 to 2000 gives 32, and anything above gives 42. For
						// example, apps with 50, 250 and 5000 give 8 + 20 + 42 = 70.
						savedTime+= (cpuCount < 100) ?8:
									(100<= cpuCount && cpuCount <= 300)?20:
									(301<= cpuCount && cpuCount <= 2000)?32:
									42;
						
					} while (cursor.moveToNext());
				}
				
				cursor.close();
			}
		}
		
		// Adds the settings part from BatteryUtils, passing the checked state of four switches and
		// the GPS flag.
		return savedTime +  BatteryUtils.getDrainBonus(this, 
				brightnessSwitch.isChecked(),
				wifiSwitch.isChecked(),
				screenTimeoutSwitch.isChecked(),
				bluetoothSwitch.isChecked(),
				gpsNeedsOptimize);
	}
	
	/**
	 * refresh the display time
	 */
	void refreshSummary() {
		// After optimization the last value is kept, so the displayed minutes stay fixed instead
		// of dropping to zero once the flags are cleared.
		if (!optimizeDone)
			 savedMinutes = calculateSavedTime();
		
		updateTimeViews();
	}
	
	
	/**
	 * Calculating hours and minute and update that view
	 */
	final void updateTimeViews() {
		
		// Before and after values are shown side by side: the current estimate comes from the
		// battery level and scale held by the application object.
		BatteryApplication app = ((BatteryApplication)getApplication());
		
		// calculate current hours and minutes
		Integer[] remainingTime = TimeEstimator.getEstimatedTime(this,app.batteryLevel,	
			app.batteryScale);
		
		// Stop hour animation and start
		((AnimNumTextView) findViewById(R.id.tvHour)).stopAnimation();
		((AnimNumTextView) findViewById(R.id.tvMinuits)).stopAnimation();
		((AnimNumTextView) findViewById(R.id.tvHour)).startAnimation(remainingTime[0]);
		((AnimNumTextView) findViewById(R.id.tvMinuits)).startAnimation(remainingTime[1]);
		
		// Stop after hour animation and start
		((AnimNumTextView) findViewById(R.id.tvAfterHour2)).stopAnimation();
		((AnimNumTextView) findViewById(R.id.tvAfterMinuits)).stopAnimation();
		((AnimNumTextView) findViewById(R.id.tvAfterHour2)).startAnimation(savedMinutes / 60);
		((AnimNumTextView) findViewById(R.id.tvAfterMinuits)).startAnimation(savedMinutes % 60);
	}
	
	/***
	 * Slide up animation when the LinearLayout switch
	 * @param linearLayout
	 */
	private void hideLayoutAnimated(LinearLayout linearLayout) {
		// The first hidden row waits 400 ms, the second 800 ms, and so on, so rows appear one
		// after another.
		hideCount++;
		// INVISIBLE rather than GONE keeps the row's space in the layout while the SlideInRunnable
		// waits to run.
		linearLayout.setVisibility(View.INVISIBLE);
		handler.postDelayed(new SlideInRunnable(this, linearLayout), hideCount * 400);
	}
	
	/**
	 *  display a slide up animation settings when turning on optimization 
	 * @param linearLayoutShow
	 * @param linearLayoutHide
	 */
	private void showLayoutAnimated(LinearLayout linearLayoutShow, LinearLayout linearLayoutHide) {
		
		animationCount++;
		linearLayoutShow.setVisibility(View.VISIBLE);
		// Shares animationCount with showLayoutDelayed, so rows handled in one runOptimize pass
		// are spaced 400 ms apart in the order they are processed.
		handler .postDelayed(new SlideOutUpRunnable(this, linearLayoutShow, linearLayoutHide), animationCount * 400);
	}
	
	/**
	 * Slide up animation after optimization and display the settings
	 * @param linearLayoutShow
	 * @param linearLayoutHide
	 */
	private void showLayoutDelayed(LinearLayout linearLayoutShow, LinearLayout linearLayoutHide) {
		animationCount++;
		linearLayoutShow.setVisibility(View.VISIBLE);
		// Used for rows whose setting was actually changed; rows left alone go through
		// showLayoutAnimated instead.
		handler.postDelayed(new SlideOutRightRunnable(this, linearLayoutShow, linearLayoutHide), animationCount * 400);
	}
	
	/**
	 * Animation after successfully optimize
	 */
	private void showFinishAnimation() {
		// rotate circle
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_circle);
		
		// setAnimation only attaches the animation to the view; it plays when the view is next
		// drawn.
		findViewById(R.id.ivCircle).setAnimation(anim);

		anim = AnimationUtils.loadAnimation(this, R.anim.anim_list_optimize_finish);
		anim.setInterpolator(new LinearInterpolator());
		findViewById(R.id.ivAfterCheck).setVisibility(View.VISIBLE);
		findViewById(R.id.ivAfterCheck).setAnimation(anim);
		// The listener is attached after setAnimation, which still works because the animation has
		// not started yet.
		anim.setAnimationListener(new OptimizeFadeListener(this));
	}
	
	/**
	 * Executing optimization
	 */
	final void runOptimize(){
		// Set first so that a second tap on the optimize button closes the screen instead of
		// optimizing again.
		optimizeDone = true;
		
		// The estimate is saved before the kill below clears killRunningApps; computed afterwards,
		// it would leave out the per-app minutes.
		prefs.putInt("pre_key_optimize_add_remaing", calculateSavedTime());
		
		if (killRunningApps && runningAppsCheck.isChecked()) { // kills a background task
			
			// Cleared before killing, so even if the query returns no cursor the kill is not
			// offered again in this screen.
			killRunningApps = false;
			
			Cursor cursor = getContentResolver().query(AppInfo.getNoWhiteListUri(), null, null,null,null);
			if (null != cursor) {
				if (0 < cursor.getCount()) {
					do {
						((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(AppInfo.getPackageName(cursor));
						
						AppInfoValues appvals = new AppInfoValues();
						appvals.setRunning(false);
						// Each killed app's row is marked not running by its id, so a later query
						// of the same list reflects the kill.
						getApplicationContext().getContentResolver().update(AppInfo.getUriForId(AppInfo.getId(cursor)), appvals.getValues(), null, null);
						
						
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			
			// Do not kill again for the next 5 minutes
			prefs.putLong("pre_key_task_kill_time", System.currentTimeMillis());
			
			// The running-apps row is shown as changed, and the app list below it is hidden
			// because no apps are left to show.
			showLayoutDelayed((LinearLayout) findViewById(R.id.llRunApps), (LinearLayout) findViewById(R.id.llRunAppsBorder));
			findViewById(R.id.llApps).setVisibility(View.GONE);
			
			((TextView) findViewById(R.id.tvRunningAppStatus)).setText(getString(R.string.text_will_be_non_kill_apps));
			((TextView) findViewById(R.id.tvRuninngAppCount)).setText(String.format(getString(R.string.text_format_running_apps), 0));
		} else {
			// When the kill is skipped, the app list row, if shown, still takes part in the
			// staggered reveal.
			if (findViewById(R.id.llApps).getVisibility() == View.VISIBLE)
				showLayoutAnimated((LinearLayout) findViewById(R.id.llApps), (LinearLayout) findViewById(R.id.llRunAppsBorder));
		}
			
		if (brightnessSwitch.isChecked()) {
			brightnessNeedsOptimize = false;
			
			// Brightness is handled by switching to auto-brightness, not by lowering the level.
			SystemSettings.setAutoBrightness(this,true);
			showLayoutDelayed((LinearLayout) findViewById(R.id.llBrightness), (LinearLayout) findViewById(R.id.llBrightnessBorder));
			findViewById(R.id.llBrightnessBorder).setVisibility(View.GONE);
		} else if (findViewById(R.id.llBrightness).getVisibility() == View.VISIBLE) {
			// An unchecked but shown row is revealed with its status recolored and showing the
			// current brightness percentage.
			showLayoutAnimated((LinearLayout) findViewById(R.id.llBrightness), (LinearLayout) findViewById(R.id.llBrightnessBorder));
			((TextView) findViewById(R.id.tvBrightnessStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
			((TextView) findViewById(R.id.tvBrightnessStatus)).setText(String.format(getString(R.string.text_optimize_after_brightness), SystemSettings.getScreenBrightnessPercent(this)));
		}
		
		if (screenTimeoutSwitch.isChecked()) {
			screenTimeoutNeedsOptimize = false;
			
			SystemSettings.setScreenOffTimeout(this, 60000);
			showLayoutDelayed((LinearLayout) findViewById(R.id.llScreenTimeOut), (LinearLayout) findViewById(R.id.llScreenTimeoutBorder));
			findViewById(R.id.llScreenTimeoutBorder).setVisibility(View.GONE);
		} else if (findViewById(R.id.llScreenTimeOut).getVisibility() == View.VISIBLE) {
			showLayoutAnimated((LinearLayout) findViewById(R.id.llScreenTimeOut), (LinearLayout) findViewById(R.id.llScreenTimeoutBorder));
			int screenOffTimeout = SystemSettings.getScreenOffTimeout(this);
			((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
			((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(String.format(getString(R.string.text_optimize_after_screen_timeout), screenOffTimeout / 1000));
		}
		
		if (wifiSwitch.isChecked()) {
			wifiNeedsOptimize = false;
			
			SystemSettings.setWifiEnabled(this,false);
			showLayoutDelayed((LinearLayout) findViewById(R.id.llWifi), (LinearLayout) findViewById(R.id.llWifiBorder));
			findViewById(R.id.llWifiBorder).setVisibility(View.GONE);
		} else if (findViewById(R.id.llWifi).getVisibility() == View.VISIBLE) {
			showLayoutAnimated((LinearLayout) findViewById(R.id.llWifi), (LinearLayout) findViewById(R.id.llWifiBorder));
			((TextView) findViewById(R.id.tvWifiStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
			((TextView) findViewById(R.id.tvWifiStatus)).setText(String.format(getString(R.string.text_optimize_after), getString(R.string.text_setting_on)));
		}
		
		if (bluetoothSwitch.isChecked()) {
			bluetoothNeedsOptimize = false;
			
			SystemSettings.setBluetoothEnabled(false);
			showLayoutDelayed((LinearLayout) findViewById(R.id.llBluetooth), (LinearLayout) findViewById(R.id.llBlutoothBorder));
			findViewById(R.id.llBlutoothBorder).setVisibility(View.GONE);
		} else if (findViewById(R.id.llBluetooth).getVisibility() == View.VISIBLE) {
			showLayoutAnimated((LinearLayout) findViewById(R.id.llBluetooth), (LinearLayout) findViewById(R.id.llBlutoothBorder));
			((TextView) findViewById(R.id.tvBluetoothStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
			((TextView) findViewById(R.id.tvBluetoothStatus)).setText(String.format(getString(R.string.text_optimize_after), getString(R.string.text_setting_on)));
		}
		
		// GPS is never changed here: the row tells the user to turn it off by hand, and
		// gpsPendingManual keeps the pending branch below active.
		if (gpsNeedsOptimize) {
			gpsPendingManual = true;
			((TextView) findViewById(R.id.tvGPSStatus)).setText(getString(R.string.text_please_turn_off_manually));
			
			if (findViewById(R.id.llGPS).getVisibility() == View.VISIBLE) {
				showLayoutAnimated((LinearLayout) findViewById(R.id.llGPS), (LinearLayout) findViewById(R.id.llGPSBorder));
				((TextView) findViewById(R.id.tvGPSStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
				((TextView) findViewById(R.id.tvGPSStatus)).setText(getString(R.string.text_please_turn_off_manually));
			}
		} else if (findViewById(R.id.llGPS).getVisibility() == View.VISIBLE) {
			showLayoutAnimated((LinearLayout) findViewById(R.id.llGPS), (LinearLayout) findViewById(R.id.llGPSBorder));
			((TextView) findViewById(R.id.tvGPSStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
			((TextView) findViewById(R.id.tvGPSStatus)).setText(String.format(getString(R.string.text_optimize_after), getString(R.string.text_setting_on)));
		}
		
		// Both branches relabel the button and play the finish animation; the first also makes
		// llOptimize visible again while any item stays pending or GPS waits for the user.
		if(brightnessNeedsOptimize ||screenTimeoutNeedsOptimize || wifiNeedsOptimize || gpsNeedsOptimize  || bluetoothNeedsOptimize 
					|| killRunningApps || gpsPendingManual){
			
			findViewById(R.id.llOptimize).setVisibility(View.VISIBLE);
			findViewById(R.id.tvShare).setVisibility(View.VISIBLE);
			
			((TextView) findViewById(R.id.tvStatus)).setText(getString(R.string.text_post_optimization));
			((TextView) findViewById(R.id.tvAddional)).setText(getString(R.string.text_time_saved));
			((TextView) findViewById(R.id.tvOptimizeing)).setText(getString(R.string.text_done));
			
			showFinishAnimation();
		}
		else{
			
			findViewById(R.id.tvShare).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvStatus)).setText(getString(R.string.text_post_optimization));
			((TextView) findViewById(R.id.tvAddional)).setText(getString(R.string.text_time_saved));
			((TextView) findViewById(R.id.tvOptimizeing)).setText(getString(R.string.text_done));
			showFinishAnimation();
		}
		
		// Two extra 400 ms slots follow the last row animation before OptimizeCleanRunner runs;
		// for example, five row animations give animationCount 7 and a 2800 ms delay.
		animationCount = animationCount + 2;
		handler.postDelayed(new OptimizeCleanRunner(this), animationCount * 400);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.llWifi:
			// Toggling the switch here also fires onCheckedChanged, which sets the same status
			// text and refreshes the summary, before the refresh at the end of this method.
			wifiSwitch.setChecked( ! wifiSwitch.isChecked());
			if (!wifiSwitch.isChecked())
				((TextView) findViewById(R.id.tvWifiStatus))
				.setText(getString(R.string.text_will_be_wifi_not_off));
			else
				((TextView) findViewById(R.id.tvWifiStatus)).setText(getString(R.string.text_will_be_wifi_off));
			break;
		case R.id.llBluetooth:
			bluetoothSwitch.setChecked(!bluetoothSwitch.isChecked());
			if (!bluetoothSwitch.isChecked())
				((TextView) findViewById(R.id.tvBluetoothStatus)).setText(getString(R.string.text_will_be_bluetooth_not_off));
			else
				((TextView) findViewById(R.id.tvBluetoothStatus)).setText(getString(R.string.text_will_be_bluetooth_off));
			break;
		case R.id.llScreenTimeOut:
			screenTimeoutSwitch.setChecked(!screenTimeoutSwitch.isChecked() );
			if (!screenTimeoutSwitch.isChecked())
				((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(getString(R.string.text_will_be_scrennlock_not_off));
			else
				((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(getString(R.string.text_will_be_scrennlock_off));
			break;
		case R.id.llBrightness:
			brightnessSwitch.setChecked( ! brightnessSwitch.isChecked());
			if (!brightnessSwitch.isChecked())
				((TextView) findViewById(R.id.tvBrightnessStatus)).setText(getString(R.string.text_will_be_brightness_not_off));
			else
				((TextView) findViewById(R.id.tvBrightnessStatus)).setText(getString(R.string.text_will_be_brightness_off));
			break;
		case R.id.llRunningApps:
			// Toggles the shared running-apps toggle, which changes whether app minutes count in
			// calculateSavedTime.
			runningAppsCheck.setChecked(!runningAppsCheck.isChecked());
			break;
		case R.id.ivAppIcon1:
		case R.id.ivAppIcon2:
		case R.id.ivAppIcon3:
		case R.id.ivAppIcon4:
		case R.id.ivAppIcon5:
		case R.id.ivArrow:
			// Tapping any of the five icons or the arrow opens the running-app screen.
			ActivityLauncher.startStopRunningActivity(this);
			
			break;
		case R.id.llGPS:
			try {
				// Opening the GPS settings screen
				SystemSettingsHelper.manageGPS(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tvShare:
			// The share text uses the current savedMinutes split into hours and minutes.
			SystemSettingsHelper.shareText(this, String.format(getString(R.string.text_share_msg), 
					savedMinutes / 60, savedMinutes % 60));
			break;
		case R.id.tvOptimizeing:
			// The first tap optimizes and sends an analytics event; once optimizeDone is true, the
			// same button closes the activity.
			if (!optimizeDone)
			{
			    ((BatteryApplication)getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory("Optimize Click").setAction("オプティマイズボタンを実際にタップした回数").setLabel("1.1").build());
				
				// With the running-apps toggle unchecked, optimization runs at once; otherwise
				// only the kill animation starts here, and runOptimize is not called from this
				// branch.
				if (!runningAppsCheck.isChecked()) {
					// optimize
					runOptimize();
				}else {
					playKillAnimation();
				}
				
			}
			else
				finish();
			break;
		}
		
		// The optimize button is left out, since runOptimize has already set the saved value or
		// the screen is closing.
		if (view.getId() != R.id.tvOptimizeing) {
			refreshSummary();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		switch (view.getId()) {
		case R.id.tbWifi:
			if (!wifiSwitch.isChecked())
				((TextView) findViewById(R.id.tvWifiStatus)).setText(getString(R.string.text_will_be_wifi_not_off));
			else
				((TextView) findViewById(R.id.tvWifiStatus)).setText(getString(R.string.text_will_be_wifi_off));
			break;
		case R.id.tbBluetooth:
			if (!bluetoothSwitch.isChecked())
				((TextView) findViewById(R.id.tvBluetoothStatus)).setText(getString(R.string.text_will_be_bluetooth_not_off));
			else
				((TextView) findViewById(R.id.tvBluetoothStatus)).setText(getString(R.string.text_will_be_bluetooth_off));
			break;
		case R.id.tbBrightness:
			// Brightness and screen timeout use the isChecked argument, while Wi-Fi and Bluetooth
			// read their switch; both give the new state because the listener runs after the
			// change.
			if (!isChecked)
				((TextView) findViewById(R.id.tvBrightnessStatus)).setText(getString(R.string.text_will_be_brightness_not_off));
			else
				((TextView) findViewById(R.id.tvBrightnessStatus)).setText(getString(R.string.text_will_be_brightness_off));
			break;
		case R.id.tbScreenTimeout:
			if (!isChecked)
				((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(getString(R.string.text_will_be_scrennlock_not_off));
			else
				((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(getString(R.string.text_will_be_scrennlock_off));
			break;
		}
		// Runs for every toggle, including the running-apps toggle, which has no case above.
		refreshSummary();
	}
	
	

	/**
	 * Gets the ImageView of running apps.
	 * @param position position of the icon (0 to 4)
	 * @return the ImageView of running apps
	 */
	private ImageView getAppIcon(int position) {
		ImageView imageView = null;
		// Any position outside 0 to 4 returns null.
		switch (position) {
		case 0:
			imageView = (ImageView) findViewById(R.id.ivAppIcon1);
			break;
		case 1:
			imageView = (ImageView) findViewById(R.id.ivAppIcon2);
			break;
		case 2:
			imageView = (ImageView) findViewById(R.id.ivAppIcon3);
			break;
		case 3:
			imageView = (ImageView) findViewById(R.id.ivAppIcon4);
			break;
		case 4:
			imageView = (ImageView) findViewById(R.id.ivAppIcon5);
			break;
		}
		
		return imageView;
	}
	
	
	/**
	 * Animated killing process
	 */
	final void playKillAnimation() {
		// All five icons animate whether or not a package is shown in them, each starting 250 ms
		// late.
		for (int i = 0; i < 5; i++) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.anim_app_kill);
			anim.setStartOffset(250);
			// Only the fifth icon's animation gets the listener, so it is notified once when that
			// icon's animation ends.
			if (i == 4)
			{
				OptimizeSlideListener listener = new OptimizeSlideListener(this);
				anim.setAnimationListener(listener);
			}
			getAppIcon(i).startAnimation(anim);
		}
	}
}
