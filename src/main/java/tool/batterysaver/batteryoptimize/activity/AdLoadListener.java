/*
 * Forwards the ad callback onAdLoaded() to MainActivity.handleAdEvent through the activity held from
 * construction.
 */
package tool.batterysaver.batteryoptimize.activity;

import com.google.android.gms.ads.AdListener;

import apps.batterysaver.fastcharger.activity.MainActivity;

final class AdLoadListener extends AdListener {
  final MainActivity activity;

  AdLoadListener(final MainActivity mainActivity) {
    super();
    activity = mainActivity;
  }

  @Override
  public final void onAdLoaded() {
    activity.handleAdEvent();
  }
}
