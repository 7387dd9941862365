/*
 * When the slide-out-right animation ends, hides both the animated view and its companion view,
 * read from the runnable's fields; start and repeat events are ignored.
 */
package apps.batterysaver.fastcharger.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutRightListener implements Animation.AnimationListener {
    final SlideOutRightRunnable runnable;

    SlideOutRightListener(SlideOutRightRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding only at the end lets the whole animation play before the views leave the layout.
        runnable.slideView.setVisibility(View.GONE);
        runnable.hideView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
