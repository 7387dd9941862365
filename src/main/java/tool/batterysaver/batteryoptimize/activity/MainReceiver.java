/*
 * Sets MainActivity's adEnabled flag from power broadcasts, so an interstitial ad is requested at
 * most once per plug-in. A connect action, or a charging status while adEnabled is true, clears
 * the flag and calls loadInterstitialAd. A disconnect sets the flag again.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import apps.batterysaver.fastcharger.activity.MainActivity;

final class MainReceiver extends BroadcastReceiver {
  final MainActivity activity;

  MainReceiver(final MainActivity mainActivity) {
    super();
    activity = mainActivity;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    // Status defaults to unknown, so an intent without the extra can match only by its action.
    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
      BatteryManager.BATTERY_STATUS_UNKNOWN);
    if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)
        || (status == BatteryManager.BATTERY_STATUS_CHARGING)) {
      if (activity.adEnabled) {
        activity.adEnabled = false;
        MainActivity.loadInterstitialAd(activity);
      }
    } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
      activity.adEnabled = true;
    }
  }
}
