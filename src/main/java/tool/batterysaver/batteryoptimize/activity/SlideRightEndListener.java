/*
 * Hides both views of the SlideOutRightRunnable that created it when the slide-right animation
 * ends. Start and repeat events do nothing.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideRightEndListener implements Animation.AnimationListener {
    final SlideOutRightRunnable slideRunner;

    SlideRightEndListener(SlideOutRightRunnable runner) {
        slideRunner = runner;
    }

    public void onAnimationEnd(Animation animation) {
        // GONE keeps the views hidden after the animation stops drawing them and also frees their
        // layout space.
        slideRunner.slideView.setVisibility(View.GONE);
        slideRunner.hideView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {

    }
}
