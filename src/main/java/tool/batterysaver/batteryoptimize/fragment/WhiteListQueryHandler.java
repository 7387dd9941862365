/*
 * Counts the rows returned by the whitelist query and writes that number, through the
 * text_format_register_apps format, into the tvWhiteListCount view of the
 * StopRunningAppsFragment's activity. Results for any other token are ignored.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.widget.TextView;

import jp.pridatra.ilibrary.database.CursorQueryHandler;

import tool.batterysaver.batteryoptimize.R;

final class WhiteListQueryHandler extends CursorQueryHandler {

	public WhiteListQueryHandler(StopRunningAppsFragment fragment, ContentResolver cr) {
		super(cr);
		this.fragment = fragment;
	}

	final StopRunningAppsFragment fragment;

	@Override
	public void handleQueryResult(int token, Cursor cursor) {
		if (token == R.id.token_whitelist_list) {
			// A null cursor leaves the count text as it was.
			if (cursor == null)
				return;
			
			TextView tv = (TextView) fragment.getActivity().findViewById(R.id.tvWhiteListCount);
			tv.setText(String.format(fragment.getString(R.string.text_format_register_apps), cursor.getCount()));
		}

	}
}
