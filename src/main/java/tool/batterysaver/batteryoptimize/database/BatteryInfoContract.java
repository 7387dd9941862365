/*
 * Names the battery_info content URI and reads info_id from a cursor row.
 */
package tool.batterysaver.batteryoptimize.database;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public final class BatteryInfoContract implements BaseColumns {
	
	public final static Uri CONTENT_URI = Uri.parse("content://tool.batterysaver.batteryoptimize.database.batteryprovider/battery");

	public static int getInfoId(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("info_id"));
	}

	/**
	 * Gives .../battery/enable/1; code 203 reads path segment 2 and returns the rows with enable =
	 * 1, ordered by info_id.
	 */
	public static Uri getEnableUri() {
		return Uri.parse(String.format(CONTENT_URI + "/enable/1"));
	}
	
}
