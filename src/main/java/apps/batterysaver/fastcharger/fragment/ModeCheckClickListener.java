/*
 * Click handler on a mode row's edit icon: it reads the mode id and list position that
 * ModeItemAdapter.bindView tagged on the icon, then either creates a custom mode for the add row
 * (type 5) or records the mode as selected and opens the mode edit screen with REQUEST_EDIT_MODE.
 */
package apps.batterysaver.fastcharger.fragment;

import android.database.Cursor;
import android.view.View;

import apps.batterysaver.fastcharger.database.Mode;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import tool.batterysaver.batteryoptimize.R;

final class ModeCheckClickListener implements View.OnClickListener {
    final ModeItemAdapter owner;

    ModeCheckClickListener(ModeItemAdapter modeItemAdapter) {
        this.owner = modeItemAdapter;
    }

    @Override
    public final void onClick(View v) {
        long modeId = (Long) v.getTag(R.id.tag_mode_id);
        // getItem moves the adapter's shared cursor to the tagged position; it is null when the
        // adapter has no cursor, and the click then does nothing.
        Cursor cursor = (Cursor) this.owner.owner.adapter.getItem((Integer) v.getTag(R.id.tag_position));
        if (cursor != null) {
            if (Mode.getModeType(cursor) == 5) { //add mode
                ModeListFragment.addCustomMode(owner.owner);
            } else {
                owner.owner.selectedModeId = modeId;
                ActivityLauncher.startModeEditActivity(owner.owner.getActivity(), owner.owner, modeId, ModeListFragment.REQUEST_EDIT_MODE);
            }
        }
    }
}
