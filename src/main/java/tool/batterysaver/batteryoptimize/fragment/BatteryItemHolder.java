/*
 * Caches the icon, name and remaining-time views of one battery row, so binding can reuse them
 * instead of searching the view tree again.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class BatteryItemHolder
{
	final BatteryItemAdapter adapter;

	BatteryItemHolder(BatteryItemAdapter adapter)
	{
		super();
		this.adapter = adapter;
		this.icon = null;
		this.name = null;
		this.remainingTime = null;
	}

	ImageView icon;
	TextView name;
	TextView remainingTime;
}
