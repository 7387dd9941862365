/*
 * Animation listener that sets the owner's `leftLayout` to GONE once the animation ends, so the
 * layout no longer takes space; start and repeat events are ignored.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;
import android.view.animation.Animation;

final class HideAfterAnimationListener implements Animation.AnimationListener
{
	final BatteryTabFragment owner;

	HideAfterAnimationListener(BatteryTabFragment owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		owner.leftLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		// nothing

	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// nothing
	}
}
