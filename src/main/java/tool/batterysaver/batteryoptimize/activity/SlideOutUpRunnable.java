/*
 * When run, plays list_slide_out_up on slideView. A SlideUpEndListener holding this runnable hides
 * both slideView and hideView once the animation ends, so both stay visible during the slide.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import tool.batterysaver.batteryoptimize.R;

final class SlideOutUpRunnable implements Runnable {
    final OptimizeCleanActivity activity;
    final LinearLayout slideView;
    final LinearLayout hideView;

    SlideOutUpRunnable(OptimizeCleanActivity context, LinearLayout view,
            LinearLayout hide) {
        activity = context;
        slideView = view;
        hideView = hide;
    }

    public final void run() {
        Animation anim = AnimationUtils.loadAnimation(activity,
                R.anim.list_slide_out_up);
        // The listener reaches both views through this runnable's fields rather than holding them
        // itself.
        anim.setAnimationListener(new SlideUpEndListener(this));
        slideView.startAnimation(anim);
    }
}
