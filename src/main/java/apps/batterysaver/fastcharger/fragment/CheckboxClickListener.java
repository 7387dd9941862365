/*
 * Toggles a row's selection from its checkbox image: the row position and its name TextView come
 * from tags stored on the clicked view, the shared flag in the fragment's selectedItems flips, and
 * the image and text colour switch between selected (blue) and unselected (white).
 */
package apps.batterysaver.fastcharger.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;

final class CheckboxClickListener implements View.OnClickListener {
	
	final AppDrainListAdapter adapter;
	
	CheckboxClickListener(AppDrainListAdapter adapter) {
		
		this.adapter = adapter;
		
	}
	
	@Override
	public final void onClick(View view) {
		
		int position = (Integer) view.getTag(R.id.tag_position);

		TextView textView = (TextView) view.getTag(R.id.tag_textview);

		adapter.fragment.selectedItems[position] = !adapter.fragment.selectedItems[position];
		if (adapter.fragment.selectedItems[position]) {
			((ImageView) view).setImageResource(R.drawable.mode_selected_box);
			textView.setTextColor(adapter.fragment.getResources().getColor(
					R.color.text_color_blue));
		} else {
			((ImageView) view).setImageResource(R.drawable.mode_unselected_box);
			textView.setTextColor(adapter.fragment.getResources().getColor(
					R.color.text_color_white));
		}
		
	}
};
