/*
 * Fills list rows from an app-info cursor. Each row shows the app name, or the package name when
 * the name is null or empty, an icon loaded by package name, a formatted memory size or a
 * placeholder, and a check image that reflects the temporary whitelist flag. newView inflates a
 * row and caches its child views in an AppListHolder kept as the view's tag, and bindView reads
 * that holder back each time the row is reused. The check image's tag carries the cursor position
 * that CheckClickListener passes to the fragment's toggleItem.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.pridatra.ilibrary.BitmapLoader;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;
import apps.batterysaver.fastcharger.util.BatteryUtils;

public final class AppListAdapter extends CursorAdapter {

    private LayoutInflater inflater = null;
    final StopRunningAppsFragment fragment;

    public AppListAdapter(StopRunningAppsFragment fragment, FragmentActivity activity) {
        // Starts with no cursor; the loader callbacks supply one later through swapCursor, so the
        // list stays empty until the first load finishes.
        super(activity, null, FLAG_REGISTER_CONTENT_OBSERVER);
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Depends on newView having stored the holder as the tag of every row view it creates.
        AppListHolder holder = (AppListHolder) view.getTag();
        if (AppInfoContract.getAppName(cursor) != null
                && AppInfoContract.getAppName(cursor).length() > 0) {
            holder.nameText.setText(AppInfoContract.getAppName(cursor));
        } else {
            holder.nameText.setText(AppInfoContract.getPackageName(cursor));
        }
        holder.iconImage.setImageBitmap(BitmapLoader.loadBitmap(AppInfoContract
                .getPackageName(cursor)));
        // A size of zero or less shows the calculation text instead of a formatted size.
        if (AppInfoContract.getDataMemorySize(cursor) > 0) {
            holder.memoryText.setText(BatteryUtils.formatSize(fragment.getActivity(),
                    AppInfoContract.getDataMemorySize(cursor)));
        } else {
            holder.memoryText.setText(fragment.getString(R.string.text_calculation));
        }

        // Rows in the temporary whitelist get white text and the unselected box; all other rows
        // get blue text and the selected box.
        if (AppInfoContract.isTmpWhiteList(cursor)) {
            holder.nameText.setTextColor(fragment.getResources().getColor(R.color.text_color_white));
            holder.selectedImage.setImageResource(R.drawable.mode_unselected_box);
        } else {
            holder.nameText.setTextColor(fragment.getResources().getColor(R.color.text_color_blue));
            holder.selectedImage.setImageResource(R.drawable.mode_selected_box);
        }
        // Recycled views move between positions, so the position is stored again on every bind to
        // let the click handler find the right row.
        holder.selectedImage.setTag(Integer.valueOf(cursor.getPosition()));
        holder.selectedImage.setOnClickListener(new CheckClickListener(this));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = this.inflater.inflate(R.layout.row_app_item, null);
        AppListHolder holder = new AppListHolder(this);
        holder.nameText = (TextView) v.findViewById(R.id.tvAppName);
        holder.iconImage = (ImageView) v.findViewById(R.id.ivAppIcon);
        holder.selectedImage = (ImageView) v.findViewById(R.id.ivSelected);
        holder.memoryText = (TextView) v.findViewById(R.id.tvMemory);
        v.setTag(holder);
        return v;
    }
}
