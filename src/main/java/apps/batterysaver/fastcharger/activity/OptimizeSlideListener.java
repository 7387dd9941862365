/*
 * Runs the step after a slide animation on OptimizeCleanActivity: it clears the running-app icons,
 * then either animates in the next set or, when no running packages remain, starts the optimize
 * run.
 */
package apps.batterysaver.fastcharger.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import tool.batterysaver.batteryoptimize.R;

final class OptimizeSlideListener implements Animation.AnimationListener {
	final OptimizeCleanActivity activity;

	OptimizeSlideListener(OptimizeCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		OptimizeCleanActivity.clearRunningAppIcons(activity);

		if (activity.runningAppPackages.size() > 0)
			{
				Animation  slideIn  = AnimationUtils.loadAnimation(activity, R.anim.running_app_slide_in);
				// SlideOutListener chains the next step, starting the kill animation when this
				// slide-in ends.
				slideIn.setAnimationListener(new SlideOutListener(this));

				activity.findViewById(R.id.llAnimLayout).startAnimation(slideIn);

				OptimizeCleanActivity.showRunningAppIcons(activity);
			}
		else {
			activity.runOptimize();
		}

		return;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
