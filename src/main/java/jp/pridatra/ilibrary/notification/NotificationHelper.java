/*
 * Builds a Notification from a NotificationConfig and posts it under the caller's id, so a later
 * call with the same id replaces the notification already shown. Tapping it opens an activity
 * through a PendingIntent built from cfg.intent.
 */
package jp.pridatra.ilibrary.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.pridatra.ilibrary.config.NotificationConfig;

/**
 * Notificationの管理を行うクラス
 *
 */
public final class NotificationHelper {
	/**
	 * Notificationを表示させる
	 * @param context
	 * @param id
	 * @param cfg
	 */
	public static void showNotification(final Context context, final int id, final NotificationConfig cfg){
		final Notification notification = new Notification();
		notification.icon = cfg.icon;
		notification.tickerText = cfg.tickerText;
		// FLAG_AUTO_CANCEL ...ステータスバーの通知をクリックすると消える
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Vibration is overridden only when a pattern is given.
		if (cfg.vibratePattern != null) notification.vibrate = cfg.vibratePattern;
		try{
			// If building or parsing the timestamp throws, each catch below falls back to the
			// current time, so when is always assigned.
			final SimpleDateFormat simple_format = new SimpleDateFormat("yy/mm/dd HH:mm");
			final Date set_date = simple_format.parse("2010/5/20");
			final long time = set_date.getTime();
			notification.when = time;
		}
		catch (IllegalArgumentException e){
			notification.when = System.currentTimeMillis();
		}
		catch (NullPointerException e){
			notification.when = System.currentTimeMillis();
		}
		catch (Exception e){
			notification.when = System.currentTimeMillis();
		}
		// Request code 0 means calls whose intents match share one PendingIntent; with
		// FLAG_UPDATE_CURRENT the latest extras win.
		final PendingIntent pending = PendingIntent.getActivity(context, 0, cfg.intent , cfg.pendingFlags);
		// tickerText doubles as the body text of the expanded notification.
		notification.setLatestEventInfo(context.getApplicationContext(), cfg.contentTitle, cfg.tickerText, pending);
		final NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
}
