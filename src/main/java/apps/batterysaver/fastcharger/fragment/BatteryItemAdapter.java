/*
 * Cursor adapter for the battery item list in FragmentTabBattery. newView inflates a row and
 * caches its icon, name and remaining-time views in a BatteryItemHolder stored as the row's tag;
 * bindView reads the item id from the cursor and fills the icon and title from
 * FragmentTabBattery's static helpers and the remaining time from TimeEstimator. It starts without
 * a cursor, and BatteryLoaderCallbacks supplies one through swapCursor.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.batterysaver.fastcharger.database.BatteryInfo;
import apps.batterysaver.fastcharger.util.TimeEstimator;
import tool.batterysaver.batteryoptimize.R;

public final class BatteryItemAdapter extends CursorAdapter {
    private LayoutInflater inflater = null;
    final FragmentTabBattery owner;

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    public BatteryItemAdapter(FragmentTabBattery fragment, Context context) {
        // No cursor yet; the flag registers a content observer on whatever cursor is later swapped
        // in.
        super(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.owner = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // The cast relies on newView having stored a BatteryItemHolder as the tag.
        BatteryItemHolder holder = (BatteryItemHolder) view.getTag();
        holder.icon.setImageResource(FragmentTabBattery.getBatteryItemIcon(BatteryInfo.getInfoId(cursor)));
        holder.name.setText(FragmentTabBattery.getBatteryItemTitle(this.owner, BatteryInfo.getInfoId(cursor)));
        // Needs the fragment attached, since getActivity supplies the context for the estimate.
        TimeEstimator.showRemainingTime(owner.getActivity(), BatteryInfo.getInfoId(cursor), holder.remaining);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.row_battery_item, null);
        BatteryItemHolder holder = new BatteryItemHolder(this);
        holder.icon = (ImageView) view.findViewById(R.id.ivBatteryItemIcon);
        holder.name = (TextView) view.findViewById(R.id.tvItemName);
        holder.remaining = (TextView) view.findViewById(R.id.tvRemingTime);
        view.setTag(holder);
        return view;
    }
}
