/*
 * Writes row counts into the All and Running tab labels when the fragment's asynchronous count
 * queries finish. Results for other tokens, null cursors, and results that arrive after the
 * fragment has lost its activity are ignored.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.ContentResolver;
import android.database.Cursor;

import jp.pridatra.ilibrary.database.CursorQueryHandler;

import tool.batterysaver.batteryoptimize.R;

final class CountQueryHandler extends CursorQueryHandler {

	public CountQueryHandler(BatteryAppsFragment fragment, ContentResolver cr) {
		super(cr);
		this.fragment = fragment;
	}

	final BatteryAppsFragment fragment;

	@Override
	public void handleQueryResult(int token, Cursor cursor) {

		if (fragment.isDetached() || fragment.getActivity() == null)
			return;

		if (token == R.id.token_appinfo_all_count) {

			if (cursor == null)
				return;

			fragment.allTextView.setText(String.format(fragment.getString(R.string.text_format_all), cursor.getCount()));

		} else if (token == R.id.token_appinfo_running_count) {

			if (cursor == null)
				return;

			long killTime = fragment.prefs.getLong("pre_key_task_kill_time", -1L);
			// Same rule as setMode: within 300000 ms of the last force stop, the Running label
			// shows 0 even if rows remain.
			if (cursor.getCount() > 0 && (killTime == -1 || (System.currentTimeMillis() - killTime > 300000))) {
				fragment.runningTextView.setText(String.format(fragment.getString(R.string.text_format_running), cursor.getCount()));
			} else {
				fragment.runningTextView.setText(String.format(fragment.getString(R.string.text_format_running), 0));
			}

		}
	}
}
