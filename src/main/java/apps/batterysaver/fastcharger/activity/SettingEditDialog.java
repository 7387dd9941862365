/*
 * Hosts one settings editor chosen by the launching intent: type 0 shows the screen-timeout
 * fragment, 1 the brightness fragment and 3 the app-sort fragment, and FragmentSwitcher installs
 * it.
 */
package apps.batterysaver.fastcharger.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import apps.batterysaver.fastcharger.fragment.AppsSortFragment;
import apps.batterysaver.fastcharger.fragment.BrightnessSettingFragment;
import apps.batterysaver.fastcharger.fragment.ScreenTimeoutFragment;
import jp.pridatra.ilibrary.config.FragmentConfig;
import jp.pridatra.ilibrary.fragment.FragmentSwitcher;
import tool.batterysaver.batteryoptimize.R;

public class SettingEditDialog extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_edit_dialog);

		// Both extras default to 0, so an intent without them opens the screen-timeout editor with
		// value 0.
		int  settingType = getIntent().getIntExtra("intent_extra_setting_type", 0);
		int  settingValue = getIntent().getIntExtra("intent_extra_setting_value", 0);

		FragmentConfig config = null;
		Bundle args = new Bundle();
		// The value reaches the fragment twice: through its factory and, through args, through
		// FragmentConfig.
		args.putInt("intent_extra_setting_value", settingValue);

		// Any other type, such as 2, matches no branch, and config stays null.
		if(settingType == 0){
			config = new FragmentConfig(this, ScreenTimeoutFragment.newInstance(settingValue), args);
		}else if(settingType == 1){
			config = new FragmentConfig(this, BrightnessSettingFragment.newInstance(settingValue) , args);
		}else if(settingType == 3){
            config = new FragmentConfig(this, AppsSortFragment.newInstance() , args);
        }
		FragmentSwitcher.switchFragment(config);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consumed = false;
		// Back finishes the dialog and consumes the key; for any other key the method returns
		// false, reporting it unhandled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			consumed = true;
			break;
		}

		return consumed;
	}
}
