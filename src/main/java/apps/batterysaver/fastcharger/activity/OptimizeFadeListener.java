/*
 * When a fade animation on OptimizeCleanActivity ends, reveals the ivAfterCheck image and switches
 * it to the optimized_inner drawable; start and repeat events are ignored.
 */
package apps.batterysaver.fastcharger.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import tool.batterysaver.batteryoptimize.R;

final class OptimizeFadeListener implements Animation.AnimationListener {
	final OptimizeCleanActivity activity;

	OptimizeFadeListener(OptimizeCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Animation callbacks arrive on the UI thread, so views can be changed here directly.
		activity.findViewById(R.id.ivAfterCheck).setVisibility(View.VISIBLE);
		((ImageView)activity.findViewById(R.id.ivAfterCheck)).setImageResource(R.drawable.optimized_inner);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
