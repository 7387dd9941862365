/*
 * Forwards the ad callback a() to MainActivity.onAdLoaded through the activity held from
 * construction.
 */
package tool.batterysaver.batteryoptimize.activity;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener {
  final MainActivity activity;

  AdLoadListener(final MainActivity mainActivity) {
    super();
    activity = mainActivity;
  }

  @Override
  public final void a() {
    activity.onAdLoaded();
  }
}
