/*
 * Hosts one settings-editing fragment, chosen by the intent_extra_setting_type extra, and closes
 * on the back key. onCreate reads the type and the current value from the launching intent. It
 * wraps the chosen fragment with a bundle holding that value and hands the result to
 * FragmentSwitcher.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import jp.pridatra.ilibrary.config.FragmentConfig;
import jp.pridatra.ilibrary.fragment.FragmentSwitcher;
import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.fragment.AppsSortFragment;
import tool.batterysaver.batteryoptimize.fragment.BrightnessSettingFragment;
import tool.batterysaver.batteryoptimize.fragment.ScreenTimeoutFragment;

/**
 * 設定編集画面.
 *
 */
public class SettingEditDialog extends FragmentActivity {

  /**
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {	
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_edit_dialog);

    getIntent().getLongExtra("intent_extra_mode_id", 0L);
    // Both extras default to 0 when absent, so an intent without them opens the screen-timeout
    // fragment with value 0.
    final int settingType = getIntent().getIntExtra("intent_extra_setting_type", 0);
    final int settingValue = getIntent().getIntExtra("intent_extra_setting_value", 0);

    // フラグメント設定
    FragmentConfig config = null;
    Bundle bundle = new Bundle();
    bundle.putInt("intent_extra_setting_value", settingValue);

    // Type 0 selects screen timeout, 1 brightness and 3 app sorting. Type 2 or any other value
    // leaves config null when it reaches switchFragment.
    if (settingType == 0) {
      config = new FragmentConfig(this, ScreenTimeoutFragment.newInstance(settingValue),bundle);
    } else if (settingType == 1) {
      config=new FragmentConfig(this, BrightnessSettingFragment.newInstance(settingValue),bundle);
    } else if (settingType == 3) {
      config=new FragmentConfig(this, AppsSortFragment.newInstance(),bundle);
    }
    FragmentSwitcher.switchFragment(config);

  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  /**
   * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the activity and consumes the event. Every other key returns false without
    // calling super.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        finish();
        return true;
    }

    return false;
  }
}
