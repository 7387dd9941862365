/*
 * Forwards a tap on a white-list row to the fragment's toggleItem with the tapped position.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;
import android.widget.AdapterView;

final class WhiteListItemClickListener implements AdapterView.OnItemClickListener {
    final WhiteListFragment owner;

    WhiteListItemClickListener(WhiteListFragment owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
        owner.toggleItem(pos);
    }
}
