/*
 * Binds rows of an app-info cursor to list items that show the name, icon, memory size, a
 * selection box and the app's share of CPU time. newView inflates a row and stores a ViewHolder in
 * its tag, and bindView reads that holder back. Selection comes from the fragment's selectedItems,
 * indexed by cursor position. The percentage and progress maximum come from the fragment's
 * totalDraining, so the fragment has to keep both in step with the cursor.
 */
package apps.batterysaver.fastcharger.fragment;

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

import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.util.BatteryUtils;

import jp.pridatra.ilibrary.BitmapLoader;

import tool.batterysaver.batteryoptimize.R;

/**
 * Adapter of application list. Save battery view
 */
public final class AppDrainListAdapter extends CursorAdapter {
    
    final AppListFragment fragment;
    
    // Draw application item view
    private LayoutInflater inflater = null;
    
    /**
     * receive a cursor with application info. to draw application item view.
     */
    public AppDrainListAdapter(AppListFragment fragment, FragmentActivity activity) {
        
        // Starts with no cursor, so the list is empty until a cursor is supplied, and it registers
        // a content observer on any cursor it is given.
        super(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        
        this.fragment = fragment;
        
        this.inflater = LayoutInflater.from(activity);
        
    }

    @Override
	public final void bindView(View view, Context context, Cursor c) {
		
		// Works only for views built by newView, whose tag is always a ViewHolder.
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		
		// initialize display info
		viewHolder.memoryText.setVisibility(View.GONE);
		viewHolder.drainingText.setVisibility(View.VISIBLE);
		viewHolder.progressBar.setVisibility(View.VISIBLE);
		
		// application name
		if(AppInfo.getAppName(c) != null && AppInfo.getAppName(c).length() > 0) {
			// A null or empty app name falls back to the package name.
			viewHolder.nameText.setText(AppInfo.getAppName(c));
		}
		else {
			viewHolder.nameText.setText(AppInfo.getPackageName(c));
		}
		
		// application icon
		viewHolder.iconImage.setImageBitmap(BitmapLoader.loadBitmap(AppInfo.getPackageName(c)));
		
		// application memory size
		if (AppInfo.getDataMemorySize(c) > 0) {
			viewHolder.memoryText.setText(BatteryUtils.formatSize(this.fragment.getActivity(), AppInfo
					.getDataMemorySize(c)));
		} else {
			viewHolder.memoryText
					.setText(this.fragment.getString(R.string.text_calculation));
		}

		// selection state
		try {
			// Rows and selectedItems are matched by cursor position. If the position is past the
			// end of the array, the exception is caught and the check image and name colour keep
			// whatever the recycled view last had.
			if (this.fragment.selectedItems[c.getPosition()]) {
				viewHolder.checkImage
						.setImageResource(R.drawable.mode_selected_box);
				viewHolder.nameText.setTextColor(this.fragment.getResources()
						.getColor(R.color.text_color_blue));
			} else {
				viewHolder.checkImage
						.setImageResource(R.drawable.mode_unselected_box);
				viewHolder.nameText.setTextColor(this.fragment.getResources()
						.getColor(R.color.text_color_white));
			}
		} catch (ArrayIndexOutOfBoundsException e) {

		}
		// These tags are rewritten on every bind because a recycled row can move to a new
		// position; the position tag is the current cursor row.
		viewHolder.checkImage.setTag(R.id.tag_textview, viewHolder.nameText);
		viewHolder.checkImage.setTag(R.id.tag_position, Integer.valueOf(c.getPosition()));
		
		// A fresh listener is attached on each bind, which replaces the one set for the row's
		// previous position.
		viewHolder.checkImage.setOnClickListener(new CheckboxClickListener(this));
		
		// Battery.show of application
		float draining = (float) AppInfo.getCpuTime(c)
				/ this.fragment.totalDraining * 100;
		viewHolder.drainingText.setText(String.format(this.fragment
				.getString(R.string.text_format_draining), draining));
		
		if (viewHolder.progressBar != null) {
			// Progress of usage rate and batterie consumption
			viewHolder.progressBar.setMax(this.fragment.totalDraining);
			viewHolder.progressBar.setProgress((int)AppInfo.getCpuTime(c));
		}

		// application item insert objectAnimation
		Animation animation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.list_slide_in);
		// The slide-in animation replays on every bind, including when a recycled row scrolls back
		// into view.
		view.startAnimation(animation);
	}
    
    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // application info display item
		View v = inflater.inflate(R.layout.row_app_item, null);

		// ViewHolder keeps the item views
		ViewHolder viewHolder = new ViewHolder(this);

		// get each item view
		viewHolder.nameText = (TextView) v.findViewById(R.id.tvAppName);
		viewHolder.iconImage = (ImageView) v.findViewById(R.id.ivAppIcon);
		viewHolder.checkImage = (ImageView) v.findViewById(R.id.ivSelected);
		viewHolder.memoryText = (TextView) v.findViewById(R.id.tvMemory);
		viewHolder.drainingText = (TextView) v.findViewById(R.id.tvDraining);
		viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.pbDraining);

		// bindView casts this tag back, so each row built here must carry its holder.
		v.setTag(viewHolder);

		return v;
    }
}
