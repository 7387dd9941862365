/*
 * Shows battery status and a grid of one-tap device setting toggles (Wi-Fi, mobile data,
 * brightness, sync, GPS, airplane mode, Bluetooth, rotation, ringer mode and screen timeout)
 * inside a support Fragment. onCreateView wires every tile to the fragment's own click handler,
 * caches the views and registers a sync-settings observer. onResume registers a broadcast receiver
 * for radio and configuration changes, and onPause unregisters it. Clicks, broadcasts and sync
 * callbacks all end in refreshStatus, which rereads the device state and repaints icons and
 * labels. Cleanup is split: onPause stops the timer, animations and ringtone, and onDestroy drops
 * the sync listener.
 */
package apps.batterysaver.fastcharger.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncStatusObserver;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import apps.batterysaver.fastcharger.BatteryApplication;
import tool.batterysaver.batteryoptimize.view.AnimNumTextView;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;
import apps.batterysaver.fastcharger.util.TimeEstimator;
import apps.batterysaver.fastcharger.util.ToastHelper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Timer;

import jp.pridatra.ilibrary.utils.PrefStore;
import jp.pridatra.ilibrary.utils.SystemSettingsHelper;

import tool.batterysaver.batteryoptimize.R;

public final class FragmentTabOptimize extends Fragment
    implements SyncStatusObserver, View.OnClickListener{

    /**
     * View references are assigned in onCreateView and read by refreshStatus, so refreshStatus
     * must not run before the view exists.
     */
    private ImageView autoRotationIcon;
    private ImageView autoSyncIcon;
    private ImageView batteryBackgroundIcon;
    private AnimNumTextView batteryPercentView;
    private ImageView bluetoothIcon;
    private ImageView brightnessIcon;
    private TextView brightnessText;
    private ImageView dataIcon;
    private ImageView gpsIcon;
    private AnimNumTextView hourView;
    private AnimNumTextView minutesView;
    private ImageView planeIcon;
    private ImageView shareIcon;
    private ImageView timeLockIcon;
    private TextView timeLockText;
    private ImageView volumeIcon;
    private TextView volumeText;
    private ImageView wifiIcon;

    /**
     * Preference store named "preBattery", created in onCreateView; it holds the ad-visibility
     * flag and the last seen app-story count.
     */
    private PrefStore preferences = null;
    private StatesChangeReceiver statesReceiver = null;
    /**
     * Becomes true in onResume and false only in onDestroy, so it stays true across a pause;
     * refreshStatus repaints the setting tiles only while it is true.
     */
    private boolean resumed = false;
    /**
     * Token returned by ContentResolver.addStatusChangeListener; it is needed to unregister the
     * listener and is null when none is registered.
     */
    private Object syncListenerHandle = null;
    private Handler handler = null;
    /**
     * Seeded from the current Wi-Fi state in onCreateView and flipped by Wi-Fi taps; the
     * airplane-mode tap reads it before enabling airplane mode.
     */
    private boolean wifiOn = false;
    /**
     * Timer for the delayed task scheduled after the ringer tap; onPause cancels and clears it so
     * the task cannot run after the fragment leaves the screen.
     */
    private Timer timer = null;
    BatteryApplication app=null;
    /**
     * False until the first refreshStatus, which animates the percentage; later refreshes set the
     * text directly.
     */
    private boolean textInitialized = false;
    /**
     * The notification ringtone started by the ringer tap, kept in a field so onPause can stop it.
     */
    public Ringtone ringtone = null;

    /**
     * Any broadcast matching the filter built in onResume triggers a full repaint; the intent
     * contents are not inspected.
     */
    private class StatesChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshStatus();
        }
    }

    /**
     * Called by ContentResolver when sync settings change; the work is posted to the handler so it
     * runs on the thread that created it in onCreateView, which is the UI thread.
     */
    @Override
    public void onStatusChanged(int which) {
        handler.post(new TabOptimizeRunner(this));
    }

    /**
     * @return new object.
     */
    public static FragmentTabOptimize newInstance() {
        // Takes no arguments and sets no Bundle, so a recreated fragment needs nothing restored.
        FragmentTabOptimize fragment = new FragmentTabOptimize();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tab_optimize, container, false);
        view.findViewById(R.id.ivShare).setOnClickListener(this);
        view.findViewById(R.id.llOptimize).setOnClickListener(this);
        view.findViewById(R.id.llWifi).setOnClickListener(this);
        view.findViewById(R.id.llBluetooth).setOnClickListener(this);
        view.findViewById(R.id.llData).setOnClickListener(this);
        view.findViewById(R.id.llBrightness).setOnClickListener(this);
        view.findViewById(R.id.llAutoSync).setOnClickListener(this);
        view.findViewById(R.id.llGPS).setOnClickListener(this);
        view.findViewById(R.id.llPlane).setOnClickListener(this);
        // The Bluetooth tile is registered twice; the second call replaces the same listener, so
        // there is no visible effect.
        view.findViewById(R.id.llBluetooth).setOnClickListener(this);
        view.findViewById(R.id.llAutoRotation).setOnClickListener(this);
        view.findViewById(R.id.llVolume).setOnClickListener(this);
        view.findViewById(R.id.llTimeLock).setOnClickListener(this);

        batteryBackgroundIcon = (ImageView) view.findViewById(R.id.ivBackgroundBattery);
        hourView = (AnimNumTextView) view.findViewById(R.id.tvHourNum3);
        minutesView = (AnimNumTextView) view.findViewById(R.id.tvMinutesNum3);

        shareIcon = (ImageView) view.findViewById(R.id.ivShare);
        batteryPercentView = (AnimNumTextView) view.findViewById(R.id.tvBatteryPersentOpt);
        wifiIcon = (ImageView) view.findViewById(R.id.ivWifi);
        dataIcon = (ImageView) view.findViewById(R.id.ivData);
        brightnessIcon = (ImageView) view.findViewById(R.id.ivBrightness);
        brightnessText = (TextView) view.findViewById(R.id.tvBrightness);
        autoSyncIcon = (ImageView) view.findViewById(R.id.ivAutoSync);
        gpsIcon = (ImageView) view.findViewById(R.id.ivGPS);
        planeIcon = (ImageView) view.findViewById(R.id.ivPlane);
        bluetoothIcon = (ImageView) view.findViewById(R.id.ivBluetooth);
        volumeIcon = (ImageView) view.findViewById(R.id.ivVolume);
        volumeText = (TextView) view.findViewById(R.id.tvVolume);
        timeLockIcon = (ImageView) view.findViewById(R.id.ivTimeLock);
        timeLockText = (TextView) view.findViewById(R.id.tvTimeLock);
        autoRotationIcon = (ImageView) view.findViewById(R.id.ivAutoRotation);

        // Created on the UI thread so the runners posted from onStatusChanged can touch views.
        handler = new Handler();
        app=(BatteryApplication) getActivity().getApplication();
        preferences = new PrefStore(getActivity(), "preBattery");

        // When the ad-free flag is stored as true, the share button is hidden but still takes up
        // its layout space.
        if (preferences.getBoolean("per_key_ad_none_disp_flag", false)) {
            shareIcon.setVisibility(View.INVISIBLE);
        }

        // onCreateView can run more than once for a single fragment instance, so any earlier
        // listener is removed first; without this each view recreation would add one more
        // observer.
        if (syncListenerHandle != null) {
            ContentResolver.removeStatusChangeListener(syncListenerHandle);
        }
        syncListenerHandle = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, this);

        // Captures the Wi-Fi state as the view is built; later only Wi-Fi taps change the flag,
        // not the broadcasts.
        wifiOn = SystemSettings.isWifiEnabled(getActivity());

        return view;
    }

    @Override
    public void onResume() {
        // register broadcast receiver
        statesReceiver = new StatesChangeReceiver();
        // The receiver is rebuilt and registered on every resume and unregistered on every pause,
        // so the calls always come in pairs.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);// 言語・ロケール変更
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);// Airplane Mode変更
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// Wifi変更
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// Bluetooth状態変更
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);// GPS変更

        getActivity().registerReceiver(statesReceiver, filter);

        // Set before refreshStatus so that the first refresh after resuming also repaints the
        // setting tiles, not only the time and percentage.
        resumed = true;

        refreshStatus();

        // Restarts the rotating background animation on each resume.
        batteryBackgroundIcon.setAnimation(AnimationUtils.loadAnimation(
                getActivity(), R.anim.rotate_circle));

        // The inbox icon is lit while the stored count is below the application's current story
        // count; for example, stored 3 against a count of 5 shows btn_inbox_on until the share
        // button is tapped and the fragment resumes again.
        if(preferences.getInt("pre_key_app_story_notify",0)<app.appStoryCount) {
            shareIcon.setImageResource(R.drawable.btn_inbox_on);
        }
        else{
            shareIcon.setImageResource(R.drawable.btn_inbox);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cancelling here stops the pending task from the ringer tap; the field is cleared so the
        // next ringer tap starts a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hourView.stopAnimation();
        minutesView.stopAnimation();

        // Pairs with the registerReceiver call in onResume; broadcasts that arrive while paused
        // are not seen, and the next onResume refreshes anyway.
        getActivity().unregisterReceiver(statesReceiver);
        if (ringtone != null) {
            ringtone.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag before teardown makes any late refreshStatus call skip the setting
        // tiles.
        resumed = false;
        if (syncListenerHandle != null) {
            ContentResolver.removeStatusChangeListener(syncListenerHandle);
            syncListenerHandle = null;
        }

        // Destroys the loader with the app-list token id; no loader is started anywhere in this
        // class.
        getLoaderManager().destroyLoader(R.id.token_appinfo_app_list);

        super.onDestroy();
    }

    /**
     * ネットワーク、充電状態、充電レベルの更新
     */
    void refreshStatus() {
        // The activity is null once the fragment is detached, for example when a posted runner
        // arrives late, and every later step needs it as a Context.
        if (getActivity() == null) {
            return;
        }
        BatteryApplication ba = (BatteryApplication) getActivity()
                .getApplication();

        // The estimate comes from the application's cached battery level and scale; element 0
        // drives the hour counter and element 1 the minute counter.
        Integer[] time = TimeEstimator.getEstimatedTime(getActivity(),
                ba.batteryLevel, ba.batteryScale);
        // Stopping first makes each refresh restart the count animation from a clean state instead
        // of stacking animations.
        hourView.stopAnimation();
        minutesView.stopAnimation();
        hourView.startAnimation(time[0]);
        minutesView.startAnimation(time[1]);

        // After the first refresh the percentage is set with zero padding, so a level of 7 shows
        // as "07".
        if (textInitialized) {
            batteryPercentView.setText(String.format("%02d", app.batteryLevel));
        } else {
            textInitialized = true;
            batteryPercentView.stopAnimation();
            batteryPercentView.startAnimation(app.batteryLevel);
        }

        // Time and percentage always update; the remaining tiles are repainted only after the
        // first onResume.
        if (!resumed) {
            return;
        }

        if (SystemSettings.isWifiEnabled(getActivity())) {
            wifiIcon.setImageResource(R.drawable.btn_wifi_on);
        } else {
            wifiIcon.setImageResource(R.drawable.btn_wifi_off);
        }
        if (SystemSettings.isMobileDataEnabled(getActivity())) {
            dataIcon.setImageResource(R.drawable.btn_data_on);
        } else {
            dataIcon.setImageResource(R.drawable.btn_data_off);
        }

        // BatteryUtils folds auto mode and the brightness percentage into an index: 5 means auto,
        // 0 to 3 map to the 10, 20, 50 and 80 labels, and any other value shows 100.
        int brightnessLevel = BatteryUtils.getBrightnessLevel(SystemSettings.isAutoBrightness(getActivity()), SystemSettings.getScreenBrightnessPercent(getActivity()));

        if (brightnessLevel == 5) {
            brightnessIcon.setImageResource(R.drawable.btn_brightness_auto);
            brightnessText.setText(getString(R.string.text_auto));
        } else if (brightnessLevel == 0) {
            brightnessIcon.setImageResource(R.drawable.btn_brightness_0);
            brightnessText.setText(String.format(getString(R.string.text_brightness_persent),10));
        } else if (brightnessLevel == 1) {
            brightnessIcon.setImageResource(R.drawable.btn_brightness_20);
            brightnessText.setText(String.format(getString(R.string.text_brightness_persent),20));
        } else if (brightnessLevel == 2) {
            brightnessIcon.setImageResource(R.drawable.btn_brightness_50);
            brightnessText.setText(String.format(getString(R.string.text_brightness_persent),50));
        } else if (brightnessLevel == 3) {
            brightnessIcon.setImageResource(R.drawable.btn_brightness_80);
            brightnessText.setText(String.format(getString(R.string.text_brightness_persent),80));
        } else {
            brightnessIcon.setImageResource(R.drawable.btn_brightness_100);
            brightnessText.setText(String.format(getString(R.string.text_brightness_persent),100));
        }

        // Reads the global master auto-sync switch, the same value the sync observer watches.
        if (ContentResolver.getMasterSyncAutomatically()) {
            autoSyncIcon.setImageResource(R.drawable.btn_sync_on);
        } else {
            autoSyncIcon.setImageResource(R.drawable.btn_sync_off);
        }
        if (SystemSettings.isGpsEnabled(getActivity())) {
            gpsIcon.setImageResource(R.drawable.btn_gps_on);
        } else {
            gpsIcon.setImageResource(R.drawable.btn_gps_off);
        }
        if (SystemSettings.isAirplaneModeOn(getActivity())) {
            planeIcon.setImageResource(R.drawable.btn_plane_on);
        } else {
            planeIcon.setImageResource(R.drawable.btn_plane_off);
        }
        if (SystemSettings.isBluetoothEnabled()) {
            bluetoothIcon.setImageResource(R.drawable.btn_bluetooth_on);
        } else {
            bluetoothIcon.setImageResource(R.drawable.btn_bluetooth_off);
        }

        // Silent is checked before vibrate, so a device that reports both shows the silent icon;
        // the icon alone distinguishes the three modes.
        if (SystemSettings.isSilentMode(getActivity())) {
            //無音
            volumeIcon.setImageResource(R.drawable.btn_vol_off);
            volumeText.setText("1.1");
        } else if (SystemSettings.isVibrateMode(getActivity())) {
            //バイブ
            volumeIcon.setImageResource(R.drawable.btn_vibrate_on);
            volumeText.setText("1.1");
        } else {
            //サウンド有効
            volumeIcon.setImageResource(R.drawable.btn_vol_on);
            volumeText.setText("1.1");
        }

        // The timeout is read in milliseconds and truncated to whole seconds, then shown as the
        // nearest preset: 0–15 s shows 15 s, 16–45 shows 30 s, 46–85 shows 1 min, 86–350 shows 2
        // min, 351–1799 shows 10 min, and 1800 or more shows 30 min; a negative value leaves the
        // old text unchanged.
        int seconds=SystemSettings.getScreenOffTimeout(getActivity())/1000;
        // The two shortest presets use the "off" clock icon and the longer ones use the "on" icon.
        if(0<=seconds&&seconds<=15){
            timeLockIcon.setImageResource(R.drawable.btn_time_off);
            timeLockText.setText(String.format(getString(R.string.text_format_second_short), 15));
        } else if(16<=seconds&&seconds<=45){
            timeLockIcon.setImageResource(R.drawable.btn_time_off);
            timeLockText.setText(String.format(getString(R.string.text_format_second_short), 30));
        } else if(46<=seconds&&seconds<=85){
            timeLockIcon.setImageResource(R.drawable.btn_time_on);
            timeLockText.setText(String.format(getString(R.string.text_format_minitu_short), 1));
        } else if(86<=seconds&&seconds<=350){
            timeLockIcon.setImageResource(R.drawable.btn_time_on);
            timeLockText.setText(String.format(getString(R.string.text_format_minitu_short), 2));
        }else if(351<=seconds&&seconds<=1799){
            timeLockIcon.setImageResource(R.drawable.btn_time_on);
            timeLockText.setText(String.format(getString(R.string.text_format_minitu_short), 10));
        }else if(1800<=seconds) {
            timeLockIcon.setImageResource(R.drawable.btn_time_on);
            timeLockText.setText(String.format(getString(R.string.text_format_minitu_short), 30));
        }

        if(SystemSettings.isAutoRotateEnabled(getActivity())){
            autoRotationIcon.setImageResource(R.drawable.btn_rotate_on);
        }else{
            autoRotationIcon.setImageResource(R.drawable.btn_rotate_off);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch changes one setting and usually shows a toast naming the new value; every
        // case, including unknown ids, falls through to refreshStatus so the tiles match at once.
        switch (v.getId()) {
            case R.id.llOptimize:
                BatteryApplication application=(BatteryApplication)getActivity().getApplication();

                // An analytics event is sent before the optimize screen is opened, with a fixed
                // category and label.
                Tracker tracker = application.getTracker();
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Optimize Top")
                        .setAction("\u30aa\u30d7\u30c6\u30a3\u30de\u30a4\u30ba\u30bf\u30d6\u30c8\u30c3\u30d7\u306e\u3067\u304b\u3044\u5186\u3092\u30bf\u30c3\u30d7\u3057\u305f\u56de\u6570")
                        .setLabel("1.1")
                        .build());
                ActivityLauncher.startOptimizeCleanActivity(getActivity());
                break;
            case R.id.ivShare:
                // Storing the current story count marks the stories as seen, so the inbox icon
                // turns plain at the next onResume.
                preferences.putInt("pre_key_app_story_notify", app.appStoryCount);
                // Only outside a Japanese locale does the tap log an event and open the
                // recommended-apps screen; in a Japanese locale it only updates the stored count.
                if (!BatteryUtils.isJapaneseLocale()) {
                    Tracker trackerMore = ((BatteryApplication) getActivity().getApplication()).getTracker();
                    trackerMore.send(new HitBuilders.EventBuilder()
                            .setCategory("MoreApps In")
                            .setAction("MoreAPPS\u753b\u9762\u3092\u8868\u793a\u3059\u308b\u305f\u3081\u306e\u30dc\u30bf\u30f3\u3092\u30bf\u30c3\u30d7\u3057\u305f\u56de\u6570")
                            .setLabel("1.1")
                            .build());
                    ActivityLauncher.startRecommendAppActivity(getActivity());
                } else {
                }
                break;
            case R.id.llTimeLock:
                // Each tap advances the timeout to the next preset in milliseconds, using the same
                // second buckets as refreshStatus. For example, 600000 ms is 600 s, falls in
                // 351–1799, and becomes 1800000 ms; the next tap reads 1800 s and wraps to 15000
                // ms.
                int second = SystemSettings.getScreenOffTimeout(getActivity()) / 1000;
                if (0 <= second && second <= 15) {
                    //15 sec -> 30 sec
                    SystemSettings.setScreenOffTimeout(getActivity(), 30000);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_screen_time_out_short),
                                    String.format(
                                            getString(R.string.text_format_second_short), 30)));
                } else if (16 <= second && second <= 45) {
                    //30 sec -> 1 min
                    SystemSettings.setScreenOffTimeout(getActivity(), 60000);

                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_screen_time_out_short),
                                    String.format(
                                            getString(R.string.text_format_minitu_short), 1)));
                } else if (46 <= second && second <= 85) {
                    //1 min -> 2 min
                    SystemSettings.setScreenOffTimeout(getActivity(), 120000);

                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_screen_time_out_short),
                                    String.format(
                                            getString(R.string.text_format_minitu_short), 2)));
                } else if (86 <= second && second <= 350) {
                    //2 min -> 10 min
                    SystemSettings.setScreenOffTimeout(getActivity(), 600000);

                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_screen_time_out_short),
                                    String.format(
                                            getString(R.string.text_format_minitu_short), 10)));
                } else if ((351 <= second && second <= 1799) ||
                        1800 > second) {
                    //10 min -> 30 min
                    SystemSettings.setScreenOffTimeout(getActivity(), 1800000);

                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_screen_time_out_short),
                                    String.format(
                                            getString(R.string.text_format_minitu_short), 30)));
                } else {
                    //30 min -> 15 sec
                    SystemSettings.setScreenOffTimeout(getActivity(), 15000);

                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_screen_time_out_short),
                                    String.format(
                                            getString(R.string.text_format_second_short), 15)));
                }

                break;

            case R.id.llAutoRotation:
                //自動回転
                if (!SystemSettings.isAutoRotateEnabled(getActivity())) {
                    SystemSettings.setAutoRotate(getActivity(), true);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_auto_lotation),
                                    getString(R.string.text_setting_on)));
                } else {
                    SystemSettings.setAutoRotate(getActivity(), false);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_auto_lotation),
                                    getString(R.string.text_setting_off)));
                }
                break;
            case R.id.llPlane:
                //機内モード ON OFF
                if (!SystemSettings.isAirplaneModeOn(getActivity())) {
                    // The flag is true only when the last Wi-Fi tap turned Wi-Fi off, or when
                    // Wi-Fi was on as the view was built; in that case Wi-Fi is enabled again
                    // before airplane mode is switched on.
                    if (wifiOn) {
                        SystemSettings.setWifiEnabled(getActivity(), true);
                    }
                    // No toast is shown for airplane mode; the airplane-mode broadcast and the
                    // closing refreshStatus update the tile.
                    SystemSettings.setAirplaneMode(getActivity(), true);
                } else {
                    SystemSettings.setAirplaneMode(getActivity(), false);
                }
                break;
            case R.id.llGPS:
                //GPS ON OFF
                {
                    FragmentActivity act = getActivity();
                    // The helper receives both the fragment and its activity; any exception is
                    // printed and swallowed so the click still ends with a refresh.
                    try {
                        SystemSettingsHelper.changeGpsSetting(this, act);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.llAutoSync:
                //自動同期
                if (!ContentResolver.getMasterSyncAutomatically()) {
                    ContentResolver.setMasterSyncAutomatically(true);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_auto_sync),
                                    getString(R.string.text_setting_on)));
                } else {
                    ContentResolver.setMasterSyncAutomatically(false);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_auto_sync),
                                    getString(R.string.text_setting_off)));
                }
                break;
            case R.id.llBluetooth:
                //Bluetooth ON OFF
                if (!SystemSettings.isBluetoothEnabled()) {
                    SystemSettings.setBluetoothEnabled(true);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_bluetooth),
                                    getString(R.string.text_setting_on)));
                } else {
                    SystemSettings.setBluetoothEnabled(false);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_bluetooth),
                                    getString(R.string.text_setting_off)));
                }
                break;
            case R.id.llVolume:
                //バイブ → 無音 → Main
                if (!SystemSettings.isSilentMode(getActivity())) {
                    if (!SystemSettings.isVibrateMode(getActivity())) {
                        //バイブ有効
                        SystemSettings.setSoundMode(getActivity(), true);
                        SystemSettings.setVibrateMode(getActivity(), true);
                    } else {
                        SystemSettings.setSoundMode(getActivity(), false);
                        SystemSettings.setVibrateMode(getActivity(), false);
                        // The default notification sound is looked up on each tap and kept in the
                        // field so onPause can stop it if the fragment leaves the screen while it
                        // plays.
                        ringtone = RingtoneManager.getRingtone(getActivity(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        ringtone.play();
                        // Any earlier timer is cancelled before a new one is made, so at most one
                        // delayed task is pending; the task runs once, 1000 ms after the tap.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer=new Timer();
                        TabStopTimerTask task=new TabStopTimerTask(FragmentTabOptimize.this);
                        timer.schedule(task,1000);
                    }
                } else {

                    SystemSettings.setVibrateMode(getActivity(), false);
                    SystemSettings.setSoundMode(getActivity(), false);
                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                }
                break;
            case R.id.llData:
                if (!SystemSettings.isMobileDataEnabled(getActivity())) {
                    // The application context is passed here, not the activity, as it is in the
                    // Wi-Fi branch below.
                    SystemSettings.setMobileData(getActivity().getApplicationContext(), true);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_data),
                                    getString(R.string.text_setting_on)));
                } else {
                    SystemSettings.setMobileData(getActivity().getApplicationContext(), false);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_data),
                                    getString(R.string.text_setting_off)));
                }
                break;
            case R.id.llWifi:
                //wifi　ＯＮ／ＯＦＦ
                if (!SystemSettings.isWifiEnabled(getActivity())) {
                    // The flag records the opposite of the new Wi-Fi state: false after turning
                    // Wi-Fi on and true after turning it off, which the airplane-mode branch
                    // reads.
                    wifiOn = false;
                    SystemSettings.setWifiEnabled(getActivity().getApplicationContext(), true);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_wifi),
                                    getString(R.string.text_setting_on)));

                } else {

                    wifiOn = true;
                    SystemSettings.setWifiEnabled(getActivity().getApplicationContext(), false);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_wifi),
                                    getString(R.string.text_setting_off)));
                }
                break;
            case R.id.llBrightness:
                // Same index as in refreshStatus; each tap steps through auto, 10, 20, 50, 80, 100
                // and back to auto.
                int brightnessIdx=BatteryUtils.getBrightnessLevel(SystemSettings.isAutoBrightness(getActivity()), SystemSettings.getScreenBrightnessPercent(getActivity()));
                if(brightnessIdx==5){
                    // Auto mode is turned off before a manual value is written so that the manual
                    // value takes effect; only this branch disables auto.
                    SystemSettings.setAutoBrightness(getActivity(),false);
                    SystemSettings.setScreenBrightness(getActivity(), 10);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_brightness),
                                    String.format(getString(R.string.text_brightness_persent),10) ));
                }else if(brightnessIdx == 0){
                    SystemSettings.setScreenBrightness(getActivity(), 20);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_brightness),
                                    String.format(getString(R.string.text_brightness_persent),20) ));
                } else if(brightnessIdx == 1){
                    // The values written are 51 and 81 while the toasts show 50 and 80.
                    SystemSettings.setScreenBrightness(getActivity(), 51);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_brightness),
                                    String.format(getString(R.string.text_brightness_persent),50) ));
                } else if(brightnessIdx == 2){
                    SystemSettings.setScreenBrightness(getActivity(), 81);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_brightness),
                                    String.format(getString(R.string.text_brightness_persent),80) ));
                } else if(brightnessIdx == 3){
                    SystemSettings.setScreenBrightness(getActivity(), 100);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_brightness),
                                    String.format(getString(R.string.text_brightness_persent),100) ));
                } else{
                    // Any index other than 0–3 and 5, in practice the 100 level, switches back to
                    // auto brightness without writing a manual value.
                    SystemSettings.setAutoBrightness(getActivity(), true);
                    ToastHelper.showToast(
                            getActivity(),
                            String.format("%s : %s",
                                    getString(R.string.text_brightness),
                                    getString(R.string.text_auto)));
                }
                break;
            default:
                break;
        }
        // Repaints right after the change, so the tiles match without waiting for a broadcast,
        // including for settings such as brightness and timeout that no registered broadcast
        // reports.
        refreshStatus();
    }
}
