/*
 * Timer task that MemoryLevelTask schedules to run every minute. It checks the share of free
 * memory, and when that share is low and the interval since the last warning has passed, it posts
 * a notification that opens MainActivity. The time of the last warning is read from and written to
 * the private "preBattery" preferences, and the interval comes from the owning service's
 * intervalMinutes.
 */
package tool.batterysaver.batteryoptimize.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import java.util.TimerTask;

import apps.batterysaver.fastcharger.activity.MainActivity;
import apps.batterysaver.fastcharger.util.MemoryUtils;
import tool.batterysaver.batteryoptimize.R;

final class MemoryCheckTask extends TimerTask {

    final WatchMemoryService service;

    MemoryCheckTask(WatchMemoryService parent) {
        service = parent;
    }

    @Override
    public final void run() {

        // 容量に空きがあるかチェック
        float availableMem = (float) MemoryUtils
                .getAvailableMemory(service) / MemoryUtils.getTotalMemory();
        // availableMem is the free fraction; for example, 150 free out of 1000 total gives 0.15,
        // so at 20% free or less the warning path runs.
        if (availableMem <= 0.2f) {

            SharedPreferences prefs = service.getSharedPreferences(
                    "preBattery", Context.MODE_PRIVATE);

            // 最終通知時刻が指定時間以上を経過しているか
            long lastNotifyTime = prefs.getLong(
                    "pref_key_battery_dorain_title", 0);
            // With the 180-minute interval the wait is 10,800,000 ms, and a timestamp that was
            // never stored reads as 0, so the first low reading notifies at once.
            if (lastNotifyTime + (service.intervalMinutes * 60 * 1000) <= System
                    .currentTimeMillis()) {
                // パーセント
                int usedPercent = 100 - (int) ((float) MemoryUtils
                        .getAvailableMemory(service) / MemoryUtils.getTotalMemory() * 100);

                Intent notificationIntent = new Intent(service, MainActivity.class);
                notificationIntent.putExtra("isFromNotification", true);
                // FLAG_UPDATE_CURRENT reuses the PendingIntent for request code 0 and refreshes
                // its extras, so a tap always carries isFromNotification.
                PendingIntent contentIntent = PendingIntent.getActivity(
                        service, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // 通知をあげる
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        service.getApplicationContext());
                builder.setContentIntent(contentIntent);
                builder.setTicker(service.getString(R.string.notify_battery_dorain));
                builder.setSmallIcon(R.drawable.ic_launcher);

                builder.setContentTitle(service.getString(R.string.notify_battery_dorain));

                builder.setContentText(service.getString(
                        R.string.notify_battery_dorain_description, usedPercent));
                builder.setWhen(System.currentTimeMillis());
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                NotificationManager manager = (NotificationManager) service
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 300 makes each new warning replace the previous one instead of
                // stacking.
                manager.notify(300, notification);

                // Tickerの最終表示時刻を更新
                SharedPreferences.Editor editor = service.getSharedPreferences(
                        "preBattery",
                        Context.MODE_PRIVATE).edit();
                // The time is written only after notifying, which starts the next interval wait;
                // commit writes synchronously on the timer thread.
                editor.putLong("pref_key_battery_dorain_title",
                        System.currentTimeMillis());
                editor.commit();
            }
        }
    }
}
