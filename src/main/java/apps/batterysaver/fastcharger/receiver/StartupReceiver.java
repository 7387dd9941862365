/*
 * Starts WatchMemoryService when this receiver fires, unless the stored flag in the "preBattery"
 * preferences is false.
 */
package apps.batterysaver.fastcharger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import apps.batterysaver.fastcharger.service.WatchMemoryService;

public class StartupReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      SharedPreferences preferences = context.getSharedPreferences(
               "preBattery", Context.MODE_PRIVATE);

      // A missing key defaults to true, so the service starts even before the setting has ever
      // been saved.
      boolean isEnable = preferences.getBoolean(
               "pref_key_key_battery_dorain", true);
      if (isEnable) {
         context.startService(new Intent(context, WatchMemoryService.class));
      }
   }

}
