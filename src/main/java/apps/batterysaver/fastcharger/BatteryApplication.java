/*
 * Holds the latest battery readings and a few app-wide counters as public fields that other
 * components read and write directly. When the process is created it schedules notifications
 * through GNotificationService, and getTracker returns the analytics tracker.
 */
package apps.batterysaver.fastcharger;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import jp.pridatra.ilibrary.service.GNotificationService;

/**
 * アプリケーション。
 * バッテリーの状態は BatteryService が ACTION_BATTERY_CHANGED から設定する。
 */
public class BatteryApplication extends Application {

	/** 残量 */
	public int batteryLevel = 0;
	/** 残量の最大値 */
	public int batteryScale = 100;
	/** BatteryManager の状態 (2:充電中) */
	public int batteryStatus = 0;
	/** 充電器の種類 (1:AC) */
	public int plugged = 0;
	/** 起動時インタースティシャル広告を表示する起動回数の間隔 (0:表示しない) */
	public int adFrequency = 0;
	/** おすすめアプリの件数 */
	public int appStoryCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		GNotificationService.scheduleNotification(this);
	}

	public Tracker getTracker() {
		return GoogleAnalytics.getInstance(this).f();
	}
}
