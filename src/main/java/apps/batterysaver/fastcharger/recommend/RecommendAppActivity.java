/*
 * Shows the recommended-apps screen. It sets up an action bar with an icon and an inflated custom
 * title view. It then shows either a no-connection panel or RecommendAppFragment in the content
 * container.
 */
package apps.batterysaver.fastcharger.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.pridatra.ilibrary.utils.DeviceUtil;

import tool.batterysaver.batteryoptimize.R;

public class RecommendAppActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_app);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setIcon(R.drawable.appstore_iconhead);
		// Inflating with the action bar's themed context makes the custom title use the action
		// bar's theme rather than the activity's.
		LayoutInflater inflater = (LayoutInflater) getSupportActionBar()
				.getThemedContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		View mTitleView = inflater.inflate(R.layout.custome_actionbar, null);
		TextView title = (TextView) mTitleView.findViewById(R.id.apptitle);
		title.setText(R.string.recommend_title);
		actionBar.setCustomView(mTitleView);

		if (!DeviceUtil.isNetworkConnected(this)) {
			findViewById(R.id.ll_no_connection).setVisibility(View.VISIBLE);
		} else if (savedInstanceState == null) {
			// On recreation the fragment manager restores the earlier fragment itself, so the
			// fragment is added only when savedInstanceState is null.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, new RecommendAppFragment())
					.commit();
		}
	}
	

}
