/*
 * Receives the result of the whitelist query that StopRunningAppsFragment starts in onResume. It
 * writes the row count, formatted with text_format_register_apps, into the activity's
 * tvWhiteListCount view. Results with any other token, or with a null cursor, are ignored.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.widget.TextView;

import jp.pridatra.ilibrary.database.CursorQueryHandler;

import tool.batterysaver.batteryoptimize.R;

/**
 * 登録アプリ件数取得Handler.
 *
 */
final class CountQueryHandler extends CursorQueryHandler {
	
	final StopRunningAppsFragment fragment;
	
	public CountQueryHandler(StopRunningAppsFragment fragment, ContentResolver cr) {
		super(cr);
		this.fragment = fragment;
	}
	
	@Override
	public void handleQueryResult(int token, Cursor cursor) {
		if (token == R.id.token_whitelist_list) {
			if (cursor != null) {
				TextView tvWhiteListCount = ((TextView) fragment.getActivity().findViewById(R.id.tvWhiteListCount));
				tvWhiteListCount.setText(String.format(fragment.getString(R.string.text_format_register_apps), cursor.getCount()));
			}
		}
	}
}
