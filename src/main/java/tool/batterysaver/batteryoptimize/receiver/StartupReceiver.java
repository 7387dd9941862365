/*
 * Starts WatchMemoryService on any broadcast it receives, as long as the drain-notification flag
 * in the private "preBattery" preferences allows it.
 */
package tool.batterysaver.batteryoptimize.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import tool.batterysaver.batteryoptimize.service.WatchMemoryService;

/**
 * 起動後の電池の減り具合を検知する
 */
public class StartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        SharedPreferences pref = ctx.getSharedPreferences("preBattery",
                Context.MODE_PRIVATE);
        // 電池の減りの通知が設定されていたら監視処理を開始
        if (pref.getBoolean("pref_key_key_battery_dorain", true)) {
            // The flag defaults to true, so monitoring starts even when the user has never set the
            // flag.
            ctx.startService(new Intent(ctx, WatchMemoryService.class));
        }
    }
}
