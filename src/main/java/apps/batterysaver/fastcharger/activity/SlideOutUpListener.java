/*
 * When the slide-out-up animation ends, hides both the animated view and its companion view held
 * by the runnable; start and repeat events are ignored.
 */
package apps.batterysaver.fastcharger.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutUpListener implements Animation.AnimationListener {
    final SlideOutUpRunnable runnable;

    SlideOutUpListener(SlideOutUpRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding waits for the end so the upward slide is seen in full before the views leave the
        // layout.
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
