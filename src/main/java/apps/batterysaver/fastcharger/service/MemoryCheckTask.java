/*
 * Timer task, scheduled by StartupTask, that posts a notification when free memory is low. Each
 * run computes the ratio of free to total memory. At or below 20 percent it reads the last
 * notification time from the "preBattery" preferences. Once intervalMinutes have passed since that
 * time, it posts notification 300 and stores the current time, so repeated low readings within the
 * interval stay silent.
 */
package apps.batterysaver.fastcharger.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import apps.batterysaver.fastcharger.activity.MainActivity;
import apps.batterysaver.fastcharger.util.MemoryUtils;

import java.util.TimerTask;

import tool.batterysaver.batteryoptimize.R;

final class MemoryCheckTask extends TimerTask{
	final WatchMemoryService service;
	MemoryCheckTask(WatchMemoryService service){
		super();
		this.service = service;
	}
	@SuppressWarnings("deprecation")
	@Override
	   public final void run() {
	      // The float cast makes this a float division, giving a fraction such as 0.15 instead of
	      // a value truncated to a whole number.
	      float freeRatio = (float) MemoryUtils.getAvailableMemory(service) / MemoryUtils
	               .getTotalMemory();
	      if (freeRatio <= 0.2F) {

	         SharedPreferences settings = service.getSharedPreferences(
	        		 "preBattery", Context.MODE_PRIVATE);
	         long mLastNotifyDate = settings.getLong(
	        		 "pref_key_battery_dorain_title", 0);
	         // With intervalMinutes at 180 this adds 180 * 60 * 1000 = 10,800,000 ms, so the task
	         // notifies at most once every three hours; a stored 0 lets the first low reading
	         // notify.
	         if (mLastNotifyDate + service.intervalMinutes * 60 * 1000 <= System
	                  .currentTimeMillis()) {
	            // Memory is read again here, so the shown percent can differ slightly from
	            // freeRatio; for example, 15% free gives 100 - 15 = 85.
	            int usedPercent = 100 - (int) ((float) MemoryUtils.getAvailableMemory(service)
	                     / MemoryUtils.getTotalMemory() * 100.0F);
	            // Opens MainActivity when the notification is tapped
	            Intent i = new Intent(service, MainActivity.class);
	            i.putExtra("isFromNotification", true);
	            
	            PendingIntent pi = PendingIntent.getActivity(
	            		service, 0,
	                     i,
	                     PendingIntent.FLAG_UPDATE_CURRENT);
	            
	            @SuppressWarnings("deprecation")
				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
	            		service.getApplicationContext());
	            notificationBuilder.setContentIntent(pi);
	            notificationBuilder.setTicker(service
	                     .getString(R.string.notify_battery_dorain));
	            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
	            notificationBuilder
	                     .setContentTitle(service
	                              .getString(R.string.notify_battery_dorain));
	            notificationBuilder.setContentText(service.getString(
	                     R.string.notify_battery_dorain_description, usedPercent));
	            notificationBuilder.setWhen(System.currentTimeMillis());
	            notificationBuilder.setAutoCancel(true);
	            NotificationManager notificationManager = (NotificationManager) service
	                     .getSystemService(Context.NOTIFICATION_SERVICE);

	            // Because the id is fixed, a newer notification replaces an earlier one that is
	            // still showing.
	            notificationManager.notify(300,
	                     notificationBuilder.build());

	            SharedPreferences.Editor editor = service
	                     .getSharedPreferences("preBattery",
	                              Context.MODE_PRIVATE).edit();
	            editor.putLong("pref_key_battery_dorain_title",
	                     System.currentTimeMillis());
	            editor.commit();
	         }
	      }
	   }

}
