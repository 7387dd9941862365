/*
 * Forwards a tap on a row of the running-apps list to StopRunningAppsFragment.toggleWhiteList,
 * passing the row's adapter position.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;
import android.widget.AdapterView;

final class RunningAppItemClickListener implements AdapterView.OnItemClickListener {
	final StopRunningAppsFragment fragment;

	RunningAppItemClickListener(StopRunningAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.toggleWhiteList(position);
	}
}
