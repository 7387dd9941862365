/*
 * Cursor adapter for ModeListFragment's mode list. newView inflates a row and caches its name,
 * description, check and edit views in a ModeItemHolder tag; bindView fills the name, a check icon
 * reflecting type and selection, and a description chosen by mode type. It also tags the check
 * icon with id and type and the edit icon with id and position, then attaches
 * ModeEditClickListener to the check icon and ModeCheckClickListener to the edit icon, which read
 * those tags back. The cursor arrives from ModeLoaderCallbacks through swapCursor.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.batterysaver.fastcharger.database.Mode;
import tool.batterysaver.batteryoptimize.R;

public final class ModeItemAdapter extends CursorAdapter {
    private LayoutInflater inflater = null;
    final ModeListFragment owner;

    public ModeItemAdapter(ModeListFragment modeListFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.owner = modeListFragment;
        this.inflater = LayoutInflater.from(fragmentActivity);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ModeItemHolder holder = (ModeItemHolder) view.getTag();
        holder.name.setText(Mode.getModeName(cursor));
        // Type 5 marks the add-mode row, which shows the add button instead of a selection box.
        if (Mode.getModeType(cursor) == 5) {
            holder.checkIcon.setImageResource(R.drawable.btn_addmode);
        } else {
            // Selected modes get the selected box and a blue name; unselected ones the empty box
            // and a white name.
            if (Mode.isSelected(cursor)) {
                holder.checkIcon.setImageResource(R.drawable.mode_selected_box);
                holder.name.setTextColor(this.owner.getResources().getColor(R.color.text_color_blue));
            } else {
                holder.checkIcon.setImageResource(R.drawable.mode_unselected_box);
                holder.name.setTextColor(this.owner.getResources().getColor(R.color.text_color_white));
            }
        }
        //description
        TextView description = holder.description;
        // Types 0, 1, 2, 3 and 5 each have their own sub text; any other type, such as the 4 that
        // addCustomMode inserts, gets the new-mode sub text.
        int modeType = Mode.getModeType(cursor);
        description.setText(modeType == 0 ? this.owner.getString(R.string.text_mode_my_mode_sub_text) : (
                modeType == 1 ? this.owner.getString(R.string.text_mode_normal_sub_text) : (
                        modeType == 2 ? this.owner.getString(R.string.text_mode_save_sub_text) : (
                                modeType == 3 ? this.owner.getString(R.string.text_mode_super_save_sub_text) : (
                                        modeType == 5 ? this.owner.getString(R.string.text_mode_add_sub_text) : this.owner.getString(R.string.text_mode_new_mode_name_sub_text))))));
        // Resource-id tag keys let one view carry several values; the listeners unbox these as
        // Long and Integer, so the stored types must match.
        holder.checkIcon.setTag(R.id.tag_mode_id, Mode.getId(cursor));
        holder.checkIcon.setTag(R.id.tag_mode_type, Mode.getModeType(cursor));
        // Fresh listeners are attached on each bind; each holds this adapter to reach the
        // fragment.
        holder.checkIcon.setOnClickListener(new ModeEditClickListener(this));
        holder.editIcon.setTag(R.id.tag_mode_id, Mode.getId(cursor));
        // The position lets ModeCheckClickListener fetch this row's cursor from the adapter later.
        holder.editIcon.setTag(R.id.tag_position, cursor.getPosition());
        holder.editIcon.setOnClickListener(new ModeCheckClickListener(this));
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.row_mode_item, null);
        ModeItemHolder holder = new ModeItemHolder(this);
        holder.name = (TextView) itemView.findViewById(R.id.tvModeName);
        holder.description = (TextView) itemView.findViewById(R.id.tvModeDescription);
        holder.checkIcon = (ImageView) itemView.findViewById(R.id.ivCheck);
        holder.editIcon = (ImageView) itemView.findViewById(R.id.ivEdit);
        itemView.setTag(holder);
        return itemView;
    }
}
