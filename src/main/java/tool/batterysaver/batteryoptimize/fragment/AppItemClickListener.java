/*
 * Toggles a row's selection when the row is tapped. It flips the fragment's selectedItems flag at
 * that position and sets the row's ivSelected box image to match.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import tool.batterysaver.batteryoptimize.R;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

	final BatteryAppsFragment fragment;
	
	AppItemClickListener(BatteryAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Expects selectedItems to be already allocated by the loader callback.
		fragment.selectedItems[position] = !fragment.selectedItems[position];
		
		if(fragment.selectedItems[position]){
			((ImageView)view.findViewById(R.id.ivSelected)).setImageResource(R.drawable.mode_selected_box);
		}else{
			((ImageView)view.findViewById(R.id.ivSelected)).setImageResource(R.drawable.mode_unselected_box);
		}
	}
}
