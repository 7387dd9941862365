/*
 * When run, plays list_slide_out_right on slideView. A SlideRightEndListener holding this runnable
 * hides both slideView and hideView once the animation ends, so both stay on screen while it
 * plays.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import tool.batterysaver.batteryoptimize.R;

final class SlideOutRightRunnable implements Runnable {
    final OptimizeCleanActivity activity;
    final LinearLayout slideView;
    final LinearLayout hideView;

    SlideOutRightRunnable(OptimizeCleanActivity context, LinearLayout view,
            LinearLayout hide) {
        activity = context;
        slideView = view;
        hideView = hide;
    }

    public final void run() {
        Animation anim = AnimationUtils.loadAnimation(activity,
                R.anim.list_slide_out_right);
        // The listener reads slideView and hideView back through this runnable, so those fields
        // must stay set.
        anim.setAnimationListener(new SlideRightEndListener(this));
        slideView.startAnimation(anim);
    }
}
