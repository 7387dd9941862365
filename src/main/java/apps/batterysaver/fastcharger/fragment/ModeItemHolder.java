/*
 * View cache for one mode row: ModeItemAdapter.newView fills the four views and stores the holder
 * as the row's tag for bindView.
 */
package apps.batterysaver.fastcharger.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ModeItemHolder {
    ImageView checkIcon;
    ImageView editIcon;
    TextView name;
    TextView description;
    final ModeItemAdapter owner;

    ModeItemHolder(ModeItemAdapter adapter) {
        this.owner = adapter;
        this.name = null;
        this.description = null;
        this.checkIcon = null;
        this.editIcon = null;
    }

}
