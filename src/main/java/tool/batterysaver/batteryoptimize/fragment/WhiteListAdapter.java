/*
 * Binds app-info cursor rows to list items on the white-list screen. newView inflates a row and
 * caches its views in a ViewHolder tag. bindView fills that row with the app or package name, the
 * icon loaded by package, a formatted memory size, and a blue or white style chosen by the row's
 * white-list flag. The adapter starts with no cursor; WhiteListLoaderCallbacks swaps one in when
 * loading finishes.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.Context;
import android.database.Cursor;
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

public final class WhiteListAdapter extends CursorAdapter {
    private LayoutInflater inflater = null;
    final WhiteListFragment owner;

    public WhiteListAdapter(WhiteListFragment owner, android.support.v4.app.FragmentActivity activity) {
        // Created without a cursor; the content-observer flag makes the adapter watch whichever
        // cursor is swapped in later.
        super(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.owner = owner;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is set in newView, which CursorAdapter calls before bindView for each new row,
        // so it is present on every view this adapter created.
        ViewHolder holder = (ViewHolder) view.getTag();

        // Rows with a null or empty app name fall back to showing the package name.
        if (AppInfoContract.getAppName(cursor) != null
                && AppInfoContract.getAppName(cursor).length() > 0) {
            holder.nameText.setText(AppInfoContract.getAppName(cursor));
        } else {
            holder.nameText.setText(AppInfoContract.getPackageName(cursor));
        }

        holder.iconView.setImageBitmap(BitmapLoader.loadBitmap(AppInfoContract
                .getPackageName(cursor)));
        // A size of zero or less shows the calculating text instead of a formatted size.
        if (AppInfoContract.getDataMemorySize(cursor) > 0) {
            holder.memoryText.setText(BatteryUtils.formatSize(owner.getActivity(),
                    AppInfoContract.getDataMemorySize(cursor)));
        } else {
            holder.memoryText.setText(owner.getString(R.string.text_calculation));
        }

        if (AppInfoContract.isWhiteList(cursor)) {
            holder.nameText.setTextColor(owner.getResources().getColor(
                    R.color.text_color_blue));
            holder.selectedView.setImageResource(R.drawable.mode_selected_box);
        } else {
            holder.nameText.setTextColor(owner.getResources().getColor(
                    R.color.text_color_white));
            holder.selectedView.setImageResource(R.drawable.mode_unselected_box);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_app_item, null);

        ViewHolder holder = new ViewHolder(this);
        holder.nameText = (TextView) view.findViewById(R.id.tvAppName);
        holder.iconView = (ImageView) view.findViewById(R.id.ivAppIcon);
        holder.selectedView = (ImageView) view.findViewById(R.id.ivSelected);
        holder.memoryText = (TextView) view.findViewById(R.id.tvMemory);

        view.setTag(holder);
        return view;
    }
}
