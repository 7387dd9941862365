/*
 * Binds rows of a cursor of app records to list rows, showing the app name (or the package name
 * when the name is null or empty), its icon, a memory size and a check box. A memory size of zero
 * or less shows the text_calculation string instead of a formatted size. The adapter starts with
 * no cursor and only shows rows once AppLoaderCallbacks swaps one in. Each check box carries its
 * row position, and CheckClickListener passes that position back to the owning fragment's
 * toggleWhiteList.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.util.BatteryUtils;

import jp.pridatra.ilibrary.BitmapLoader;

import tool.batterysaver.batteryoptimize.R;

/**
 * アプリリストView用Adapter.
 *
 */
public class AppListAdapter extends CursorAdapter {
	
	/**
	 * Owning fragment, used for resources and strings and as the target of check-box taps.
	 */
	final StopRunningAppsFragment fragment;
	
	/** LayoutInflater. */
	private LayoutInflater inflater = null;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param fragment
	 *            StopRunningAppsFragment
	 * @param activity
	 *            Activity
	 */
	public AppListAdapter(StopRunningAppsFragment fragment, FragmentActivity activity) {
		// The cursor is null until onLoadFinished swaps one in; the observer flag makes the
		// adapter react to content changes on the cursor it later holds.
		super(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// The holder was attached in newView, so a recycled row already has its child views looked
		// up.
		AppViewHolder holder = (AppViewHolder) view.getTag();

		// AppName
		if (AppInfo.getAppName(cursor) != null && AppInfo.getAppName(cursor).length() > 0) {
			holder.nameView.setText(AppInfo.getAppName(cursor));
		} else {
			// Reached when the app name is null or empty.
			holder.nameView.setText(AppInfo.getPackageName(cursor));
		}
		
		// Icon
		holder.iconView.setImageBitmap(BitmapLoader.loadBitmap(AppInfo.getPackageName(cursor)));
		
		// Memory
		holder.memoryView.setText((AppInfo.getDataMemorySize(cursor) > 0) ? BatteryUtils.formatSize(fragment.getActivity(), AppInfo.getDataMemorySize(cursor)) : fragment.getString(R.string.text_calculation));
		
		//Whitelist
		if (AppInfo.isTmpWhiteList(cursor)) {
			// A row flagged as temporary whitelist gets white text and the unselected box; every
			// other row gets blue text and the selected box.
			holder.nameView.setTextColor(fragment.getResources().getColor(R.color.text_color_white));
			holder.checkView.setImageResource(R.drawable.mode_unselected_box);
		} else {
			holder.nameView.setTextColor(fragment.getResources().getColor(R.color.text_color_blue));
			holder.checkView.setImageResource(R.drawable.mode_selected_box);
		}
		// The position is stored on the view so the shared listener class can tell which cursor
		// row was tapped; rebinding a recycled row overwrites it with the current position.
		holder.checkView.setTag(Integer.valueOf(cursor.getPosition()));
		holder.checkView.setOnClickListener(new CheckClickListener(this));
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated without a parent; the ListView attaches the row itself.
		View view = this.inflater.inflate(R.layout.row_app_item, null);
		
		AppViewHolder holder = new AppViewHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.tvAppName);
		holder.iconView = (ImageView) view.findViewById(R.id.ivAppIcon);
		holder.checkView = (ImageView) view.findViewById(R.id.ivSelected);
		holder.memoryView = (TextView) view.findViewById(R.id.tvMemory);
		
		// Stored so bindView can fetch the holder instead of searching the layout again.
		view.setTag(holder);
		
		return view;
	}
}
