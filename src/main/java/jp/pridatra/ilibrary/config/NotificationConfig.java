/*
 * Holds the settings NotificationHelper.showNotification reads to build and post a status-bar
 * notification: icon, texts, tap intent, PendingIntent flags and vibration.
 */
package jp.pridatra.ilibrary.config;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * Notification送信時の設定保持クラス
 * @see jp.pridatra.ilibrary.notification.NotificationHelper
 *
 */
public final class NotificationConfig {
	/**
	 * アイコンの識別 ResourceID
	 */
	public int icon;
	/**
	 * PendingIntent Flags
	 * PendingIntent#FLAG_ONE_SHOT
	 * PendingIntent#FLAG_CANCEL_CURRENT
	 * PendingIntent#FLAG_NO_CREATE
	 * PendingIntent#FLAG_UPDATE_CURRENT
	 */
	public int pendingFlags;
	/**
	 * Notification受信時のテキスト(caption)
	 */
	public String contentTitle;
	/**
	 * Notification送信時のテキスト
	 */
	public String tickerText;
	/**
	 * Notification Flag
	 */
	public int notificationFlags;
	/**
	 * 送信先のIntent
	 */
	public Intent intent;
	/**
	 * vibrate pattern
	 */
	public long[] vibratePattern;
	public NotificationConfig(){
		this.icon = 0;
		// FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new intent's extras
		// instead of creating another.
		this.pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
		this.contentTitle = "1.0";
		this.tickerText = "1.0";
		this.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		// Must be set before showNotification, which passes it to PendingIntent.getActivity.
		this.intent = null;
		// When null, showNotification leaves the notification's vibrate field unset.
		this.vibratePattern = null;
	}
}
