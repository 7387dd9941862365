/*
 * Home-screen widget provider with toggle buttons for Wi-Fi, brightness, sound mode, rotation and
 * system settings, plus battery percent and a time estimate. updateWidget rebuilds the whole
 * RemoteViews from the current system settings and wires each button to a broadcast with a custom
 * action. onReceive matches that action, logs an analytics event, changes the matching setting,
 * then redraws the widget and asks a running BatteryService to refresh. A light action keeps the
 * camera in a static field between broadcasts.
 */
package apps.batterysaver.fastcharger.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.hardware.Camera;
import android.widget.RemoteViews;

import apps.batterysaver.fastcharger.activity.SplashActivity;
import apps.batterysaver.fastcharger.service.BatteryService;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;
import apps.batterysaver.fastcharger.util.TimeEstimator;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;


import tool.batterysaver.batteryoptimize.R;

public class BatteryInfoWidget extends AppWidgetProvider {
	/**
	 * Remembers the last charger state given to updateWidget, because the calls in this class pass
	 * -1 and would otherwise lose it.
	 */
	private static int chargingState = -1;
	/**
	 * Holds the open camera while the torch is on; a non-null value means on, and the next light
	 * broadcast releases it.
	 */
	public static Camera flashCamera = null;
	private Tracker tracker;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		if (BatteryService.getInstance() == null) {
			BatteryService.start(context);
		}
		// Redraws with no battery data; see updateWidget for what -1 and the zeros leave
		// unchanged.
		updateWidget(context, -1, 0, 0, 0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Lets AppWidgetProvider route standard widget broadcasts, such as updates, to onUpdate;
		// custom actions fall through to the checks below.
		super.onReceive(context, intent);
		tracker = GoogleAnalytics.getInstance(context).f();
		String action = intent.getAction();
		// Each button's broadcast action from updateWidget is matched here; the Wi-Fi action
		// simply inverts the current state.
		if (action.equals("android.intent.action.wifi.change")) {
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("Tapped Widget")
			.setAction("ウィジェットの機能(Wifi)をタップした回数")
			.setLabel("1.1")
			.build());
			if (SystemSettings.isWifiEnabled(context))
				SystemSettings.setWifiEnabled(context, false);
			else
				SystemSettings.setWifiEnabled(context, true);
		} else if (action.equals("android.intent.action.app.setting")) {
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("Tapped Widget")
			.setAction("ウィジェットの機能(設定)をタップした回数")
			.setLabel("1.1")
			.build());
			// Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK; if no
			// activity handles the action, the tap is ignored.
			try {
				Intent it = new Intent("android.settings.SETTINGS");
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} catch (ActivityNotFoundException e) {
			}
		} else if (action.equals("android.intent.action.orientation.change")) {
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("Tapped Widget")
			.setAction("ウィジェットの機能(orientation)をタップした回数")
			.setLabel("1.1")
			.build());
			if (SystemSettings.isAutoRotateEnabled(context))
				SystemSettings.setAutoRotate(context, false);
			else
				SystemSettings.setAutoRotate(context, true);
		} else if (action.equals("android.intent.action.brightness.change")) {
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("Tapped Widget")
			.setAction("ウィジェットの機能(brightness)をタップした回数")
			.setLabel("1.1")
			.build());
			int brightnessLevel = BatteryUtils.getBrightnessLevel(
					SystemSettings.isAutoBrightness(context),
					SystemSettings.getScreenBrightnessPercent(context));
			// Each level maps to a new setting: 5 turns auto off and sets 10, levels 0 to 3 set
			// 20, 51, 81 and 100, and any other level turns auto back on.
			if (brightnessLevel == 5) {
				SystemSettings.setAutoBrightness(context, false);
				SystemSettings.setScreenBrightness(context, 10);
			} else if (brightnessLevel == 0) {
				SystemSettings.setScreenBrightness(context, 20);
			} else if (brightnessLevel == 1) {
				SystemSettings.setScreenBrightness(context, 51);
			} else if (brightnessLevel == 2) {
				SystemSettings.setScreenBrightness(context, 81);
			} else if (brightnessLevel == 3) {
				SystemSettings.setScreenBrightness(context, 100);
			} else {
				SystemSettings.setAutoBrightness(context, true);
			}
		} else if (action.equals("android.intent.action.volume.change")) {
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("Tapped Widget")
			.setAction("ウィジェットの機能(Volume)をタップした回数")
			.setLabel("1.1")
			.build());
			// From silent, sound stays off and vibrate is turned on; from vibrate, both are turned
			// off; otherwise both are turned on.
			if (SystemSettings.isSilentMode(context)) {
				SystemSettings.setSoundMode(context, false);
				SystemSettings.setVibrateMode(context, true);
			} else {
				if (SystemSettings.isVibrateMode(context)) {
					SystemSettings.setVibrateMode(context, false);
					SystemSettings.setSoundMode(context, false);
				} else {
					SystemSettings.setVibrateMode(context, true);
					SystemSettings.setSoundMode(context, true);
				}
			}
		} else if (action.equals("android.intent.action.light.change")) {
			// To turn the torch on, this opens the camera, sets torch flash mode and starts the
			// preview; any failure releases a partly opened camera, so the field is null again and
			// the next tap retries.
			if (flashCamera == null) {
				try {
					flashCamera = Camera.open();
					Camera.Parameters p = flashCamera.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					flashCamera.setParameters(p);
					flashCamera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
					if (flashCamera != null) {
						flashCamera.release();
						flashCamera = null;
					}
				}
			} else {
				flashCamera.release();
				flashCamera = null;
			}
		}
		// Redraws after any action so the icons match the changed settings, then lets a running
		// BatteryService push its own update.
		updateWidget(context, -1, 0, 0, 0);

		if (BatteryService.getInstance() != null) {
			BatteryService.getInstance().update();
		}
	}

	/**
	 * Builds a fresh RemoteViews for this provider's widgets. A chargerState of -1 keeps the
	 * stored state. A chargeLevel of -1 shows the calculating text, and 0 leaves the percent
	 * unchanged. A batteryScale of 0 skips the discharge estimate.
	 */
	public static void updateWidget(Context context, int chargerState,
			int chargeLevel, int batteryLevel, int batteryScale) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		if (appWidgetManager != null) {
			ComponentName thisWidget = new ComponentName(context,
					BatteryInfoWidget.class);
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_battery_info);
			PendingIntent activityPendingIntent = PendingIntent.getActivity(
					context, 0, new Intent(context, SplashActivity.class), 0);

			// Get Status
			// Wifi
			if (SystemSettings.isWifiEnabled(context)) {
				views.setImageViewResource(R.id.ivWifi,
						R.drawable.btn_widget_wifi_on);
			} else {
				views.setImageViewResource(R.id.ivWifi,
						R.drawable.btn_widget_wifi_off);
			}
			// Each toggle fires an implicit broadcast with its own custom action, which onReceive
			// matches; all use request code 0, and the pending intents stay distinct because their
			// actions differ.
			views.setOnClickPendingIntent(R.id.ivWifi, PendingIntent
					.getBroadcast(context, 0, new Intent(
							"android.intent.action.wifi.change"), 0));

			// SETTINGS
			views.setImageViewResource(R.id.ivSettingApp,
					R.drawable.btn_widget_settings);
			views.setOnClickPendingIntent(R.id.ivSettingApp, PendingIntent
					.getBroadcast(context, 0, new Intent(
							"android.intent.action.app.setting"), 0));

			// BRIGHTNESS
			int brightnessLevel = BatteryUtils.getBrightnessLevel(
					SystemSettings.isAutoBrightness(context),
					SystemSettings.getScreenBrightnessPercent(context));
			// Icons follow the same levels as onReceive: 5 shows the auto icon, 0 to 3 show the
			// 10, 20, 50 and 80 icons, and any other level shows the 100 icon.
			if (brightnessLevel == 5) {
				views.setImageViewResource(R.id.ivBrightness,
						R.drawable.btn_widget_br_auto);
			} else if (brightnessLevel == 0) {
				views.setImageViewResource(R.id.ivBrightness,
						R.drawable.btn_widget_br_10);
			} else if (brightnessLevel == 1) {
				views.setImageViewResource(R.id.ivBrightness,
						R.drawable.btn_widget_br_20);
			} else if (brightnessLevel == 2) {
				views.setImageViewResource(R.id.ivBrightness,
						R.drawable.btn_widget_br_50);
			} else if (brightnessLevel == 3) {
				views.setImageViewResource(R.id.ivBrightness,
						R.drawable.btn_widget_br_80);
			} else {
				views.setImageViewResource(R.id.ivBrightness,
						R.drawable.btn_widget_br_100);
			}
			views.setOnClickPendingIntent(R.id.ivBrightness, PendingIntent
					.getBroadcast(context, 0, new Intent(
							"android.intent.action.brightness.change"), 0));

			// VOLUME
			if (SystemSettings.isSilentMode(context)) {
				views.setImageViewResource(R.id.ivVolume,
						R.drawable.btn_widget_sound_off);
			} else {
				if (SystemSettings.isVibrateMode(context)) {
					views.setImageViewResource(R.id.ivVolume,
							R.drawable.btn_widget_vibe_on);
				} else {
					views.setImageViewResource(R.id.ivVolume,
							R.drawable.btn_widget_sound_on);
				}
			}
			views.setOnClickPendingIntent(R.id.ivVolume, PendingIntent
					.getBroadcast(context, 0, new Intent(
							"android.intent.action.volume.change"), 0));

			// ROTATE
			if (SystemSettings.isAutoRotateEnabled(context)) {
				views.setImageViewResource(R.id.ivOriantation,
						R.drawable.btn_widget_rotation_on);
			} else {
				views.setImageViewResource(R.id.ivOriantation,
						R.drawable.btn_widget_rotation_off);
			}
			views.setOnClickPendingIntent(R.id.ivOriantation, PendingIntent
					.getBroadcast(context, 0, new Intent(
							"android.intent.action.orientation.change"), 0));

			// For example, 57 renders as "57%", since %% in the format is a literal percent sign.
			if (chargeLevel > 0) {
				views.setTextViewText(R.id.tvBatteryPersent,
						String.format("%d%%", chargeLevel));
			} else if (chargeLevel == -1) {
				views.setTextViewText(R.id.tvBatteryPersent,
						context.getString(R.string.text_calc));
			}

			if (chargerState != -1) {
				chargingState = chargerState;
			}
			// While charging, the estimate comes from TimeEstimator.getRemainingTime with the
			// charge level, and time[0] and time[1] fill the two slots of text_format_time.
			if (chargingState != -1 && chargingState == BatteryManager.BATTERY_STATUS_CHARGING) {
				if (chargeLevel != 0) {
					Integer[] time = TimeEstimator.getRemainingTime(
							1, chargeLevel);
					views.setTextViewText(
							R.id.tvRemaingTime,
							String.format(
									context.getString(R.string.text_format_time),
									time[0], time[1]));
					views.setTextViewText(R.id.tvRemaingText,
							context.getString(R.string.text_charging_left));
				} else {
					views.setTextViewText(R.id.tvRemaingTime,
							context.getString(R.string.text_calc));
				}
			} else if (batteryScale > 0) {
				// When not charging and a scale is given, the discharge estimate from level and
				// scale is shown instead; with a scale of 0, the previous text stays.
				Integer[] time = TimeEstimator.getEstimatedTime(context,
						batteryLevel, batteryScale);
				views.setTextViewText(
						R.id.tvRemaingTime,
						String.format(
								context.getString(R.string.text_format_time),
								time[0], time[1]));
				views.setTextViewText(R.id.tvRemaingText,
						context.getString(R.string.text_remaining_time_small));
			}
			views.setOnClickPendingIntent(R.id.tvOptimize, activityPendingIntent);

			// Applies the views to every placed instance of this widget, replacing what was drawn
			// before.
			appWidgetManager.updateAppWidget(thisWidget, views);
		}
	}
}
