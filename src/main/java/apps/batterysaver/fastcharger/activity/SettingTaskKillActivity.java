/*
 * Settings screen for the task-kill option. A toggle is stored under pre_key_setting_task_kill in
 * the preBattery PrefStore, with a label showing on or off, and a row opens the white list screen.
 * onCreate paints the stored state, and onCheckedChanged writes and repaints each change.
 */
package apps.batterysaver.fastcharger.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import apps.batterysaver.fastcharger.util.ActivityLauncher;
import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;

public class SettingTaskKillActivity extends FragmentActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private PrefStore prefs = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_task_kill);

		prefs = new PrefStore(this, "preBattery");

		findViewById(R.id.llWhiteList).setOnClickListener(this);

		// Defaults to true, so with nothing stored task kill shows as on. The listener is attached
		// after setChecked, so setting the initial state does not write back to the store.
		boolean isEnable = prefs.getBoolean("pre_key_setting_task_kill" , true);

		((ToggleButton) findViewById(R.id.tbTaskKill)).setChecked(isEnable);
		((ToggleButton) findViewById(R.id.tbTaskKill)).setOnCheckedChangeListener(this);

		// Same label logic as onCheckedChanged; keep both in step.
		if(isEnable){
			((TextView)findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_on));
			((TextView)findViewById(R.id.tvTaskKill)).setTextColor(
					getResources().getColor(R.color.text_color_blue));
		}else{
			((TextView)findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_off));
			((TextView)findViewById(R.id.tvTaskKill)).setTextColor(
					getResources().getColor(R.color.text_color_light_grya));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llWhiteList:
			// ActivityLauncher opens the white list screen; nothing here reads a result from it.
			ActivityLauncher.startWhiteListActivity(this);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
        case R.id.tbTaskKill:

        	// Each change is saved at once; nothing is saved on pause.
        	prefs.putBoolean("pre_key_setting_task_kill", isChecked);

            if(isChecked){
            	((TextView)findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_on));
            	((TextView)findViewById(R.id.tvTaskKill)).setTextColor(
            			getResources().getColor(R.color.text_color_blue));
            }else{
            	((TextView)findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_off));
            	((TextView)findViewById(R.id.tvTaskKill)).setTextColor(
            			getResources().getColor(R.color.text_color_light_grya));

            }

            break;
        default:
            break;
        }
	}
}
