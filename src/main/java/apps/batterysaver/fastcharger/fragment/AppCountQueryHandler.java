/*
 * Receives asynchronous cursor results for the app list and writes two counts into the fragment's
 * text views: all apps for one token and running apps for the other. Results for other tokens or
 * with a null cursor leave the text unchanged.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.ContentResolver;
import android.database.Cursor;

import jp.pridatra.ilibrary.database.CursorQueryHandler;

import tool.batterysaver.batteryoptimize.R;

final class AppCountQueryHandler extends CursorQueryHandler {
	
	final AppListFragment fragment;
	
	public AppCountQueryHandler(AppListFragment fragment, ContentResolver cr) {
		
		super(cr);
		
		this.fragment = fragment;
		
	}
	
	@Override
	public final void handleQueryResult(int token, Cursor cursor) {
		
		// Fragment.getString needs an attached fragment, so results that arrive late are dropped
		// here.
		if (this.fragment.isDetached() || this.fragment.getActivity() == null) {
			return;
		}
		
		if (token == R.id.token_appinfo_all_count) {
			if (cursor != null) {
				// to display overall initialize
				this.fragment.allCountText.setText(String.format(this.fragment.getString(R.string.text_format_all),
						cursor.getCount()));
			}
			
		} else if (token == R.id.token_appinfo_running_count) {
			if (cursor != null) {
				
				long killTime = this.fragment.preferences.getLong("pre_key_task_kill_time", -1L);
				
				// The count is forced to 0 when the cursor is empty or when the last kill time,
				// stored in milliseconds, is within 300000 ms; a value of -1 means no kill was
				// recorded. For example, a kill 120000 ms ago shows 0, while one 400000 ms ago
				// shows the cursor's row count.
				if (cursor.getCount() <= 0 || (killTime != -1 && System.currentTimeMillis() - killTime <= 300000)) {
					this.fragment.runningText.setText(String.format(
							this.fragment.getString(R.string.text_format_running), 0));
				} else {
					this.fragment.runningText.setText(String.format(
							this.fragment.getString(R.string.text_format_running), cursor.getCount()));
				}
				
			}
		}
		
	}
}
