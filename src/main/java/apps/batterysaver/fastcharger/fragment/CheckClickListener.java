/*
 * Reads the row position that AppListAdapter.bindView stored in the tapped check box's tag and
 * passes it to the fragment's toggleWhiteList.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	CheckClickListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		adapter.fragment.toggleWhiteList(position);
	}
}
