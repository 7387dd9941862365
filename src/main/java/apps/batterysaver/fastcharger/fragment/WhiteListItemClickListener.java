/*
 * Forwards a tap on a white-list row to WhiteListFragment.toggleApp with the row position; the
 * view and row id are not used.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;
import android.widget.AdapterView;

final class WhiteListItemClickListener implements AdapterView.OnItemClickListener {

	final WhiteListFragment fragment;

	WhiteListItemClickListener(WhiteListFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
		fragment.toggleApp(position);
	}

}
