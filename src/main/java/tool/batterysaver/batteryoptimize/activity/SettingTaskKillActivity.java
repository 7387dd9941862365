/*
 * Shows and edits the task-kill on/off setting stored under pre_key_setting_task_kill in the
 * "preBattery" PrefStore. It also opens the white-list screen when its row is tapped. onCreate
 * sets the toggle and its label from the stored value, and every later toggle change writes the
 * new value and rewrites the label text.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;
import apps.batterysaver.fastcharger.util.ActivityLauncher;

public class SettingTaskKillActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private PrefStore prefs=null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_task_kill);
		prefs = new PrefStore(this,"preBattery");

		//View
		findViewById(R.id.llWhiteList).setOnClickListener(this);
		// Defaults to true, so a fresh install shows the feature on. setChecked runs before the
		// change listener is attached, so the initial paint does not fire a write back to the
		// store.
		boolean taskKill = prefs.getBoolean("pre_key_setting_task_kill", true);
		((ToggleButton)findViewById(R.id.tbTaskKill)).setChecked(taskKill);	
		((ToggleButton)findViewById(R.id.tbTaskKill)).setOnCheckedChangeListener(this);	

		// The label colour is set only here. The change handler updates only the text, so the
		// colour keeps the state it had when the screen opened.
		if(taskKill)
		{
			((TextView)findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_on));
			((TextView)findViewById(R.id.tvTaskKill)).setTextColor(getResources().getColor(R.color.text_color_blue));
		}else {
			((TextView)findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_off));
			((TextView)findViewById(R.id.tvTaskKill)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.llWhiteList:
			// Navigation is delegated to ActivityLauncher, with this activity as the context.
			ActivityLauncher.startWhiteListActivity(this);
			break;
		}
	}
	/**
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		switch(buttonView.getId())
		{
		case R.id.tbTaskKill:
			// The value is saved on every change, so there is no separate save step.
			prefs.putBoolean("pre_key_setting_task_kill",isChecked);
			if(isChecked)
			{
				((TextView)findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_on));
			}else {
				((TextView)findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_off));
			}
			break;
		}
	}
}
