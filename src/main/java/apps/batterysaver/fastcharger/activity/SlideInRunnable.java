/*
 * Makes a layout visible and plays the slide-in animation on it, loading the animation with the
 * activity as context.
 */
package apps.batterysaver.fastcharger.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import tool.batterysaver.batteryoptimize.R;

final class SlideInRunnable implements Runnable {
    final OptimizeCleanActivity activity;
    final LinearLayout layout;

    SlideInRunnable(OptimizeCleanActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Visibility is set first, since an animation started on a GONE view would not be seen.
        layout.setVisibility(View.VISIBLE);
        layout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.list_slide_in));
    }
}
