/*
 * Holds the parameters for scheduling an alarm: AlarmManager type, PendingIntent flags, target
 * intent and trigger time.
 */
package jp.pridatra.ilibrary.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * Schedule時の設定保持クラス
 *
 */
public final class ScheduleConfig {
	/**
	 * Schedule Type
	 */
	public int type;
	/**
	 * PendingIntent Flags
	 * PendingIntent#FLAG_ONE_SHOT
	 * PendingIntent#FLAG_CANCEL_CURRENT
	 * PendingIntent#FLAG_NO_CREATE
	 * PendingIntent#FLAG_UPDATE_CURRENT
	 */
	public int flags;
	/**
	 * 送信先のIntent
	 */
	public Intent intent;
	/**
	 * Unixtime
	 */
	public long triggerTime;
	/**
	 * Constructor
	 */
	public ScheduleConfig(){
		 // RTC reads the trigger time as wall-clock time and does not wake a sleeping device.
		 this.type = AlarmManager.RTC;
		 this.flags = PendingIntent.FLAG_UPDATE_CURRENT;
		 this.intent = null;
		 this.triggerTime = 0;
	}
}
