/*
 * Keeps the given list from scrolling by touch: it hides the vertical scroll bar, and
 * TouchCancelListener turns drag moves into cancels.
 */
package apps.batterysaver.fastcharger.listener;

import android.widget.ListView;

public final class ListScrollController
{
	private String	version;
	private ListView listView;

	public ListScrollController(ListView lv, String versionName)
	{
		version = "1.1";
		version = versionName;
		listView = lv;
		listView.setVerticalScrollBarEnabled(false);
		lv.setOnTouchListener(new TouchCancelListener(this));
	}
}
