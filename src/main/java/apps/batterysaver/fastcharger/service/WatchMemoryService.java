/*
 * Background service that owns the memory-check Timer. onCreate launches StartupTask to set the
 * interval and create the timer, and onDestroy cancels it.
 */
package apps.batterysaver.fastcharger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class WatchMemoryService extends Service {
   int intervalMinutes;
   Timer timer;

   public static Intent getStartIntent(Context context) {
      return new Intent(context, WatchMemoryService.class);
   }

   @Override
   public void onCreate() {
      super.onCreate();

      new StartupTask(this).execute();

   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // START_STICKY asks the system to recreate the service after it is killed, which runs
      // onCreate again and so reschedules the checks.
      return START_STICKY;
   }

   @Override
   public void onDestroy() {
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

}
