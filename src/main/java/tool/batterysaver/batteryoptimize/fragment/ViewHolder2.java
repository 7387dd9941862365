package tool.batterysaver.batteryoptimize.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {
    final AppListAdapter adapter;
    TextView nameText;
    ImageView iconImage;
    ImageView selectedImage;
    TextView memoryText;

    ViewHolder2(AppListAdapter appListAdapter, byte dummy) {
        this(appListAdapter);
    }

    private ViewHolder2(AppListAdapter appListAdapter) {
        adapter = appListAdapter;
        nameText = null;
        iconImage = null;
        selectedImage = null;
        memoryText = null;
    }
}
