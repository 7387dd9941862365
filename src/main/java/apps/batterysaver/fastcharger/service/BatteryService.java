/*
 * Runs as a sticky started service that listens for battery-changed broadcasts and for power being
 * connected or disconnected. On each battery change it copies level, scale, status and plug type
 * into BatteryApplication. It then notifies the one registered listener, refreshes the status-bar
 * notification if the setting allows, updates the widget and checks alarm thresholds, in that
 * order. A connect or disconnect opens the plug screen instead. Other components reach the running
 * service through a static instance that onCreate sets and onDestroy clears.
 */
package apps.batterysaver.fastcharger.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;

import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.activity.SplashActivity;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.widget.BatteryInfoWidget;
import jp.pridatra.ilibrary.config.NotificationConfig;
import jp.pridatra.ilibrary.notification.NotificationHelper;

import tool.batterysaver.batteryoptimize.R;

/**
 * バッテリーの状態を監視する。
 * BatteryApplication の状態を更新し、バッテリータブ・ステータスバー・ウィジェットに反映する。
 */
public class BatteryService extends Service {

	private static final int NOTIFICATION_ID = 1;
	/**
	 * Null before onCreate and after onDestroy.
	 */
	private static BatteryService instance = null;

	private BatteryChangeListener listener = null;
	/** 前回の残量 (未取得は -1) */
	private int lastLevel = -1;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				onBatteryChanged(intent);
			} else {
				// Given the filter, any other action is a connect or disconnect, and the flag is
				// true only for connect. The level passed is the last stored value, not one read
				// from this intent.
				ActivityLauncher.startPlugInOutActivity(context, ((BatteryApplication) getApplication()).batteryLevel,
						Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
			}
		}
	};

	public static void start(Context context) {
		context.startService(new Intent(context, BatteryService.class));
	}

	/** @return 起動していない場合は null */
	public static BatteryService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed, and onCreate then registers
		// the receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void setBatteryChangeListener(BatteryChangeListener listener) {
		this.listener = listener;
	}

	/** 現在のバッテリーの状態を読み直して反映する */
	public void update() {
		// Registering a null receiver only returns the current sticky battery intent, which is
		// null when none is available.
		Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (intent != null) {
			onBatteryChanged(intent);
		}
	}

	private void onBatteryChanged(Intent intent) {
		BatteryApplication app = (BatteryApplication) getApplication();
		// Each read falls back to the current field, so a missing extra keeps the old value. The
		// fields are set before the listener runs, so it sees the new readings.
		app.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, app.batteryLevel);
		app.batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, app.batteryScale);
		app.batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, app.batteryStatus);
		app.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, app.plugged);
		if (listener != null) {
			listener.onBatteryChange();
		}
		// The notification is on unless the setting is turned off, and mode 0 is a private
		// preference file.
		if (getSharedPreferences("preBattery", 0).getBoolean("pre_key_setting_show_on_status_bar", true)) {
			showNotification();
		}
		BatteryInfoWidget.updateWidget(this, app.batteryStatus, app.batteryLevel, app.batteryLevel, app.batteryScale);
		checkAlarm(app.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING, app.batteryLevel);
	}

	/** 設定した残量に達したらアラームを鳴らす (充電中は 100/70/50/30%、放電中は 20/10%) */
	private void checkAlarm(boolean charging, int level) {
		SharedPreferences prefs = getSharedPreferences("preBattery", 0);
		// The first reading only records the level, and an unchanged level returns early, so an
		// alarm fires only when the level moves across a threshold.
		int previous = lastLevel;
		lastLevel = level;
		if (previous < 0 || previous == level) {
			return;
		}
		// Thresholds are checked in order, and the first enabled one that was crossed fires a
		// single alarm. Charging from 68 to 70 crosses 70, which fires only if that key is on,
		// since it defaults to off. Discharging from 21 to 20 crosses 20, which defaults to on.
		for (int threshold : charging ? new int[] {100, 70, 50, 30} : new int[] {20, 10}) {
			boolean reached = charging ? previous < threshold && threshold <= level
					: level <= threshold && threshold < previous;
			String key = charging ? "intent_extra_charge_battery_" + threshold : "intent_extra_low_battery_" + threshold;
			if (reached && prefs.getBoolean(key, threshold == 100 || threshold == 20)) {
				ActivityLauncher.startAlarmDialog(this, level);
				return;
			}
		}
	}

	/** ステータスバーに残量を表示する */
	public void showNotification() {
		NotificationConfig config = new NotificationConfig();
		config.icon = R.drawable.ic_launcher;
		config.contentTitle = getString(R.string.app_name);
		config.tickerText = String.format("%d%%", ((BatteryApplication) getApplication()).batteryLevel);
		config.intent = new Intent(this, SplashActivity.class);
		// The fixed id makes each call replace the previous notification; for example, level 57
		// gives the ticker "57%".
		NotificationHelper.showNotification(this, NOTIFICATION_ID, config);
	}

	/** ステータスバーの表示を消す */
	public static void stopNotification() {
		// Does nothing when the service is not running; otherwise it cancels the notification with
		// the same fixed id.
		if (instance != null) {
			((NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		}
	}
}
