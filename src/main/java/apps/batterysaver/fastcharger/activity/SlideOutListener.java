/*
 * Second link in the optimize animation chain: when the slide-in started by OptimizeSlideListener
 * ends, it calls playKillAnimation on the activity reached through that parent.
 */
package apps.batterysaver.fastcharger.activity;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
	final OptimizeSlideListener parentListener;

	SlideOutListener(OptimizeSlideListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		parentListener.activity.playKillAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
