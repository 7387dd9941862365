/*
 * Touch listener: pressing the view closes the owner's left layout, and releasing or cancelling
 * the touch reopens it. Returning true for every event is what lets the view receive the later UP
 * or CANCEL events after DOWN.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.MotionEvent;
import android.view.View;

final class HoldButtonTouchListener implements
		View.OnTouchListener
{
	
	final BatteryTabFragment owner;
	
	HoldButtonTouchListener(BatteryTabFragment owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			owner.closeLeftLayout();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			owner.openLeftLayout();
			break;
		default:
			break;
		}
		return true;
	}
}
