/*
 * Hides both views of the SlideOutUpRunnable that created it when the slide-up animation ends.
 * Start and repeat events are ignored.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideUpEndListener implements Animation.AnimationListener {
    final SlideOutUpRunnable slideRunner;

    SlideUpEndListener(SlideOutUpRunnable runner) {
        slideRunner = runner;
    }

    public void onAnimationEnd(Animation animation) {
        // GONE holds the slid-out state after the animation finishes and removes the views from
        // layout.
        slideRunner.slideView.setVisibility(View.GONE);
        slideRunner.hideView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {

    }
}
