/*
 * Runs a started service that fetches promotions and reschedules itself through AlarmManager.
 * scheduleNotification reads the next load time from the "preiLibrary" preferences. If that time
 * has passed, or is missing and so read as -1, it stores now plus three hours; otherwise it reuses
 * the stored time. It then sets a one-shot alarm that starts this service again. onStart hands a
 * PromotionFetcher a PromotionCallbackImpl bound to this instance, reschedules, and stops itself.
 * The callback reads the service field set in onCreate, which the platform runs before onStart.
 */
package jp.pridatra.ilibrary.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

import jp.pridatra.ilibrary.PromotionFetcher;
import jp.pridatra.ilibrary.config.ScheduleConfig;
import jp.pridatra.ilibrary.utils.PrefStore;

@SuppressWarnings({"unused", "deprecation"})
public class GNotificationService extends Service {

    // Set to this instance in onCreate; onStart and PromotionCallbackImpl reach the context
    // through it, so it is null until onCreate runs.
    Service service = null;

    public GNotificationService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
    }

    public static void scheduleNotification(Context context) {

        PrefStore prefStore = new PrefStore(context, "preiLibrary");
        long time = prefStore.getLong("pre_key_promotion_load_time", -1);
        Calendar calender = Calendar.getInstance();
        if (System.currentTimeMillis() > time) {
            // 現在時刻が設定時刻を過ぎている場合は
            // 3 時間後に再設定します。
            Log.v("iLibrary", "\uff13\u65e5\u5f8c\u3092\u8d77\u52d5\u6642\u9593\u306b\u30bb\u30c3\u30c8");
            calender.setTimeInMillis(System.currentTimeMillis());
            calender.add(Calendar.HOUR_OF_DAY, 3);
            prefStore.putLong("pre_key_promotion_load_time", calender.getTimeInMillis());
        } else {
            Log.v("iLibrary", "\u524d\u56de\u306e\u8d77\u52d5\u6642\u9593\u3092\u30bb\u30c3\u30c8");
            calender.setTimeInMillis(time);
        }

        ScheduleConfig config = new ScheduleConfig();
        config.intent = new Intent(context.getApplicationContext(), GNotificationService.class);
        // Stored as an offset from now, and the alarm call adds it back to a fresh now, so the
        // alarm fires at about the chosen time. Example: stored time 10:00 read at 09:00 gives an
        // offset of one hour.
        config.triggerTime = calender.getTimeInMillis() - System.currentTimeMillis();

        long now = System.currentTimeMillis();
        PendingIntent restartIntent = PendingIntent.getService(context, 0, config.intent, config.flags);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.set(config.type, now + config.triggerTime, restartIntent);
    }

    @Override
    public void onStart(Intent intent, int startid) {
        Log.v("iLibrary", "\u30b5\u30fc\u30d3\u30b9\u304c\u30b9\u30bf\u30fc\u30c8\u3057\u305f\u3002");
        PromotionFetcher fetcher = new PromotionFetcher(service);
        fetcher.fetch(new PromotionCallbackImpl(this));
        scheduleNotification(service.getApplicationContext());
        service.stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (service != null) {
            service.stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent)  {
        // Returning null means the service can only be started, not bound.
        return null;
    }

}
