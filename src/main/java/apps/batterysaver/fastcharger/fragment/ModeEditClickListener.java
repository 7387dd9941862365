/*
 * Click handler on a mode row's check icon: for any type other than 5 it shows a ModeSummaryDialog
 * for the tagged mode id, and for type 5, the add row, it creates a custom mode.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;

import tool.batterysaver.batteryoptimize.R;

final class ModeEditClickListener implements View.OnClickListener {
    final ModeItemAdapter owner;

    ModeEditClickListener(ModeItemAdapter modeItemAdapter) {
        this.owner = modeItemAdapter;
    }

    @Override
    public final void onClick(View v) {
        long modeId;
        modeId = (Long) v.getTag(R.id.tag_mode_id);
        // Unboxing needs the tag_mode_type tag that bindView sets; a missing tag would throw.
        if (((Integer) v.getTag(R.id.tag_mode_type)) != 5) {
            new ModeSummaryDialog().showForMode(this.owner.owner.getFragmentManager(), modeId);
        } else {
            ModeListFragment.addCustomMode(this.owner.owner);
        }
    }
}
