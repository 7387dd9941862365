/*
 * Forwards a tap on a row's check image to the fragment's toggleItem, using the cursor position
 * that AppListAdapter.bindView stored in the image's tag.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;

final class CheckClickListener implements android.view.View.OnClickListener {
    final AppListAdapter adapter;

    CheckClickListener(AppListAdapter appListAdapter) {
        adapter = appListAdapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.toggleItem(((Integer) view.getTag()).intValue());
    }
}
