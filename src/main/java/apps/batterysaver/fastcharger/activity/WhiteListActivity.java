/*
 * Shows the white-list screen by setting the shared edit-dialog layout and placing a new
 * WhiteListFragment into it through FragmentSwitcher; the activity keeps no state itself.
 */
package apps.batterysaver.fastcharger.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import apps.batterysaver.fastcharger.fragment.WhiteListFragment;
import jp.pridatra.ilibrary.config.FragmentConfig;
import jp.pridatra.ilibrary.fragment.FragmentSwitcher;
import tool.batterysaver.batteryoptimize.R;

/**
 * ホワイトリストの画面。保存すると WhiteListFragment が画面を閉じる。
 */
public class WhiteListActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_edit_dialog);
		FragmentSwitcher.switchFragment(new FragmentConfig(this, WhiteListFragment.newInstance(), null));
	}
}
