/*
 * Cursor adapter that draws each app row of the white list. newView inflates a row and caches its
 * views in an AppItemViewHolder tag, and bindView fills them from the current cursor row. The
 * adapter starts with no cursor; WhiteListLoaderCallbacks supplies and replaces cursors through
 * swapCursor. The name, icon, data size and the blue or white checked state all come from AppInfo
 * accessors on the cursor.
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

public final class WhiteListAdapter extends CursorAdapter {
	final WhiteListFragment fragment;

    private LayoutInflater inflater = null;
    
    public WhiteListAdapter(WhiteListFragment fragment, FragmentActivity context){
    	// Starts with no cursor; the flag registers a content observer on each cursor the adapter
    	// is given.
    	super(context, null, FLAG_REGISTER_CONTENT_OBSERVER);
    	this.fragment = fragment;
    	inflater = LayoutInflater.from(context);
    }

    public void bindView(View view, Context context, Cursor cursor){
    	// Relies on newView having set the holder tag on every row view it creates.
    	AppItemViewHolder viewHolder = (AppItemViewHolder)view.getTag();
    	// Falls back to the package name when the app name is null or empty.
    	if(AppInfo.getAppName(cursor) != null && AppInfo.getAppName(cursor).length() > 0)
    		viewHolder.nameText.setText(AppInfo.getAppName(cursor));
    	else
    		viewHolder.nameText.setText(AppInfo.getPackageName(cursor));
    	viewHolder.iconImage.setImageBitmap(BitmapLoader.loadBitmap(AppInfo.getPackageName(cursor)));
    	// A data size of zero or less shows the text_calculation string instead of a formatted
    	// size.
    	if(AppInfo.getDataMemorySize(cursor) > 0)
    		viewHolder.memoryText.setText(BatteryUtils.formatSize(fragment.getActivity(), AppInfo.getDataMemorySize(cursor)));
    	else
    		viewHolder.memoryText.setText(fragment.getString(R.string.text_calculation));
    	// White-listed rows get a blue name and the selected box, and all others get a white name
    	// and the unselected box, so both branches reset a reused row completely.
    	if(AppInfo.isWhiteList(cursor)) {
    		viewHolder.nameText.setTextColor(fragment.getResources().getColor(R.color.text_color_blue));
    		viewHolder.checkImage.setImageResource(R.drawable.mode_selected_box);
    		return;
    	} else {
    		viewHolder.nameText.setTextColor(fragment.getResources().getColor(R.color.text_color_white));
    		viewHolder.checkImage.setImageResource(R.drawable.mode_unselected_box);
    		return;
    	}
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent){
    	View convertView = inflater.inflate(R.layout.row_app_item, null);
    	final AppItemViewHolder viewHolder = new AppItemViewHolder(this);
    	viewHolder.nameText = (TextView)convertView.findViewById(R.id.tvAppName);
    	viewHolder.iconImage = (ImageView)convertView.findViewById(R.id.ivAppIcon);
    	viewHolder.checkImage = (ImageView)convertView.findViewById(R.id.ivSelected);
    	viewHolder.memoryText = (TextView)convertView.findViewById(R.id.tvMemory);
    	convertView.setTag(viewHolder);
    	
    	return convertView;
    }
}
