/*
 * Drives OptimizeCleanActivity's per-app slide loop. When one app's slide-out ends, it calls
 * clearAppIcons. Then it either slides the next app in or, if no packages remain, calls
 * applyOptimizations. The loop continues through NextSlideAnimationListener, which holds this
 * listener to reach the same activity.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import tool.batterysaver.batteryoptimize.R;

final class SlideOutAnimationListener implements Animation.AnimationListener {
  final OptimizeCleanActivity activity;

  SlideOutAnimationListener(OptimizeCleanActivity cleanActivity) {
    activity = cleanActivity;
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    OptimizeCleanActivity.clearAppIcons(activity); 

    //残っているアプリがある場合は次のアプリをスライドインさせて表示
    //残っていない場合は最適化処理をスタートする
    if (activity.runningAppPackages.size() > 0) {
      Animation inAnim = AnimationUtils.loadAnimation(activity,R.anim.running_app_slide_in);
      // A fresh slide-in listener is attached each round, and it keeps this instance as its link
      // back to the activity.
      inAnim.setAnimationListener(new NextSlideAnimationListener(this)); 
      activity.findViewById(R.id.llAnimLayout).startAnimation(inAnim);
      OptimizeCleanActivity.showAppIcons(activity);
    } else {	
      activity.applyOptimizations();
    }
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
    // Do Nothing
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
    // Do Nothing
  }
}
