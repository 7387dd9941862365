package apps.batterysaver.fastcharger.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutUpListener implements android.view.animation.Animation.AnimationListener {
    final SlideOutUpRunnable runnable;

    SlideOutUpListener(SlideOutUpRunnable slideoutuprunnable) {
        runnable = slideoutuprunnable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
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
