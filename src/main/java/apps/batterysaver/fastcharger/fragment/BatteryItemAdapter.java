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
    final FragmentTabOptimize2 owner;

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    public BatteryItemAdapter(FragmentTabOptimize2 fragmentTabOptimize2, Context context) {
        super(context, null, 2);
        this.owner = fragmentTabOptimize2;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        BatteryItemHolder holder = (BatteryItemHolder) view.getTag();
        holder.icon.setImageResource(FragmentTabOptimize2.getBatteryItemIcon(BatteryInfo.getInfoId(cursor)));
        holder.name.setText(FragmentTabOptimize2.getBatteryItemTitle(this.owner, BatteryInfo.getInfoId(cursor)));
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
