/*
 * Toggles a row's selection from its check box image. It reads the position and the name view that
 * BatteryAppsAdapter.bindView stored as tags on the clicked view, flips the fragment's flag, then
 * sets the box image and a blue or white name colour to match.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;

final class CheckBoxClickListener implements View.OnClickListener {

	CheckBoxClickListener(BatteryAppsAdapter adapter) {
		this.adapter = adapter;
	}

	final BatteryAppsAdapter adapter;

	@Override
	public void onClick(View v) {
		// The position is the cursor row from the view's most recent bind.
		int position = (Integer) v.getTag(R.id.tag_position);
		TextView tv = (TextView) v.getTag(R.id.tag_textview);
		adapter.fragment.selectedItems[position] = !adapter.fragment.selectedItems[position];

		if (adapter.fragment.selectedItems[position] == true) {
			((ImageView) v).setImageResource(R.drawable.mode_selected_box);
			tv.setTextColor(adapter.fragment.getResources().getColor(R.color.text_color_blue));
		} else {
			((ImageView) v).setImageResource(R.drawable.mode_unselected_box);
			tv.setTextColor(adapter.fragment.getResources().getColor(R.color.text_color_white));
		}
	}
}
