/*
 * Shows three sort rows (llAuto, ll10Persent, ll20Persent) and keeps the chosen mode in the
 * "preBattery" preferences under per_key_setting_app_sort. Every call to selectSortMode, including
 * the first one from onCreateView, repaints the rows and writes the preference immediately. As a
 * result, Save and Cancel both just finish the activity, and neither undoes or confirms anything
 * further.
 */
package apps.batterysaver.fastcharger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.pridatra.ilibrary.utils.PrefStore;

import tool.batterysaver.batteryoptimize.R;

public class AppsSortFragment extends Fragment implements View.OnClickListener {
	private TextView autoLabel;
	private TextView persent10Label;
	private TextView persent20Label;
	
	private ImageView autoIcon;
	private ImageView persent10Icon;
	private ImageView persent20Icon;
	
	/**
	 * 0 means the auto row, 1 and 2 the two percent rows; it holds the last value passed to
	 * selectSortMode.
	 */
	private int sortMode = 0;
	private PrefStore prefs;
	
	public static AppsSortFragment newInstance() {
		AppsSortFragment fragment = new AppsSortFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_apps_sort, container, false);
		
		// Must exist before selectSortMode runs, since that method writes to it.
		prefs = new PrefStore(getActivity(), "preBattery");
		
		v.findViewById(R.id.tvSave).setOnClickListener(this);
		v.findViewById(R.id.tvCancel).setOnClickListener(this);
		v.findViewById(R.id.llAuto).setOnClickListener(this);
		v.findViewById(R.id.ll10Persent).setOnClickListener(this);
		v.findViewById(R.id.ll20Persent).setOnClickListener(this);
		
		autoLabel = ((TextView)v.findViewById(R.id.tvAuto));
		persent10Label = ((TextView)v.findViewById(R.id.tv10Persent));
		persent20Label = ((TextView)v.findViewById(R.id.tv20Persent));
		
		autoIcon = ((ImageView)v.findViewById(R.id.ivAuto));
		persent10Icon = ((ImageView)v.findViewById(R.id.iv10Persent));
		persent20Icon = ((ImageView)v.findViewById(R.id.iv20Persent));
		
		// A missing preference gives 0 (auto), which selectSortMode then writes back.
		sortMode = prefs.getInt("per_key_setting_app_sort", 0);
		selectSortMode(sortMode);
		
		return v;
	}
	
	/**
	 * Greys out and unchecks all three rows, then highlights only the row matching defMode. A
	 * value outside 0..2, such as 3, leaves every row unselected, but that value is still stored.
	 */
	private void selectSortMode(int defMode) {
		autoLabel.setTextColor(getResources().getColor(R.color.text_color_gray));
		persent10Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		persent20Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		
		autoIcon.setImageResource(R.drawable.mode_unselected_box);
		persent10Icon.setImageResource(R.drawable.mode_unselected_box);
		persent20Icon.setImageResource(R.drawable.mode_unselected_box);
		
		sortMode = defMode;
		
		if (defMode == 0) {
			autoLabel.setTextColor(getResources().getColor(R.color.text_color_blue));
			autoIcon.setImageResource(R.drawable.mode_selected_box);
		} else if (defMode == 1) {
			persent10Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			persent10Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (defMode == 2) {
			persent20Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			persent20Icon.setImageResource(R.drawable.mode_selected_box);
		}
		
		// Persisted on every call, so the preference changes as soon as a row is tapped.
		prefs.putInt("per_key_setting_app_sort", sortMode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llAuto :
			selectSortMode(0);
			break;
			
		case R.id.ll10Persent :
			selectSortMode(1);
			break;
			
		case R.id.ll20Persent :
			selectSortMode(2);
			break;
			
		// Finishes without restoring the earlier mode; the tapped choice is already saved.
		case R.id.tvCancel :
			getActivity().finish();
			break;
			
		// Same as cancel: the preference was written when the row was tapped.
		case R.id.tvSave :
			getActivity().finish();
			break;
		}
	}
}
