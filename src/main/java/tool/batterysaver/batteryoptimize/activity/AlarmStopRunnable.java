/*
 * Posts a charge-finished notification that reopens SplashActivity, then closes the AlarmDialog it
 * was built with. The percent passed in is formatted into the ticker text. A NullPointerException
 * anywhere in run is swallowed, so if one occurs before finish, the dialog is left open.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.content.Intent;

import apps.batterysaver.fastcharger.activity.AlarmDialog;
import jp.pridatra.ilibrary.config.NotificationConfig;
import jp.pridatra.ilibrary.notification.NotificationHelper;
import tool.batterysaver.batteryoptimize.R;

final class AlarmStopRunnable implements Runnable {
  // フィールド定義。
  final AlarmDialog dialog;
  final int chargePercent;

  /**
   * コンストラクタ。
   */
  AlarmStopRunnable(final AlarmDialog alarmDialog, final int percent) {
    dialog = alarmDialog;
    chargePercent = percent;
  }

  @Override
  public final void run() {
    try {
      // 通知を作成
      NotificationConfig config = new NotificationConfig();
      config.icon = R.drawable.ic_launcher;
      Intent intent = new Intent(dialog.getApplicationContext(), SplashActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing SplashActivity in the
      // task instead of stacking a new one.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      config.contentTitle = dialog.getString(R.string.app_name);
      config.tickerText = String.format(dialog.getString(R.string.text_format_charge_end_simasita),
        chargePercent);
      config.intent = intent;
      // Read as a platform vibration pattern, this waits 0 ms, vibrates 500 ms, pauses 200 ms and
      // vibrates 500 ms.
      config.vibratePattern = new long[] {
        0l, 500l, 200l, 500l 
      };
      // 通知を送信
      NotificationHelper.showNotification(dialog.getApplicationContext(), R.id.notification_id_chargin_status, config);
      // activityを終了。
      dialog.finish();
    } catch (NullPointerException ne) {
      // do nothing
    }
  }
}
