/*
 * Item click handler for the mode list: it moves the adapter's cursor to the clicked position,
 * logs the mode type, and either shows a ModeSummaryDialog for that mode or, for the add row (type
 * 5), creates a custom mode.
 */
package apps.batterysaver.fastcharger.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import apps.batterysaver.fastcharger.database.Mode;
import jp.pridatra.ilibrary.utils.DebugLog;

final class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final ModeListFragment owner;

    ModeItemClickListener(ModeListFragment modeListFragment) {
        this.owner = modeListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) this.owner.adapter.getItem(position);
        // getItem returns null while the adapter has no cursor, so clicks before loading finishes
        // do nothing.
        if (cursor != null) {
            // Id and type are read right away, while the shared cursor still sits on the clicked
            // row.
            long modeId = Mode.getId(cursor);
            int modeType = Mode.getModeType(cursor);
            DebugLog.log("battery doctor world", String.format("mode type = %d", new Object[]{Integer.valueOf(modeType)}));

            if (modeType != 5) {
                new ModeSummaryDialog().showForMode(this.owner.getFragmentManager(), modeId);
            } else {
                ModeListFragment.addCustomMode(this.owner);
            }
        }
    }
}
