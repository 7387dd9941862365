/*
 * Forwards the ad SDK's load-complete callback to MainActivity.handleAdEvent; other AdListener
 * callbacks keep their inherited behaviour.
 */
package apps.batterysaver.fastcharger.activity;

import com.google.android.gms.ads.AdListener;

final class AdStateListener extends AdListener {
	final MainActivity mainActivity;

	AdStateListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onAdLoaded() {
		mainActivity.handleAdEvent();
	}
}
