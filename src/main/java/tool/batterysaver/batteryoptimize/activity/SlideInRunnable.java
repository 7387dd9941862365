/*
 * When run, makes the given LinearLayout visible and then plays list_slide_in on it, using the
 * activity as the animation's context.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import tool.batterysaver.batteryoptimize.R;

final class SlideInRunnable implements Runnable {
    final OptimizeCleanActivity activity;
    final LinearLayout listView;

    SlideInRunnable(OptimizeCleanActivity act, LinearLayout slideView) {
        activity = act;
        listView = slideView;
    }

    public final void run() {
        // Set visible first; a GONE or INVISIBLE view would not show the animation.
        listView.setVisibility(View.VISIBLE);
        listView.startAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.list_slide_in));
    }
}
