/*
 * Forwards a tap on a list row to StopRunningAppsFragment.toggleItem with the row's position, so
 * tapping the row has the same effect as tapping its check image.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final StopRunningAppsFragment fragment;

	ItemClickListener(StopRunningAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.fragment.toggleItem(position);
	}
}
