/*
 * Handles taps on app list rows by flipping the tapped position's flag in the fragment's shared
 * selectedItems array and showing the matching selected or unselected box in the row's ivSelected
 * image.
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import tool.batterysaver.batteryoptimize.R;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	
	final AppListFragment fragment;
	
	AppItemClickListener(AppListFragment fragment) {
		
		this.fragment = fragment;
		
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// selectedItems is null until the first list load finishes.
		fragment.selectedItems[position] = !fragment.selectedItems[position];
		if (fragment.selectedItems[position]) {
			((ImageView) view.findViewById(R.id.ivSelected))
					.setImageResource(R.drawable.mode_selected_box);
		} else {
			((ImageView) view.findViewById(R.id.ivSelected))
					.setImageResource(R.drawable.mode_unselected_box);
		}
	}
}
