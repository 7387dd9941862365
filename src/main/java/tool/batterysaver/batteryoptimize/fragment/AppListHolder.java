/*
 * Row holder for an AppListAdapter. It keeps a row's name, icon, selection and memory views so
 * they can be set without another lookup. Every view field starts null.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class AppListHolder {
    final AppListAdapter adapter;
    TextView nameText;
    ImageView iconImage;
    ImageView selectedImage;
    TextView memoryText;

    AppListHolder(AppListAdapter appListAdapter) {
        adapter = appListAdapter;
        nameText = null;
        iconImage = null;
        selectedImage = null;
        memoryText = null;
    }
}
