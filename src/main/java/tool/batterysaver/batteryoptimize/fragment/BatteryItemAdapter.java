/*
 * Lists battery information rows from a cursor, with one view per row. `newView` inflates a row
 * and caches its three child views in a `BatteryItemHolder` stored as the view tag. `bindView`
 * takes the holder back and uses the row's info id to get the icon and title from
 * `FragmentTabBattery`. It then lets `TimeEstimator` write the remaining time into the row. The
 * adapter starts without a cursor, so one must be supplied later through `swapCursor`.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;
import apps.batterysaver.fastcharger.fragment.FragmentTabBattery;
import apps.batterysaver.fastcharger.util.TimeEstimator;
import tool.batterysaver.batteryoptimize.database.BatteryInfoContract;

public class BatteryItemAdapter extends CursorAdapter
{
	final BatteryTabFragment owner;

	public BatteryItemAdapter(
	BatteryTabFragment owner,Context context)
	{
		// A null cursor means the list is empty until a loader swaps one in; the flag makes the
		// adapter observe content changes on the cursor it holds.
		super(context, null ,CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		this.owner = owner;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater = null;

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		// The tag is always a holder here, because every row view comes from `newView`, which sets
		// it.
		BatteryItemHolder holder = (BatteryItemHolder) view.getTag();
		holder.icon.setImageResource(FragmentTabBattery.getBatteryItemIcon(BatteryInfoContract.getInfoId(cursor)));
		holder.name.setText(FragmentTabBattery.getBatteryItemTitle(owner, BatteryInfoContract.getInfoId(cursor)));
		TimeEstimator.showRemainingTime(owner.getActivity(), BatteryInfoContract.getInfoId(cursor), holder.remainingTime);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.row_battery_item, null);
		BatteryItemHolder holder = new BatteryItemHolder(this);

		holder.icon = (ImageView) view.findViewById(R.id.ivBatteryItemIcon);
		holder.name = (TextView) view.findViewById(R.id.tvItemName);
		holder.remainingTime = (TextView) view.findViewById(R.id.tvRemingTime);

		view.setTag(holder);
		return view;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Returning false for every position makes the rows non-clickable and non-selectable.
		return false;
	}
}
