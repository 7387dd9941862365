package apps.batterysaver.fastcharger.listener;

import android.view.MotionEvent;
import android.view.View;

final class TouchCancelListener
	implements android.view.View.OnTouchListener
{

	
	final ListScrollController scrollCtrl;

	TouchCancelListener(ListScrollController controller)
	{
		scrollCtrl = controller;
	}

	// turns a move gesture into a cancel so the list does not scroll
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			event.setAction(MotionEvent.ACTION_CANCEL);
			view.onTouchEvent(event);
			handled = true;
		}
		return handled;
	}
}
