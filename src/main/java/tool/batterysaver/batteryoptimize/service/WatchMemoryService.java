/*
 * Background service that runs MemoryLevelTask when it is created. That task sets intervalMinutes
 * and starts the timer of MemoryCheckTask, and both tasks read or write these fields directly.
 * onDestroy cancels the timer.
 */
package tool.batterysaver.batteryoptimize.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class WatchMemoryService extends Service {

    Timer timer;
    int intervalMinutes;

    public WatchMemoryService() {
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, WatchMemoryService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MemoryLevelTask task = new MemoryLevelTask(WatchMemoryService.this);
        task.execute();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate a killed service, which runs onCreate again and
        // restarts the timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
