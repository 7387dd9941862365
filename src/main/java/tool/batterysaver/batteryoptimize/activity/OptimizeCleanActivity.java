/*
 * Shows a battery optimization screen that checks screen brightness, screen timeout, Wi-Fi,
 * Bluetooth, GPS and how recently apps were killed, lets the user choose which of these to change,
 * and then applies the choices. onCreate decides which rows are pending and staggers their hide
 * animations. onResume starts the running-app query and refreshes the time estimate, and each
 * toggle change reruns refreshSummary, which rebuilds totalOptimizeMinutes from the toggles and
 * the app rows in the content provider. Tapping the optimize text either calls applyOptimizations
 * directly or, when the running-apps switch is on, first plays the icon kill animation whose end
 * triggers it. The pending flags and optimizeDone are shared state: applyOptimizations clears
 * flags as it acts, and once optimizeDone is set the total stops changing and the same button
 * closes the activity.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import jp.pridatra.ilibrary.BitmapLoader;
import jp.pridatra.ilibrary.utils.PrefStore;
import jp.pridatra.ilibrary.utils.SystemSettingsHelper;

import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.listener.ListScrollController;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;
import apps.batterysaver.fastcharger.util.TimeEstimator;
import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;
import tool.batterysaver.batteryoptimize.database.AppInfoValues;
import tool.batterysaver.batteryoptimize.view.AnimNumTextView;

public class OptimizeCleanActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Built in onCreate with this activity and the content resolver; onResume uses it to start the
     * running-app query.
     */
    private RunningAppsQueryHandler queryHandler = null;
    /**
     * Preferences store named "preBattery". It holds the last task-kill time, which gates app
     * killing for five minutes, and the minutes added by the last optimization.
     */
    private PrefStore prefs = null;

    /**
     * Package names read by the static icon helpers. showAppIcons shows the first five, and
     * clearAppIcons drops up to five from the front.
     */
    ArrayList<String> runningAppPackages = null;

    // 最適化で延長される時間（分）
    private int totalOptimizeMinutes = 0;
    /**
     * Stagger counters for row animations. Each hide or show call raises its counter by one and
     * waits counter × 400 ms. The counters are only ever increased in this class, so later rows
     * start later.
     */
    private int hideDelaySlot = 0;
    private int showDelaySlot = 0;
    private Handler handler = null;

    private ListScrollController nativeAdAdapter = null;

    /**
     * True while running apps are still to be killed. onCreate clears it when the last kill was
     * within five minutes, and applyOptimizations clears it after killing.
     */
    boolean killAppsPending = false;
    private boolean brightnessPending = false;
    private boolean screenTimeoutPending = false;
    private boolean wifiPending = false;
    private boolean bluetoothPending = false;
    /**
     * Set alongside killAppsPending in onCreate, but not read anywhere else in this class.
     */
    private boolean showRunningApps = true;
    private boolean gpsPending = false;
    /**
     * Once true, refreshSummary keeps the current totalOptimizeMinutes instead of recomputing it,
     * and tapping tvOptimizeing finishes the activity.
     */
    private boolean optimizeDone = false;
    
    /**
     * Set by applyOptimizations when GPS is still on. The final check treats this as unfinished
     * work, because GPS is left for the user to turn off.
     */
    private boolean gpsManualPending = false;

    /**
     * Checked means "apply this change". onCheckedChanged updates each row's status text and the
     * time estimate.
     */
    private ToggleButton runningAppsToggle = null;
    private ToggleButton brightnessToggle = null;
    private ToggleButton screenTimeoutToggle = null;
    private ToggleButton wifiToggle = null;
    private ToggleButton bluetoothToggle = null;
    private ToggleButton runningAppsSwitch = null;

    /**
     * 実行中アプリのアイコンを最大5件まで表示する
     */
    static void showAppIcons(OptimizeCleanActivity activity) {
        // Shows min(size, 5) icons, one per slot in getAppIconView. For example, 3 packages fill
        // slots 0 to 2 and leave slots 3 and 4 as they were.
        for (int i = 0; i < activity.runningAppPackages.size() && i < 5; i++) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_app_kill_return);
            // The bitmap is looked up by package name, so the list order decides which icon lands
            // in which slot.
            activity.getAppIconView(i).setImageBitmap(BitmapLoader.loadBitmap(activity.runningAppPackages.get(i)));
            activity.getAppIconView(i).startAnimation(animation);
            activity.getAppIconView(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 表示中のアプリアイコンを消す
     */
    static void clearAppIcons(OptimizeCleanActivity activity) {
        // Always walks all five slots, whether or not they were filled. A list of 7 packages keeps
        // its last 2, and a list of 2 empties out while all five slots are still cleared.
        for (int i = 0; i < 5; i++) {
            // remove(0) throws on an empty list. The exception is swallowed so that the slot below
            // is still blanked.
            try {
                activity.runningAppPackages.remove(0);
            } catch (Exception e) {
            }
            activity.getAppIconView(i).setImageBitmap(null);
            activity.getAppIconView(i).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize_clean);
        // Handler on the main thread, used for the delayed row animations.
        handler = new Handler();

        queryHandler = new RunningAppsQueryHandler(OptimizeCleanActivity.this, getContentResolver());
        prefs = new PrefStore(this, "preBattery");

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

        runningAppsToggle = (ToggleButton) findViewById(R.id.tbRunningApps);
        brightnessToggle = (ToggleButton) findViewById(R.id.tbBrightness);
        screenTimeoutToggle = (ToggleButton) findViewById(R.id.tbScreenTimeout);
        wifiToggle = (ToggleButton) findViewById(R.id.tbWifi);
        bluetoothToggle = (ToggleButton) findViewById(R.id.tbBluetooth);
        runningAppsSwitch = (ToggleButton) findViewById(R.id.tbRunningApps);

        runningAppsToggle.setOnCheckedChangeListener(this);
        brightnessToggle.setOnCheckedChangeListener(this);
        screenTimeoutToggle.setOnCheckedChangeListener(this);
        wifiToggle.setOnCheckedChangeListener(this);
        bluetoothToggle.setOnCheckedChangeListener(this);
        runningAppsSwitch.setOnCheckedChangeListener(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The native-ad list controller is created only when the "per_key_ad_none_disp_flag"
        // preference is false (the default). Otherwise nativeAdAdapter stays null.
        boolean adsHidden = prefs.getBoolean("per_key_ad_none_disp_flag", false);
        if(!adsHidden) {
            nativeAdAdapter = new ListScrollController((ListView) findViewById(R.id.lvMopubNativeAdListView), "YOUR_NATIVE_AD_UNIT_ID");
        }

        // 明るさ最適化の判定
        brightnessPending = false;
        // Brightness counts as pending only when auto-brightness is off and the level is at least
        // 80 percent. For example, 85 shows the row and 79 hides it and its border.
        boolean isAutoBright = SystemSettings.isAutoBrightness(getApplicationContext());
        if (!isAutoBright) {
            int brightness = SystemSettings.getScreenBrightnessPercent(getApplicationContext());
            if (80 <= brightness) {
                brightnessPending = true;
                brightnessToggle.setChecked(false);
                findViewById(R.id.llBrightness).setVisibility(View.VISIBLE);
                // Rows that stay visible start INVISIBLE and get a staggered hide animation. With
                // all five settings pending, the delays are 400, 800, 1200, 1600 and 2000 ms in
                // this order.
                hideLayoutDelayed((LinearLayout) findViewById(R.id.llBrightness));
            } else {
                findViewById(R.id.llBrightnessBorder).setVisibility(View.GONE);
                findViewById(R.id.llBrightness).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.llBrightnessBorder).setVisibility(View.GONE);
            findViewById(R.id.llBrightness).setVisibility(View.GONE);
        }

        // スクリーンタイムアウト最適化の判定
        screenTimeoutPending = false;
        int timeout = SystemSettings.getScreenOffTimeout(getApplicationContext());
        // The timeout is compared in milliseconds, and only values above one minute are pending.
        // For example, 120000 is pending and 60000 is not.
        if (60000 < timeout) {
            screenTimeoutPending = true;
            screenTimeoutToggle.setChecked(false);
            findViewById(R.id.llScreenTimeOut).setVisibility(View.VISIBLE);
            hideLayoutDelayed((LinearLayout) findViewById(R.id.llScreenTimeOut));
        } else {
            findViewById(R.id.llScreenTimeOut).setVisibility(View.GONE);
            findViewById(R.id.llScreenTimeoutBorder).setVisibility(View.GONE);
        }

        // WiFi最適化の判定
        wifiPending = false;
        // Wi-Fi is pending whenever it is on. Its toggle starts unchecked, so the user must opt
        // in.
        if (SystemSettings.isWifiEnabled(getApplicationContext())) {
            wifiPending = true;
            wifiToggle.setChecked(false);
            findViewById(R.id.llWifi).setVisibility(View.VISIBLE);
            hideLayoutDelayed((LinearLayout) findViewById(R.id.llWifi));
        } else {
            findViewById(R.id.llWifi).setVisibility(View.GONE);
            findViewById(R.id.llWifiBorder).setVisibility(View.GONE);
        }

        // Bluetooth最適化の判定
        bluetoothPending = false;
        // Bluetooth is pending whenever it is on. Unlike the other rows, its toggle starts
        // checked, so the change is applied unless the user unchecks it.
        if (SystemSettings.isBluetoothEnabled()) {
            bluetoothPending = true;
            bluetoothToggle.setChecked(true);
            findViewById(R.id.llBluetooth).setVisibility(View.VISIBLE);
            hideLayoutDelayed((LinearLayout) findViewById(R.id.llBluetooth));
        } else {
            findViewById(R.id.llBluetooth).setVisibility(View.GONE);
            findViewById(R.id.llBlutoothBorder).setVisibility(View.GONE);
        }

        // GPS最適化の判定
        if (SystemSettings.isGpsEnabled(getApplicationContext())) {
            // GPS has no toggle. It is pending whenever it is on, and tapping its row goes through
            // SystemSettingsHelper.manageGPS.
            gpsPending = true;
            findViewById(R.id.llGPS).setVisibility(View.VISIBLE);
            hideLayoutDelayed((LinearLayout) findViewById(R.id.llGPS));
        } else {
            findViewById(R.id.llGPS).setVisibility(View.GONE);
            findViewById(R.id.llGPSBorder).setVisibility(View.GONE);
        }

        // アプリタスクキル最適化の判定。前回5分以内にキルしていたら、キルしない。
        killAppsPending = true;
        showRunningApps = true;
        // -1 means no kill has been recorded. For example, a kill 4 minutes ago (240000 ms ≤
        // 300000) skips killing and hides the app list, while 6 minutes ago keeps it and checks
        // the switch.
        long killTime = prefs.getLong("pre_key_task_kill_time", -1);
        if (killTime != -1 && System.currentTimeMillis() - killTime <= 1000 * 60 * 5) {
            killAppsPending = false;
            showRunningApps = false;
            findViewById(R.id.llRunApps).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvRunningAppStatus)).setText(getString(R.string.text_will_be_non_kill_apps));
        } else {
            killAppsPending = true;
            showRunningApps = true;
            runningAppsSwitch.setChecked(true);
        }

        // はじめから最適化された状態の場合
        if ((brightnessPending == false && screenTimeoutPending == false && wifiPending == false && bluetoothPending == false && gpsPending == false && killAppsPending == false)) {
            // Nothing is left to change, so the screen opens in its finished state. The summary
            // stays frozen, and the optimize text now closes the activity.
            optimizeDone = true;
            findViewById(R.id.llNoOptimize).setVisibility(View.VISIBLE);
            findViewById(R.id.llOptimize).setVisibility(View.GONE);
            findViewById(R.id.llOptimizeTime).setVisibility(View.GONE);
            findViewById(R.id.llcoreandroidFamily).setVisibility(View.VISIBLE);
            findViewById(R.id.tvExtrant).setVisibility(View.VISIBLE);
            findViewById(R.id.tvShare).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.tvOptimizeing)).setText(getString(R.string.text_done));
            playFinishAnimation();

        } else {
            findViewById(R.id.llNoOptimize).setVisibility(View.GONE);
            findViewById(R.id.llOptimize).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        // The query is tagged with the running-app-list token and filtered by the no-white-list
        // URI. It runs on every resume, so the list reflects apps started while the activity was
        // away.
        queryHandler.startQuery(R.id.token_appinfo_runningapp_list, null, AppInfoContract.getNoWhiteListUri(),
                null, null, null, null);
        // Recomputes the estimate on every resume, because the toggles or the app rows may have
        // changed.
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
        // With request code 7, GPS is rechecked. If it is now off, the row and its border
        // disappear and gpsPending is cleared, which removes GPS from the drain bonus and from the
        // completion check.
        if (requestCode == 7) {
            if (SystemSettings.isGpsEnabled(getApplicationContext())) {
                findViewById(R.id.llGPS).setVisibility(View.VISIBLE);
            } else {
                gpsPending = false;
                findViewById(R.id.llGPS).setVisibility(View.GONE);
                findViewById(R.id.llGPSBorder).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 最適化で延長される時間（分）を算出
     */
    private int calculateOptimizeMinutes() {
        // Adds minutes per non-white-listed app by CPU time, then adds the settings bonus. For
        // example, apps with CPU times 50, 250 and 5000 give 8 + 20 + 42 = 70, plus
        // BatteryUtils.getDrainBonus.
        int mins = 0;

        // アプリ
        if (killAppsPending) {
            // App minutes count only while a kill is still pending and the switch is on. Once
            // applyOptimizations clears killAppsPending, this part adds 0.
            if (runningAppsSwitch.isChecked()) {
                Cursor cursor = getContentResolver().query(AppInfoContract.getNoWhiteListUri(), null, null, null,
                        null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        do {
                            long cpu = AppInfoContract.getCpuTime(cursor);
                            // The buckets are <100, 100–300, 301–2000 and above. For integer CPU
                            // times they leave no gap, and negative values fall into the first
                            // bucket.
                            if (cpu < 100) {
                                mins += 8;
                            } else if (100 <= cpu && cpu <= 300) {
                                mins += 20;
                            } else if (301 <= cpu && cpu <= 2000) {
                                mins += 32;
                            } else {
                                mins += 42;
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        }

        // The bonus takes the checked state of brightness, Wi-Fi, timeout and Bluetooth, while GPS
        // uses gpsPending because it has no toggle.
        return mins + BatteryUtils.getDrainBonus(OptimizeCleanActivity.this, brightnessToggle.isChecked(), wifiToggle.isChecked(), screenTimeoutToggle.isChecked(), bluetoothToggle.isChecked(), gpsPending);
    }

    void refreshSummary() {
        // After optimization the total stays at the value that was applied, so later refreshes
        // only redraw it.
        if (optimizeDone == false) {
            totalOptimizeMinutes = calculateOptimizeMinutes();
        }
        updateTimeViews();
    }

    final void updateTimeViews() {
        // The current estimate comes from the battery level and scale held by the application
        // object. Index 0 goes to the hour view and index 1 to the minute view, and each view's
        // animation is stopped before it restarts.
        BatteryApplication app = (BatteryApplication)getApplication();

        // 時間表示
        Integer[] minutes = TimeEstimator.getEstimatedTime(OptimizeCleanActivity.this, app.batteryLevel, app.batteryScale);
        ((AnimNumTextView) findViewById(R.id.tvHour)).stopAnimation();
        ((AnimNumTextView) findViewById(R.id.tvMinuits)).stopAnimation();
        ((AnimNumTextView) findViewById(R.id.tvHour)).startAnimation(minutes[0]);
        ((AnimNumTextView) findViewById(R.id.tvMinuits)).startAnimation(minutes[1]);

        // 最適化後の時間表示
        ((AnimNumTextView) findViewById(R.id.tvAfterHour2)).stopAnimation();
        ((AnimNumTextView) findViewById(R.id.tvAfterMinuits)).stopAnimation();
        ((AnimNumTextView) findViewById(R.id.tvAfterHour2)).startAnimation(totalOptimizeMinutes / 60);
        ((AnimNumTextView) findViewById(R.id.tvAfterMinuits)).startAnimation(totalOptimizeMinutes % 60);
    }

    /**
     * Hides a row with an animation after hideDelaySlot × 400 ms. The view is made INVISIBLE at
     * once, so it never flashes in its final state before the animation starts.
     */
    private void hideLayoutDelayed(final LinearLayout view) {
        hideDelaySlot++;
        view.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation anim = AnimationUtils.loadAnimation(OptimizeCleanActivity.this, R.anim.anim_list_optimize_hide);
                anim.setInterpolator(new LinearInterpolator());
                view.startAnimation(anim);
            }
        }, hideDelaySlot * 400);
    }

    /**
     * Reveals a row that was not applied after showDelaySlot × 400 ms, and hides the given
     * loading/border layout when the delay ends. It is used for rows left unchanged.
     */
    private void showLayoutDelayed(final LinearLayout view, final LinearLayout loading) {
        showDelaySlot++;
        view.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(OptimizeCleanActivity.this, R.anim.anim_list_optimize_show);
                anim.setInterpolator(new LinearInterpolator());
                view.startAnimation(anim);
            }
        }, showDelaySlot * 400);
    }

    /**
     * Same as showLayoutDelayed, but it also sets the border background when it runs.
     * applyOptimizations uses it for rows whose change was applied.
     */
    private void showBorderedLayoutDelayed(final LinearLayout view, final LinearLayout loading) {
        showDelaySlot++;
        view.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(OptimizeCleanActivity.this, R.anim.anim_list_optimize_show);
                anim.setInterpolator(new LinearInterpolator());
                view.startAnimation(anim);
                view.setBackgroundResource(R.drawable.border);
            }
        }, showDelaySlot * 400);
    }

    private void playFinishAnimation() {
        // The rotation is attached with setAnimation rather than startAnimation, so it begins when
        // the circle view is next drawn.
        findViewById(R.id.ivCircle).setAnimation(AnimationUtils.loadAnimation(OptimizeCleanActivity.this, R.anim.rotate_circle));
        final Animation animation = AnimationUtils.loadAnimation(OptimizeCleanActivity.this, R.anim.anim_list_optimize_finish);
        animation.setInterpolator(new LinearInterpolator());
        // The check mark is made visible before its finish animation is attached, so the animation
        // has a visible view to run on.
        findViewById(R.id.ivAfterCheck).setVisibility(View.VISIBLE);
        findViewById(R.id.ivAfterCheck).setAnimation(animation);
        animation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
            }
        });
    }

    /**
     * optimizeDone is set first so that refreshSummary stops recomputing while settings are being
     * changed.
     */
    final void applyOptimizations() {
        optimizeDone = true;
        // Saves the minutes before killAppsPending is cleared below. Computed afterwards, the app
        // portion would drop to 0.
        prefs.putInt("pre_key_optimize_add_remaing", calculateOptimizeMinutes());

        // アプリタスクキル
        if (killAppsPending && runningAppsSwitch.isChecked()) {
            // For each app row: its background processes are killed by package name, and the row's
            // running flag is set to false through the content provider by its id.
            killAppsPending = false;
            Cursor cursor = getContentResolver().query(AppInfoContract.getNoWhiteListUri(), null, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                do {
                    ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(AppInfoContract.getPackageName(cursor));

                    AppInfoValues update = new AppInfoValues();
                    update.setRunning(false);
                    getApplicationContext().getContentResolver().update(AppInfoContract.getUriForId(AppInfoContract.getId(cursor)), update.getValues(), null, null);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // Recording the time makes the next onCreate within five minutes skip app killing.
            prefs.putLong("pre_key_task_kill_time", System.currentTimeMillis());

            // The app list is hidden and the count set to 0, because all listed apps were just
            // killed.
            showBorderedLayoutDelayed((LinearLayout) findViewById(R.id.llRunApps), (LinearLayout) findViewById(R.id.llRunAppsBorder));
            findViewById(R.id.llApps).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvRunningAppStatus)).setText(getString(R.string.text_will_be_non_kill_apps));
            ((TextView) findViewById(R.id.tvRuninngAppCount)).setText(String.format(getString(R.string.text_format_running_apps), 0));

        } else {
            // Rows not acted on are still revealed if they were visible, with red-tinted status
            // text showing that the setting was kept. Brightness shows the current percentage.
            if (findViewById(R.id.llApps).getVisibility() == View.VISIBLE) {
                showLayoutDelayed((LinearLayout) findViewById(R.id.llApps), (LinearLayout) findViewById(R.id.llRunAppsBorder));
            }
        }

        // 明るさ
        if (brightnessToggle.isChecked()) {
            brightnessPending = false;
            // Switches auto-brightness on instead of lowering the level. The border layout is then
            // hidden right away, so it does not wait for the delayed runnable.
            SystemSettings.setAutoBrightness(this, true);
            showBorderedLayoutDelayed((LinearLayout) findViewById(R.id.llBrightness), (LinearLayout) findViewById(R.id.llBrightnessBorder));
            findViewById(R.id.llBrightnessBorder).setVisibility(View.GONE);
        } else {
            if (findViewById(R.id.llBrightness).getVisibility() == View.VISIBLE) {
                showLayoutDelayed((LinearLayout) findViewById(R.id.llBrightness), (LinearLayout) findViewById(R.id.llBrightnessBorder));
                ((TextView) findViewById(R.id.tvBrightnessStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
                ((TextView) findViewById(R.id.tvBrightnessStatus)).setText(String.format(getString(R.string.text_optimize_after_brightness), SystemSettings.getScreenBrightnessPercent(OptimizeCleanActivity.this)));
            }
        }

        // タイムアウト
        if (screenTimeoutToggle.isChecked()) {
            screenTimeoutPending = false;
            // Sets the timeout to 60000 ms, the same one-minute limit that onCreate uses to decide
            // the timeout is pending. An unapplied timeout is shown in seconds (timeout / 1000).
            SystemSettings.setScreenOffTimeout(this, 60000);
            showBorderedLayoutDelayed((LinearLayout) findViewById(R.id.llScreenTimeOut), (LinearLayout) findViewById(R.id.llScreenTimeoutBorder));
            findViewById(R.id.llScreenTimeoutBorder).setVisibility(View.GONE);
        } else {
            if (findViewById(R.id.llScreenTimeOut).getVisibility() == View.VISIBLE) {
                showLayoutDelayed((LinearLayout) findViewById(R.id.llScreenTimeOut), (LinearLayout) findViewById(R.id.llScreenTimeoutBorder));
                int timeout = SystemSettings.getScreenOffTimeout(OptimizeCleanActivity.this);
                ((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
                ((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(String.format(getString(R.string.text_optimize_after_screen_timeout), (timeout / 1000)));
            }
        }

        // Wifi
        if (wifiToggle.isChecked()) {
            wifiPending = false;
            // Turns Wi-Fi off through SystemSettings and clears wifiPending so the completion
            // check can pass.
            SystemSettings.setWifiEnabled(this, false);
            showBorderedLayoutDelayed((LinearLayout) findViewById(R.id.llWifi), (LinearLayout) findViewById(R.id.llWifiBorder));
            findViewById(R.id.llWifiBorder).setVisibility(View.GONE);
        } else {
            if (findViewById(R.id.llWifi).getVisibility() == View.VISIBLE) {
                showLayoutDelayed((LinearLayout) findViewById(R.id.llWifi), (LinearLayout) findViewById(R.id.llWifiBorder));
                ((TextView) findViewById(R.id.tvWifiStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
                ((TextView) findViewById(R.id.tvWifiStatus)).setText(String.format(getString(R.string.text_optimize_after), getString(R.string.text_setting_on)));
            }
        }

        // Bluetooth
        if (bluetoothToggle.isChecked()) {
            bluetoothPending = false;
            // Turns Bluetooth off through SystemSettings.setBluetoothEnabled(false) and clears
            // bluetoothPending.
            SystemSettings.setBluetoothEnabled(false);
            showBorderedLayoutDelayed((LinearLayout) findViewById(R.id.llBluetooth), (LinearLayout) findViewById(R.id.llBlutoothBorder));
            findViewById(R.id.llBlutoothBorder).setVisibility(View.GONE);
        } else {
            if (findViewById(R.id.llBluetooth).getVisibility() == View.VISIBLE) {
                showLayoutDelayed((LinearLayout) findViewById(R.id.llBluetooth), (LinearLayout) findViewById(R.id.llBlutoothBorder));
                ((TextView) findViewById(R.id.tvBluetoothStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
                ((TextView) findViewById(R.id.tvBluetoothStatus)).setText(String.format(getString(R.string.text_optimize_after), getString(R.string.text_setting_on)));
            }
        }

        // GPS
        if (gpsPending) {
            // GPS is not switched off here. gpsPending stays true, gpsManualPending is set, and
            // the status asks the user to turn GPS off themselves.
            gpsManualPending = true;
            ((TextView) findViewById(R.id.tvGPSStatus)).setText(getString(R.string.text_please_turn_off_manually));
            if (findViewById(R.id.llGPS).getVisibility() == View.VISIBLE) {
                showLayoutDelayed((LinearLayout) findViewById(R.id.llGPS), (LinearLayout) findViewById(R.id.llGPSBorder));
                ((TextView) findViewById(R.id.tvGPSStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
                ((TextView) findViewById(R.id.tvGPSStatus)).setText(getString(R.string.text_please_turn_off_manually));
            }
        } else {
            if (findViewById(R.id.llGPS).getVisibility() == View.VISIBLE) {
                showLayoutDelayed((LinearLayout) findViewById(R.id.llGPS), (LinearLayout) findViewById(R.id.llGPSBorder));
                ((TextView) findViewById(R.id.tvGPSStatus)).setTextColor(getResources().getColor(R.color.text_color_opt_setting_off));
                ((TextView) findViewById(R.id.tvGPSStatus)).setText(String.format(getString(R.string.text_optimize_after), getString(R.string.text_setting_on)));
            }
        }

        // Decides the final screen. Both branches show the share button, set the post-optimization
        // texts and play the finish animation, and the second branch also makes llOptimize
        // visible.
        if (brightnessPending == false && screenTimeoutPending == false && wifiPending == false && gpsPending == false && bluetoothPending == false && killAppsPending == false && gpsManualPending == false) {
            findViewById(R.id.tvShare).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvStatus)).setText(getString(R.string.text_post_optimization));
            ((TextView) findViewById(R.id.tvAddional)).setText(getString(R.string.text_time_saved));

            ((TextView) findViewById(R.id.tvOptimizeing)).setText(getString(R.string.text_done));
            playFinishAnimation();
        } else {
            findViewById(R.id.llOptimize).setVisibility(View.VISIBLE);
            findViewById(R.id.tvShare).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvStatus)).setText(getString(R.string.text_post_optimization));
            ((TextView) findViewById(R.id.tvAddional)).setText(getString(R.string.text_time_saved));
            ((TextView) findViewById(R.id.tvOptimizeing)).setText(getString(R.string.text_done));
            playFinishAnimation();
        }

        showDelaySlot += 2;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, showDelaySlot * 400);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRunningApps:
                // Toggling the switch fires onCheckedChanged, which refreshes the summary. onClick
                // then refreshes it once more below.
                runningAppsSwitch.setChecked(!runningAppsSwitch.isChecked());
                break;
            case R.id.ivAppIcon1:
            case R.id.ivAppIcon2:
            case R.id.ivAppIcon3:
            case R.id.ivAppIcon4:
            case R.id.ivAppIcon5:
            case R.id.ivArrow:
                // Each app icon and the arrow open the running-apps screen through
                // ActivityLauncher.
                ActivityLauncher.startStopRunningActivity(this);
                break;
            case R.id.llBrightness:
                // Tapping a whole row flips its toggle. The status text set here matches the text
                // that onCheckedChanged sets for the same state.
                brightnessToggle.setChecked(!brightnessToggle.isChecked());
                if (!brightnessToggle.isChecked()) {
                    ((TextView) findViewById(R.id.tvBrightnessStatus)).setText(getString(R.string.text_will_be_brightness_not_off));
                } else {
                    ((TextView) findViewById(R.id.tvBrightnessStatus)).setText(getString(R.string.text_will_be_brightness_off));
                }
                break;
            case R.id.llScreenTimeOut:
                screenTimeoutToggle.setChecked(!screenTimeoutToggle.isChecked());
                if (!screenTimeoutToggle.isChecked()) {
                    ((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(getString(R.string.text_will_be_scrennlock_not_off));
                } else {
                    ((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(getString(R.string.text_will_be_scrennlock_off));
                }
                break;
            case R.id.llWifi:
                wifiToggle.setChecked(!wifiToggle.isChecked());
                if (!wifiToggle.isChecked()) {
                    ((TextView) findViewById(R.id.tvWifiStatus)).setText(getString(R.string.text_will_be_wifi_not_off));
                } else {
                    ((TextView) findViewById(R.id.tvWifiStatus)).setText(getString(R.string.text_will_be_wifi_off));
                }
                break;
            case R.id.llBluetooth:
                bluetoothToggle.setChecked(!bluetoothToggle.isChecked());
                if (!bluetoothToggle.isChecked()) {
                    ((TextView) findViewById(R.id.tvBluetoothStatus)).setText(getString(R.string.text_will_be_bluetooth_not_off));
                } else {
                    ((TextView) findViewById(R.id.tvBluetoothStatus)).setText(getString(R.string.text_will_be_bluetooth_off));
                }
                break;
            case R.id.llGPS:
                try {
                    // Exceptions from manageGPS are printed and ignored, so a failure leaves the
                    // row unchanged.
                    SystemSettingsHelper.manageGPS(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvShare:
                // Shares the saved time split into hours and minutes. For example, 70 minutes is
                // sent as 1 and 10.
                SystemSettingsHelper.shareText(OptimizeCleanActivity.this, String.format(getString(R.string.text_share_msg), totalOptimizeMinutes / 60, totalOptimizeMinutes % 60));
                break;
            case R.id.tvOptimizeing:
                if (!optimizeDone) {
                    // Before optimizing, an analytics event is sent through the application's
                    // tracker. With the running-apps switch off, the changes apply at once;
                    // otherwise the kill animation runs first and applies them when it ends.
                    BatteryApplication app = (BatteryApplication)getApplication();
                    // 解析Tracker：クリックイベントの送信
                    app.getTracker().send(new HitBuilders
                            .EventBuilder()
                            .setCategory("Optimize Click")
                            .setAction("オプティマイズボタンを実際にタップした回数")
                            .setLabel("1.0")
                            .build());

                    if (!runningAppsSwitch.isChecked()) {
                        applyOptimizations();
                    } else {
                        animateAppIconsKill();
                    }
                } else {
                    // Once optimization is done, the same text closes the screen.
                    finish();
                }
                break;
        }

        // The optimize click is excluded because applyOptimizations has already frozen the total
        // and drawn its own state.
        if (v.getId() != R.id.tvOptimizeing) {
            refreshSummary();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the brightness, timeout, Wi-Fi and Bluetooth toggles update status text here. Every
        // change, including the running-apps switch, ends in refreshSummary so the estimate
        // follows the toggles.
        switch (buttonView.getId()) {
            case R.id.tbBrightness:
                if (!isChecked) {
                    ((TextView) findViewById(R.id.tvBrightnessStatus)).setText(getString(R.string.text_will_be_brightness_not_off));
                } else {
                    ((TextView) findViewById(R.id.tvBrightnessStatus)).setText(getString(R.string.text_will_be_brightness_off));
                }
                break;
            case R.id.tbScreenTimeout:
                if (!isChecked) {
                    ((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(getString(R.string.text_will_be_scrennlock_not_off));
                } else {
                    ((TextView) findViewById(R.id.tvScreenTimeOutStatus)).setText(getString(R.string.text_will_be_scrennlock_off));
                }
                break;
            case R.id.tbWifi:
                // Reading the toggle gives the same value as isChecked, because the listener runs
                // after the state has changed.
                if (!wifiToggle.isChecked()) {
                    ((TextView) findViewById(R.id.tvWifiStatus)).setText(getString(R.string.text_will_be_wifi_not_off));
                } else {
                    ((TextView) findViewById(R.id.tvWifiStatus)).setText(getString(R.string.text_will_be_wifi_off));
                }
                break;
            case R.id.tbBluetooth:
                if (!bluetoothToggle.isChecked()) {
                    ((TextView) findViewById(R.id.tvBluetoothStatus)).setText(getString(R.string.text_will_be_bluetooth_not_off));
                } else {
                    ((TextView) findViewById(R.id.tvBluetoothStatus)).setText(getString(R.string.text_will_be_bluetooth_off));
                }
                break;
        }
        refreshSummary();
    }



    /**
     * Maps slot 0–4 to the five icon views. Any other index returns null, so callers keep to 0–4.
     */
    private ImageView getAppIconView(int index) {
        ImageView iv = null;
        switch (index) {
            case 0:
                iv = (ImageView) findViewById(R.id.ivAppIcon1);
                break;
            case 1:
                iv = (ImageView) findViewById(R.id.ivAppIcon2);
                break;
            case 2:
                iv = (ImageView) findViewById(R.id.ivAppIcon3);
                break;
            case 3:
                iv = (ImageView) findViewById(R.id.ivAppIcon4);
                break;
            case 4:
                iv = (ImageView) findViewById(R.id.ivAppIcon5);
                break;
        }
        return iv;
    }

    /**
     * Plays the kill animation on all five icon slots, each with a 250 ms start offset, whether or
     * not a slot holds an icon.
     */
    final void animateAppIconsKill() {
        for (int i = 0; i < 5; i++) {
            Animation anim = AnimationUtils.loadAnimation(OptimizeCleanActivity.this, R.anim.anim_app_kill);
            anim.setStartOffset(250);
            // Only the last slot gets a listener, so applyOptimizations runs once, after the fifth
            // animation ends.
            if (i == 4) {
                anim.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ViewGroup vg = (ViewGroup) OptimizeCleanActivity.this.findViewById(R.id.llOptimize);
                        // The null check skips applying when llOptimize cannot be found. Otherwise
                        // the layout is made visible before the changes are applied.
                        if (vg != null) {
                            vg.setVisibility(View.VISIBLE);
                            applyOptimizations();
                        }
                    }
                });
            }
            getAppIconView(i).startAnimation(anim);
        }
    }

}
