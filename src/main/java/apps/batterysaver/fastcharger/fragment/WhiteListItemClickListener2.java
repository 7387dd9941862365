package apps.batterysaver.fastcharger.fragment;

import android.view.View;
import android.widget.AdapterView;

final class WhiteListItemClickListener2 implements AdapterView.OnItemClickListener {
	final StopRunningAppsFragment fragment;

	WhiteListItemClickListener2(StopRunningAppsFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.toggleWhiteList(position);
	}
}
