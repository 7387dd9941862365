/*
 * Reacts only to the end of the check animation, showing ivAfterCheck with the optimized_inner
 * image. Start and repeat events are ignored.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import tool.batterysaver.batteryoptimize.R;

final class CheckAnimationListener implements Animation.AnimationListener {
  final OptimizeCleanActivity activity;

  CheckAnimationListener(OptimizeCleanActivity cleanActivity) {
    activity = cleanActivity;
  }

  /**
   * Both the visibility and the image are set in the end callback, so the finished check appears
   * only after the animation completes.
   */
  @Override
  public final void onAnimationEnd(final Animation animation) {
    activity.findViewById(R.id.ivAfterCheck).setVisibility(View.VISIBLE);
    ((ImageView)activity.findViewById(R.id.ivAfterCheck)).setImageResource(R.drawable.optimized_inner);       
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
