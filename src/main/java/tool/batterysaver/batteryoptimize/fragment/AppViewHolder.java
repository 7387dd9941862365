/*
 * Holds the child views of one app row so BatteryAppsAdapter can reach them through the row's tag;
 * newView fills every field and bindView only reads them.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class AppViewHolder {

	AppViewHolder(BatteryAppsAdapter adapter) {
		this.adapter = adapter;
		nameView = null;
		iconView = null;
		checkView = null;
		memoryView = null;
		drainingView = null;
		progressBar = null;
	}

	final BatteryAppsAdapter adapter;
	TextView nameView = null;
	ImageView iconView = null;
	ImageView checkView = null;
	TextView memoryView = null;
	TextView drainingView = null;
	ProgressBar progressBar = null;
}
