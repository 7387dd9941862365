/*
 * Plays the slide-out-right animation on one layout and, through SlideOutRightListener, hides it
 * and a second layout once the animation ends. The listener reads both views back from this
 * runnable's fields.
 */
package apps.batterysaver.fastcharger.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import tool.batterysaver.batteryoptimize.R;

final class SlideOutRightRunnable implements Runnable {
    final OptimizeCleanActivity activity;
    final LinearLayout hideView;
    final LinearLayout slideView;

    SlideOutRightRunnable(OptimizeCleanActivity activity, LinearLayout slideView,
            LinearLayout hideView) {
        this.activity = activity;
        this.slideView = slideView;
        this.hideView = hideView;
    }

    @Override
    public final void run() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.list_slide_out_right);
        animation.setAnimationListener(new SlideOutRightListener(this));
        slideView.startAnimation(animation);
        // The border background is applied right after the animation starts, so it shows while the
        // view slides out.
        slideView.setBackgroundResource(R.drawable.border);
    }
}
