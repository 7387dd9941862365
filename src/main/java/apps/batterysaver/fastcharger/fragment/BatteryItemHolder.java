/*
 * View cache for one battery row: BatteryItemAdapter.newView fills the three views and stores the
 * holder as the row's tag so bindView avoids repeated view lookups.
 */
package apps.batterysaver.fastcharger.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class BatteryItemHolder {
    ImageView icon;
    TextView name;
    TextView remaining;
    final BatteryItemAdapter adapter;

    BatteryItemHolder(BatteryItemAdapter batteryItemAdapter) {
        this.adapter = batteryItemAdapter;
        this.icon = null;
        this.name = null;
        this.remaining = null;
    }
}
