package apps.batterysaver.fastcharger.fragment;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final FragmentTabOptimize2 owner;

    HideAnimationListener(FragmentTabOptimize2 fragmentTabOptimize2) {
        this.owner = fragmentTabOptimize2;
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        this.owner.leftLayout.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {

    }
}
