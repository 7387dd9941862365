/*
 * Lets the user pick a screen timeout from six rows (15 s, 30 s, 1, 2, 10 and 30 min) and returns
 * it in milliseconds to the calling activity. newInstance puts the starting value into a static
 * field shared by all instances. onCreateView copies that value into the per-instance
 * selectedTimeout and highlights the row whose seconds band contains it. Each row tap stores an
 * exact millisecond value and repaints the rows. Save returns selectedTimeout, cast to int, with
 * RESULT_OK; Cancel finishes without a result.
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

import tool.batterysaver.batteryoptimize.R;

public class ScreenTimeoutFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Static, so a later newInstance call replaces the value for any fragment whose view is
	 * created afterwards; it is read only in onCreateView.
	 */
	private static long timeoutMillis = 0L;
	/**
	 * The value sent back on Save; it starts as timeoutMillis and follows each row tap.
	 */
	private long selectedTimeout = 0L;
	
	private TextView sec15Label;
	private TextView sec30Label;
	private TextView min1Label;
	private TextView min2Label;
	private TextView min10Label;
	private TextView min30Label;
	
	private ImageView sec15Icon;
	private ImageView sec30Icon;
	private ImageView min1Icon;
	private ImageView min2Icon;
	private ImageView min10Icon;
	private ImageView min30Icon;
	
	public static ScreenTimeoutFragment newInstance(long defTimeOutMode) {
		ScreenTimeoutFragment fragment = new ScreenTimeoutFragment();
		Bundle args = new Bundle();
		// Stored in the static field; args stays empty.
		timeoutMillis = defTimeOutMode;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_screen_timeout, container, false);
		
		selectedTimeout = timeoutMillis;
		
		v.findViewById(R.id.tvCancel).setOnClickListener(this);
		v.findViewById(R.id.tvSave).setOnClickListener(this);
		
		v.findViewById(R.id.ll15SecCheck).setOnClickListener(this);
		v.findViewById(R.id.ll30SecCheck).setOnClickListener(this);
		v.findViewById(R.id.ll1minCheck).setOnClickListener(this);
		v.findViewById(R.id.ll2minCheck).setOnClickListener(this);
		v.findViewById(R.id.ll10minCheck).setOnClickListener(this);
		v.findViewById(R.id.ll30minCheck).setOnClickListener(this);
		
		sec15Label = ((TextView)v.findViewById(R.id.tv15sec));
		// Each label is the number followed by the unit string, e.g. 15 then text_sec.
		sec15Label.setText(String.format("%d%s", 15, getString(R.string.text_sec)));
		
		sec30Label = ((TextView)v.findViewById(R.id.tv30sec));
		sec30Label.setText(String.format("%d%s", 30, getString(R.string.text_sec)));
		
		min1Label = ((TextView)v.findViewById(R.id.tv1min));
		min1Label.setText(String.format("%d%s", 1, getString(R.string.text_min)));
		
		min2Label = ((TextView)v.findViewById(R.id.tv2min));
		min2Label.setText(String.format("%d%s", 2, getString(R.string.text_min)));
		
		min10Label = ((TextView)v.findViewById(R.id.tv10min));
		min10Label.setText(String.format("%d%s", 10, getString(R.string.text_min)));
		
		min30Label = ((TextView)v.findViewById(R.id.tv30min));
		min30Label.setText(String.format("%d%s", 30, getString(R.string.text_min)));
		
		sec15Icon = ((ImageView)v.findViewById(R.id.iv15SecCheck));
		sec30Icon = ((ImageView)v.findViewById(R.id.iv30SecCheck));
		min1Icon = ((ImageView)v.findViewById(R.id.iv1minCheck));
		min2Icon = ((ImageView)v.findViewById(R.id.iv2minCheck));
		min10Icon = ((ImageView)v.findViewById(R.id.iv10minCheck));
		min30Icon = ((ImageView)v.findViewById(R.id.iv30minCheck));
		
		// Every label and icon field must already be assigned here, because this call touches all
		// of them.
		updateTimeoutSelection(timeoutMillis);
		
		return v;
	}
	
	/**
	 * Greys out and unchecks all six rows, stores the exact timeout, and then highlights one row
	 * chosen by seconds band.
	 */
	private void updateTimeoutSelection(long timeout) {
		sec15Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		sec30Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		min1Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		min2Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		min10Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		min30Label.setTextColor(getResources().getColor(R.color.text_color_gray));
		
		sec15Icon.setImageResource(R.drawable.mode_unselected_box);
		sec30Icon.setImageResource(R.drawable.mode_unselected_box);
		min1Icon.setImageResource(R.drawable.mode_unselected_box);
		min2Icon.setImageResource(R.drawable.mode_unselected_box);
		min10Icon.setImageResource(R.drawable.mode_unselected_box);
		min30Icon.setImageResource(R.drawable.mode_unselected_box);
		
		selectedTimeout = timeout;
		
		// The long is narrowed to int before dividing by 1000, and integer division drops the
		// remainder: 90000 ms gives 90 s, which falls in the 2-minute band.
		int timeoutGroup = (int)timeout / 1000;	//mills to sec
		// The bands are wider than the labels, so a value that is not one of the choices still
		// picks a row: 45000 ms picks 30 s and 300000 ms picks 2 min. A negative value matches no
		// band and leaves every row unselected.
		if (0 <= timeoutGroup && timeoutGroup <= 15) {	//0 ~ 15sec
			sec15Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			sec15Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (16 <= timeoutGroup && timeoutGroup <= 45) {	//16 ~ 45sec
			sec30Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			sec30Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (46 <= timeoutGroup && timeoutGroup <= 85) {	//46 ~ 85sec
			min1Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			min1Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (86 <= timeoutGroup && timeoutGroup <= 350) {	//86 ~ 350sec
			min2Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			min2Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (351 <= timeoutGroup && timeoutGroup <= 1799) {	//351 ~ 1799sec
			min10Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			min10Icon.setImageResource(R.drawable.mode_selected_box);
		} else if (1800 <= timeoutGroup) {	//1800sec ~
			min30Label.setTextColor(getResources().getColor(R.color.text_color_blue));
			min30Icon.setImageResource(R.drawable.mode_selected_box);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll15SecCheck :
			// Each exact value lands in its own band: 15000 → 15 s, 30000 → 30 s, 60000 → 60 s,
			// 120000 → 120 s, 600000 → 600 s and 1800000 → 1800 s.
			updateTimeoutSelection(1000 * 15);
			break;
		case R.id.ll30SecCheck :
			updateTimeoutSelection(1000 * 30);
			break;
		case R.id.ll1minCheck :
			updateTimeoutSelection(1000 * 60);
			break;
		case R.id.ll2minCheck :
			updateTimeoutSelection(1000 * 60 * 2);
			break;
		case R.id.ll10minCheck :
			updateTimeoutSelection(1000 * 60 * 10);
			break;
		case R.id.ll30minCheck :
			updateTimeoutSelection(1000 * 60 * 30);
			break;
			
		case R.id.tvCancel :
			// Finishes without calling setResult, so the caller gets no timeout extra.
			getActivity().finish();
			break;
			
		case R.id.tvSave :
			Intent data = new Intent();
			// The largest row value, 1800000 ms, fits in an int.
			data.putExtra("intent_extra_screen_time_out_mill", (int)selectedTimeout);
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
			break;
		}
	}
}
