/*
 * Binds rows of the app provider cursor to row_app_item views for the fragment's list. The adapter
 * starts with no cursor and registers a content observer; AppListLoaderCallbacks swaps in each
 * loaded cursor. newView stores the row's child views in an AppViewHolder tag. bindView fills them
 * from the current row: name, icon, data size, selection state from selectedItems, and the row's
 * share of totalDraining.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.pridatra.ilibrary.BitmapLoader;

import tool.batterysaver.batteryoptimize.R;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;

public final class BatteryAppsAdapter extends CursorAdapter {

	public BatteryAppsAdapter(BatteryAppsFragment fragment, FragmentActivity activity) {
		super(activity, null, FLAG_REGISTER_CONTENT_OBSERVER);
		this.fragment = fragment;
		inflater = LayoutInflater.from(activity);
	}

	final BatteryAppsFragment fragment;
	private LayoutInflater inflater = null;

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		AppViewHolder holder = (AppViewHolder) view.getTag();
		holder.drainingView.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.VISIBLE);

		// Falls back to the package name when the app name is null or empty.
		if (AppInfoContract.getAppName(cursor) != null && AppInfoContract.getAppName(cursor).length() > 0) {
			holder.nameView.setText(AppInfoContract.getAppName(cursor));
		} else {
			holder.nameView.setText(AppInfoContract.getPackageName(cursor));
		}

		holder.iconView.setImageBitmap(BitmapLoader.loadBitmap(AppInfoContract.getPackageName(cursor)));

		holder.memoryView.setVisibility(View.GONE);
		
		// Until PackageStatsObserver stores a positive data size, the calculating text is used in
		// place of a byte size.
		if(AppInfoContract.getDataMemorySize(cursor) > 0){
			holder.memoryView.setText(BatteryUtils.formatSize(fragment.getActivity(), AppInfoContract.getDataMemorySize(cursor)));
		}else{
			holder.memoryView.setText(fragment.getString(R.string.text_calculation));
		}
		

		try {
			// A position past the end of selectedItems is shown as not selected.
			if (fragment.selectedItems[cursor.getPosition()] == true) {
				holder.checkView.setImageResource(R.drawable.mode_selected_box);
				holder.nameView.setTextColor(fragment.getResources().getColor(R.color.text_color_blue));

			} else {
				holder.checkView.setImageResource(R.drawable.mode_unselected_box);
				holder.nameView.setTextColor(fragment.getResources().getColor(R.color.text_color_white));
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			holder.checkView.setImageResource(R.drawable.mode_unselected_box);
			holder.nameView.setTextColor(fragment.getResources().getColor(R.color.text_color_white));
		}
		
		// Storing the name view and position as tags lets CheckBoxClickListener update this row,
		// since each row view is reused for other positions.
		holder.checkView.setTag(R.id.tag_textview, holder.nameView);
		holder.checkView.setTag(R.id.tag_position, cursor.getPosition());
		holder.checkView.setOnClickListener(new CheckBoxClickListener(this));


		// Share of total CPU time: a row with 250 out of a total of 1000 gives 25.0. When
		// totalDraining is 0, this float division gives NaN or infinity instead of throwing.
		float pct = (float) AppInfoContract.getCpuTime(cursor) / fragment.totalDraining * 100.0F;
		holder.drainingView.setText(String.format(fragment.getString(R.string.text_format_draining), pct));

		if (holder.progressBar != null) {
			// The bar's maximum is the raw total, so its fill matches the percentage shown above.
			holder.progressBar.setMax(fragment.totalDraining);
			holder.progressBar.setProgress((int) AppInfoContract.getCpuTime(cursor));
		}
		
		// Every bind, including a reused row, replays the slide-in animation.
		Animation filein = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.list_slide_in);
		view.startAnimation(filein);

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View view = inflater.inflate(R.layout.row_app_item, null);

		AppViewHolder holder = new AppViewHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.tvAppName);
		holder.iconView = (ImageView) view.findViewById(R.id.ivAppIcon);
		holder.checkView = (ImageView) view.findViewById(R.id.ivSelected);
		holder.memoryView = (TextView) view.findViewById(R.id.tvMemory);
		holder.drainingView = (TextView) view.findViewById(R.id.tvDraining);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.pbDraining);
		// The holder saves bindView from looking up the child views again.
		view.setTag(holder);
		return view;
	}
}
