/*
 * Animation listener that sets FragmentTabBattery's leftLayout to GONE once the hide animation
 * ends; start and repeat do nothing.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final FragmentTabBattery owner;

    HideAnimationListener(FragmentTabBattery fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        // GONE rather than INVISIBLE also releases the layout's space.
        this.owner.leftLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {

    }
}
