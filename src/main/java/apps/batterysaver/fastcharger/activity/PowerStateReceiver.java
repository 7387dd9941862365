/*
 * Receives power broadcasts for MainActivity and uses adEnabled as a one-shot latch: plugging in
 * loads one interstitial, and only unplugging rearms it.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PowerStateReceiver extends BroadcastReceiver {
	final MainActivity mainActivity;

	PowerStateReceiver(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Status 2 is BatteryManager's charging value; the default 1 (unknown) applies when the
		// extra is absent.
		int status = intent.getIntExtra("status", 1);

		if ((intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED"))
				|| status == 2) {
			if (mainActivity.adEnabled) {
				mainActivity.adEnabled = false;
				MainActivity.loadInterstitialAd(mainActivity);
			}
		}
		else if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
			mainActivity.adEnabled = true;
		}

		return;
	}
}
