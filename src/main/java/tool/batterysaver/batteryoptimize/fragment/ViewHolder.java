/*
 * Holds the four views of one white-list row, found once in WhiteListAdapter.newView and stored as
 * the row's tag so bindView can reuse them.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView nameText;
    ImageView iconView;
    ImageView selectedView;
    TextView memoryText;
    final WhiteListAdapter adapter;

    ViewHolder(WhiteListAdapter adapter) {
        super();
        this.adapter = adapter;
        nameText = null;
        iconView = null;
        selectedView = null;
        memoryText = null;
    }
}
