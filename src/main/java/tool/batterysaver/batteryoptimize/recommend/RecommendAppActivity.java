/*
 * Shows the recommended-apps screen. It swaps the action bar title for a custom inflated view that
 * carries the recommend title. Then, with no network, it reveals the no-connection layout, or on
 * first creation with a network it places a MoreAppsFragment into the content container.
 */
package tool.batterysaver.batteryoptimize.recommend;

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
        // 画像と文字列を表示させる
        actionBar.setDisplayShowCustomEnabled(true);
        // The built-in title is hidden so that only the icon and the custom view, which has its
        // own title text, are shown.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(R.drawable.appstore_iconhead);
        // layoutファイルから生成する
        LayoutInflater inflater = (LayoutInflater) getSupportActionBar()
                .getThemedContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // This is inflated from the action bar's themed context so it picks up that theme. It has
        // no parent, so setCustomView below is what attaches it.
        View customNav = inflater
                .inflate(R.layout.custome_actionbar, null);
        TextView tv = (TextView) customNav.findViewById(R.id.apptitle);
        tv.setText(R.string.recommend_title);
        actionBar.setCustomView(customNav);

        // ネットワークに接続していない場合
        if (!DeviceUtil.isNetworkConnected(RecommendAppActivity.this)) {
            findViewById(R.id.ll_no_connection).setVisibility(View.VISIBLE);
        } else if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content,
                            new MoreAppsFragment()).commit();
        }
    }
}
