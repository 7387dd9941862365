/*
 * Runnable that posts a charge notification for AlarmDialog. It fills a NotificationConfig with
 * the app name, a ticker built from chargeLevel, a tap intent back to SplashActivity and a
 * vibration pattern, then hands it to NotificationHelper.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.Intent;

import jp.pridatra.ilibrary.config.NotificationConfig;
import jp.pridatra.ilibrary.notification.NotificationHelper;
import tool.batterysaver.batteryoptimize.R;

final class ChargeEndNotifier implements Runnable {
	final AlarmDialog alarmDialog;
	final int chargeLevel;

	ChargeEndNotifier(AlarmDialog dialog, int chargeLevel) {
		this.alarmDialog = dialog;
		this.chargeLevel = chargeLevel;
	}

	@Override
	public final void run() { try {
		NotificationConfig notification = new NotificationConfig();

		notification.icon = R.drawable.ic_launcher;
		Intent intent = new Intent(alarmDialog.getApplicationContext(), SplashActivity.class);
		// CLEAR_TOP finishes any activities above an existing SplashActivity in the task when the
		// notification is tapped.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// 通知バーに表示する
		notification.contentTitle = alarmDialog.getString(R.string.app_name);
		notification.tickerText = String.format(alarmDialog.getString(R.string.text_format_charge_end_simasita), chargeLevel);

		notification.intent = intent;
		// Pattern in milliseconds: start at once, vibrate 500, pause 200, vibrate 500.
		notification.vibratePattern = new long[] {0, 500, 200, 500};
		// A NullPointerException anywhere in this block is caught and dropped, so no notification
		// is shown.
		NotificationHelper.showNotification(
				alarmDialog.getApplicationContext(), R.id.notification_id_chargin_status, notification);
	} catch (NullPointerException e) { } }
}
