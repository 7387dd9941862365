/*
 * Ends each slide-in by calling animateAppIconsKill on OptimizeCleanActivity, reached through the
 * parent SlideOutAnimationListener's activity field. Start and repeat events are ignored.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.animation.Animation;

final class NextSlideAnimationListener implements Animation.AnimationListener {
  final SlideOutAnimationListener parentListener;

  NextSlideAnimationListener(SlideOutAnimationListener listener) {
    parentListener = listener;
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    parentListener.activity.animateAppIconsKill(); 
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
    // Do nothing
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
    // Do nothing
  }
}
