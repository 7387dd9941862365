/*
 * Lets the user pick a screen brightness from an auto row or five percent rows, and returns the
 * choice to the calling activity. newInstance puts the starting value into a static field that
 * every instance shares, while the arguments Bundle stays empty, so the value is not kept in the
 * fragment's arguments. onCreateView labels the rows and highlights the one matching that value.
 * Each tap stores a raw level on a 0..255 scale (or 9999 for auto) and repaints the rows. Save
 * returns the stored value with RESULT_OK and finishes; Cancel finishes without setting a result.
 */
package apps.batterysaver.fastcharger.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.batterysaver.fastcharger.util.BatteryUtils;

import tool.batterysaver.batteryoptimize.R;

public class BrightnessSettingFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Holds either a raw 0..255 level or the marker 9999 for auto. Because it is static, the
	 * latest newInstance call decides what any view created afterwards shows.
	 */
	private static int selectedBrightness = 0;
	
	private TextView autoLabel;
	private TextView persent10Label;
	private TextView persent20Label;
	private TextView persent50Label;
	private TextView persent80Label;
	private TextView persent100Label;
	
	private ImageView autoIcon;
	private ImageView persent10Icon;
	private ImageView persent20Icon;
	private ImageView persent50Icon;
	private ImageView persent80Icon;
	private ImageView persent100Icon;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static BrightnessSettingFragment newInstance(int defBrightnessMode) {
		BrightnessSettingFragment fragment = new BrightnessSettingFragment();
		Bundle args = new Bundle();
		// Stored in the static field rather than in args, which stays empty.
		selectedBrightness = defBrightnessMode;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_brightness_setting, container, false);
		
		v.findViewById(R.id.tvCancel).setOnClickListener(this);
		v.findViewById(R.id.tvSave).setOnClickListener(this);
		
		v.findViewById(R.id.llAuto).setOnClickListener(this);
		v.findViewById(R.id.ll10Persent).setOnClickListener(this);
		v.findViewById(R.id.ll20Persent).setOnClickListener(this);
		v.findViewById(R.id.ll50Persent).setOnClickListener(this);
		v.findViewById(R.id.ll80Persent).setOnClickListener(this);
		v.findViewById(R.id.ll100Persent).setOnClickListener(this);
		
		autoLabel = ((TextView)v.findViewById(R.id.tvAuto));
		autoLabel.setText(getString(R.string.text_auto));
		
		persent10Label = ((TextView)v.findViewById(R.id.tv10Persent));
		// Each label fills the text_format_persent resource with the row's percent number.
		persent10Label.setText(String.format(getString(R.string.text_format_persent), 10));
		
		persent20Label = ((TextView)v.findViewById(R.id.tv20Persent));
		persent20Label.setText(String.format(getString(R.string.text_format_persent), 20));
		
		persent50Label = ((TextView)v.findViewById(R.id.tv50Persent));
		persent50Label.setText(String.format(getString(R.string.text_format_persent), 50));
		
		persent80Label = ((TextView)v.findViewById(R.id.tv80Persent));
		persent80Label.setText(String.format(getString(R.string.text_format_persent), 80));
		
		persent100Label = ((TextView)v.findViewById(R.id.tv100Persent));
		persent100Label.setText(String.format(getString(R.string.text_format_persent), 100));
		
		autoIcon = ((ImageView)v.findViewById(R.id.ivAuto));
		persent10Icon = ((ImageView)v.findViewById(R.id.iv10Persent));
		persent20Icon = ((ImageView)v.findViewById(R.id.iv20Persent));
		persent50Icon = ((ImageView)v.findViewById(R.id.iv50Persent));
		persent80Icon = ((ImageView)v.findViewById(R.id.iv80Persent));
		persent100Icon = ((ImageView)v.findViewById(R.id.iv100Persent));
		persent100Icon.setImageResource(R.drawable.mode_unselected_box);
		
		// Every label and icon field must already be assigned here, because this call touches all
		// of them.
		updateBrightnessSelection(selectedBrightness);
		
		return v;
	}
	
	/**
	 * Greys out and unchecks all six rows, stores mode, and then asks
	 * BatteryUtils.getBrightnessLevel for a group. It passes an auto flag plus the level scaled to
	 * a percent by integer division. For example, 127 gives 12700/255 = 49, 25 gives 9, 51 gives
	 * 20, 204 gives 80 and 255 gives 100.
	 */
	private void updateBrightnessSelection(int mode) {
		autoLabel.setTextColor(getResources().getColor(R.color.text_color_gray));
		persent10Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		persent20Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		persent50Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		persent80Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		persent100Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		
		autoIcon.setImageResource(R.drawable.mode_unselected_box);
		persent10Icon.setImageResource(R.drawable.mode_unselected_box);
		persent20Icon.setImageResource(R.drawable.mode_unselected_box);
		persent50Icon.setImageResource(R.drawable.mode_unselected_box);
		persent80Icon.setImageResource(R.drawable.mode_unselected_box);
		persent100Icon.setImageResource(R.drawable.mode_unselected_box);
		
		selectedBrightness = mode;
		
		// 9999 = auto brightness, otherwise 0-255 converted to percent
		int brightnessGroup = BatteryUtils.getBrightnessLevel(mode == 9999, (selectedBrightness * 100) / 255);
		// Group 5 marks the auto row, and groups 0 to 3 mark the 10, 20, 50 and 80 rows.
		if (brightnessGroup == 5) {
			autoLabel.setTextColor(getResources().getColor(R.color.text_color_blue));
			autoIcon.setImageResource(R.drawable.mode_selected_box);
		} else if (brightnessGroup == 0) {
			persent10Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			persent10Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (brightnessGroup == 1) {
			persent20Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			persent20Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (brightnessGroup == 2) {
			persent50Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			persent50Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (brightnessGroup == 3) {
			persent80Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			persent80Icon.setImageResource(R.drawable.mode_selected_box);
		} else {
			// Any other group, including an unexpected one, highlights the 100 row.
			persent100Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			persent100Icon.setImageResource(R.drawable.mode_selected_box);
		}		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llAuto :
			// 9999 is the value updateBrightnessSelection treats as auto.
			updateBrightnessSelection(9999);
			break;
		case R.id.ll10Persent :
			// The row values are raw levels on the 0..255 scale, not percents.
			updateBrightnessSelection(25);
			break;
		case R.id.ll20Persent :
			updateBrightnessSelection(51);
			break;
		case R.id.ll50Persent :
			updateBrightnessSelection(127);
			break;
		case R.id.ll80Persent :
			updateBrightnessSelection(204);
			break;
		case R.id.ll100Persent :
			updateBrightnessSelection(255);
			break;
		case R.id.tvCancel :
			// Finishes without calling setResult, so the caller gets no brightness extra.
			getActivity().finish();
			break;
			
		case R.id.tvSave :
			Intent data = new Intent();
			// The extra carries the raw level (or 9999), not the percent computed in
			// updateBrightnessSelection.
			data.putExtra("intent_extra_brightness_persent", selectedBrightness);
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
			break;
		}
	}
}
