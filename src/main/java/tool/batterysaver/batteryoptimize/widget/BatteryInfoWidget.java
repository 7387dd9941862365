/*
 * Drives a home-screen battery widget that shows the charge percentage, an estimated remaining or
 * charging time, and buttons that toggle Wi-Fi, brightness, ringer mode and auto-rotate or open
 * the system settings. The static updateWidget rebuilds the whole RemoteViews from current system
 * state and pushes it to every placed instance. It is called by onUpdate, by onReceive, and, with
 * real battery figures, from outside this class. Each button fires a broadcast whose action string
 * comes back into onReceive. onReceive logs an analytics event, flips the matching setting, asks
 * BatteryService to refresh and then redraws. The last known charge state and the open torch
 * camera live in static fields, so they survive across receiver instances.
 */
package tool.batterysaver.batteryoptimize.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.widget.RemoteViews;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.pridatra.ilibrary.utils.PrefStore;

import apps.batterysaver.fastcharger.service.BatteryService;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;
import apps.batterysaver.fastcharger.util.TimeEstimator;
import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.activity.SplashActivity;

public class BatteryInfoWidget extends AppWidgetProvider {
    /**
     * Last charge state passed to updateWidget. -1 means none seen yet; calls that pass -1 keep
     * whatever was stored before.
     */
    private static int chargeState = -1;
    /**
     * Camera held open while the torch is lit; null means the torch is off.
     */
    public static Camera flashlightCamera = null;
    /**
     * Reassigned at the start of every onReceive, so it is only valid inside that call.
     */
    private Tracker tracker;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Starts the battery service if it is not running, so it can later push real readings
        // through updateWidget.
        if (BatteryService.getInstance() == null) {
            BatteryService.start(context);
        }
        // Redraws the toggles only: -1 keeps the cached charge state, percent 0 leaves the
        // percentage text unset, and level and scale of 0 go to the estimator.
        updateWidget(context, -1, 0, 0, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns APPWIDGET_UPDATE into onUpdate, so such a broadcast is drawn once
        // there and again at the end of this method.
        super.onReceive(context, intent);
        tracker = GoogleAnalytics.getInstance(context)
                .f();
        String action = intent.getAction();
        // These action strings must match exactly the ones built into the PendingIntents in
        // updateWidget, or taps are silently ignored.
        if (action.equals("android.intent.action.wifi.change")) { // onclick wifi

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Tapped Widget").setAction("ウィジェットの機能(Wifi)をタップした回数")
                    .setLabel("1.0")
                    .build());

            if (SystemSettings.isWifiEnabled(context)) {
                SystemSettings.setWifiEnabled(context, false);
            } else {
                SystemSettings.setWifiEnabled(context, true);
            }
        } else if (action.equals("android.intent.action.app.setting")) {
            // click setting -> system settings

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Tapped Widget").setAction("ウィジェットの機能(設定)をタップした回数")
                    .setLabel("1.0")
                    .build());
            // A missing settings activity is swallowed, so the tap only logs and redraws.
            try {
                Intent intentSetting = new Intent(
                        android.provider.Settings.ACTION_SETTINGS);
                // NEW_TASK is required because a broadcast receiver context has no activity task
                // to start into.
                intentSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentSetting);
            } catch (ActivityNotFoundException e) {
            }
        } else if (action.equals("android.intent.action.orientation.change")) { // onclick
            // orientation

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Tapped Widget").setAction("ウィジェットの機能(orientation)をタップした回数")
                    .setLabel("1.0")
                    .build());

            if (SystemSettings.isAutoRotateEnabled(context))
                SystemSettings.setAutoRotate(context, false);
            else
                SystemSettings.setAutoRotate(context, true);
        } else if (action.equals("android.intent.action.brightness.change")) { // onclick
            // brightness

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Tapped Widget").setAction("ウィジェットの機能(brightness)をタップした回数")
                    .setLabel("1.0")
                    .build());


            // Level 5 is auto mode and 0 to 3 are manual steps. Each step moves to the next higher
            // percentage, for example level 1 sets 51. Any other level, such as the top step,
            // switches back to auto, and auto drops to manual 10, so repeated taps cycle.
            int level = BatteryUtils.getBrightnessLevel(
                    SystemSettings.isAutoBrightness(context),
                    SystemSettings.getScreenBrightnessPercent(context));
            if (level == 5) { // auto mode
                SystemSettings.setAutoBrightness(context, false);
                SystemSettings.setScreenBrightness(context, 10);
            } else {
                if (level == 0) {
                    SystemSettings.setScreenBrightness(context, 20);
                } else if (level == 1) {
                    SystemSettings.setScreenBrightness(context, 51);
                } else if (level == 2) {
                    SystemSettings.setScreenBrightness(context, 81);
                } else if (level == 3) {
                    SystemSettings.setScreenBrightness(context, 100);
                }
                else{
                    SystemSettings.setAutoBrightness(context, true);
                }
            }

        } else if (action.equals("android.intent.action.volume.change")) { // onclick
            // volume

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Tapped Widget").setAction("ウィジェットの機能(Volume)をタップした回数")
                    .setLabel("1.0")
                    .build());
            // Silent is tested before vibrate, the same order updateWidget uses to pick the volume
            // icon, so the state acted on matches the icon shown.
            if(SystemSettings.isSilentMode(context)){
                SystemSettings.setSoundMode(context, false);
                SystemSettings.setVibrateMode(context, true);
            } else if (SystemSettings.isVibrateMode(context)) {
                SystemSettings.setVibrateMode(context, false);
                SystemSettings.setSoundMode(context, false);
            } else {
                SystemSettings.setVibrateMode(context, true);
                SystemSettings.setSoundMode(context, true);
            }
        } else if (action.equals("android.intent.action.light.change")) {
            // Opens the default camera and sets torch flash mode. startPreview is what lights the
            // LED on many devices. The camera stays held in the static field until the next tap.
            if (flashlightCamera == null) {
                try {
                    flashlightCamera = Camera.open();
                    Camera.Parameters params = flashlightCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    flashlightCamera.setParameters(params);
                    flashlightCamera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Releasing frees the camera for other apps. Resetting to null marks the torch off
                // for the next tap.
                flashlightCamera.release();
                flashlightCamera = null;
            }
        }
        // Refreshes the service's data before redrawing, so the icons reflect the setting just
        // changed.
        if (BatteryService.getInstance() != null)
            BatteryService.getInstance().update();
        updateWidget(context, -1, 0, 0, 0);
    }

    /**
     * chargeState of -1 keeps the cached state. percent above 0 is shown, -1 shows the
     * "calculating" text, and 0 leaves the text as it is. batteryLevel and batteryScale only feed
     * the discharge estimate.
     */
    public static void updateWidget(Context context, int chargeState, int percent, int batteryLevel,
                                    int batteryScale) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null) {
            // The ComponentName covers every instance of this provider, so one RemoteViews updates
            // all placed widgets at once.
            ComponentName thisWidget = new ComponentName(context,
                    BatteryInfoWidget.class);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_battery_info);

            Intent openActivity = new Intent(context, SplashActivity.class);

            // Tapping the optimize text opens SplashActivity; this intent is attached near the end
            // of the method.
            PendingIntent mainIntent = PendingIntent.getActivity(context, 0,
                    openActivity, 0);

            // mapping onclick for wifi
            if (SystemSettings.isWifiEnabled(context))
                remoteViews.setImageViewResource(R.id.ivWifi,
                        R.drawable.btn_widget_wifi_on);
            else
                remoteViews.setImageViewResource(R.id.ivWifi,
                        R.drawable.btn_widget_wifi_off);
            // All buttons share request code 0 but carry different actions. Intent matching
            // compares actions, so each button gets its own PendingIntent.
            remoteViews.setOnClickPendingIntent(
                    R.id.ivWifi,
                    PendingIntent.getBroadcast(context, 0, new Intent(
                            "android.intent.action.wifi.change"), 0));

            // onclick setting to system settings
            remoteViews.setImageViewResource(R.id.ivSettingApp,
                    R.drawable.btn_widget_settings);
            remoteViews
                    .setOnClickPendingIntent(
                            R.id.ivSettingApp,
                            PendingIntent
                                    .getBroadcast(
                                            context,
                                            0,
                                            new Intent(
                                                    "android.intent.action.app.setting"),
                                            0));

            // onclick brightness
            int level = BatteryUtils.getBrightnessLevel(
                    SystemSettings.isAutoBrightness(context),
                    SystemSettings.getScreenBrightnessPercent(context));
            // Icon per level: 5 auto, 0 to 3 the 10/20/50/80 images, and any other level the 100
            // image.
            if (level == 5)
                remoteViews.setImageViewResource(R.id.ivBrightness,
                        R.drawable.btn_widget_br_auto);
            else if (level == 0)
                remoteViews.setImageViewResource(R.id.ivBrightness,
                        R.drawable.btn_widget_br_10);
            else if (level == 1)
                remoteViews.setImageViewResource(R.id.ivBrightness,
                        R.drawable.btn_widget_br_20);
            else if (level == 2)
                remoteViews.setImageViewResource(R.id.ivBrightness,
                        R.drawable.btn_widget_br_50);
            else if (level == 3)
                remoteViews.setImageViewResource(R.id.ivBrightness,
                        R.drawable.btn_widget_br_80);
            else
                remoteViews.setImageViewResource(R.id.ivBrightness,
                        R.drawable.btn_widget_br_100);
            remoteViews.setOnClickPendingIntent(
                    R.id.ivBrightness,
                    PendingIntent.getBroadcast(context, 0, new Intent(
                            "android.intent.action.brightness.change"), 0));
            // mapping onclick for sound
            if(SystemSettings.isSilentMode(context))
                remoteViews.setImageViewResource(R.id.ivVolume,
                        R.drawable.btn_widget_sound_off);
            else if (SystemSettings.isVibrateMode(context))
                remoteViews.setImageViewResource(R.id.ivVolume,
                        R.drawable.btn_widget_vibe_on);
            else
                remoteViews.setImageViewResource(R.id.ivVolume,
                        R.drawable.btn_widget_sound_on);
            remoteViews.setOnClickPendingIntent(
                    R.id.ivVolume,
                    PendingIntent.getBroadcast(context, 0, new Intent(
                            "android.intent.action.volume.change"), 0));
            // mapping onclick to autorotate
            if (SystemSettings.isAutoRotateEnabled(context))
                remoteViews.setImageViewResource(R.id.ivOriantation,
                        R.drawable.btn_widget_rotation_on);
            else
                remoteViews.setImageViewResource(R.id.ivOriantation,
                        R.drawable.btn_widget_rotation_off);
            remoteViews
                    .setOnClickPendingIntent(
                            R.id.ivOriantation,
                            PendingIntent
                                    .getBroadcast(context,
                                            0,
                                            new Intent(
                                                    "android.intent.action.orientation.change"),
                                            0));

            new PrefStore(context, "preBattery");

            // For example, 57 is rendered as "57%" via the %d%% format.
            if (percent > 0) {
                remoteViews.setTextViewText(R.id.tvBatteryPersent,
                        String.format("%d%%", percent));
            } else if (percent == -1) {
                remoteViews.setTextViewText(R.id.tvBatteryPersent, context.getString(R.string.text_calc));
            }
            // Only a real state overwrites the cache, so redraws triggered by taps keep the
            // charging or discharging display.
            if (chargeState != -1)
                BatteryInfoWidget.chargeState = chargeState;


            // The first test is already covered by the second, so the branch means "not known to
            // be charging". In that case the time left on battery is estimated from level and
            // scale.
            if (BatteryInfoWidget.chargeState == -1 || BatteryInfoWidget.chargeState != BatteryManager.BATTERY_STATUS_CHARGING) {

                Integer[] remainningTimes = TimeEstimator.getEstimatedTime(context,
                        batteryLevel, batteryScale);

                // The estimator returns two values that fill the two placeholders of the time
                // format string.
                remoteViews.setTextViewText(R.id.tvRemaingTime,
                        String.format(context.getString(R.string.text_format_time),
                                remainningTimes[0], remainningTimes[1]));

                remoteViews.setTextViewText(R.id.tvRemaingText, context.getString(R.string.text_remaining_time_small));

            } else {// charging: show time until full
                // While charging, percent 0 means no reading yet, so "calculating" is shown
                // instead of estimating from zero.
                if (percent != 0) {
                    // Time to full charge is derived from the current percentage, and its two
                    // values fill the same time format.
                    Integer[] chargingMinutes = TimeEstimator
                            .getRemainingTime(1, percent);
                    remoteViews.setTextViewText(R.id.tvRemaingTime,
                            String.format(context.getString(R.string.text_format_time),
                                    chargingMinutes[0], chargingMinutes[1]));
                    remoteViews.setTextViewText(R.id.tvRemaingText, context.getString(R.string.text_charging_left));
                } else {
                    remoteViews.setTextViewText(R.id.tvRemaingTime,
                            context.getString(R.string.text_calc));
                }

            }


            remoteViews.setOnClickPendingIntent(R.id.tvOptimize, mainIntent);

            // Replaces the widget content with this freshly built RemoteViews in one push.
            appWidgetManager.updateAppWidget(thisWidget, remoteViews);

        }

    }


}
