/*
 * Reads mode rows from a cursor by column name and builds the mode content URIs. The flag getters
 * return true only for a stored 1, which is the value ModeValues writes for true.
 */
package tool.batterysaver.batteryoptimize.database;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public final class ModeContract implements BaseColumns {
	
	/**
	 * The path "mode" matches code 300, which lists every mode ordered by mode_order.
	 */
	public final static Uri CONTENT_URI = Uri.parse("content://tool.batterysaver.batteryoptimize.database.batteryprovider/mode");

	public static long getId(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex(_ID));
	}

	public static String getModeName(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("mode_name"));
	}

	public static int getModeType(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("mode_type"));
	}
	
	public static int getBrightness(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("brightness"));
	}

	public static int getScreenTimeout(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("screen_timeout"));
	}
	
	/**
	 * The provider's mode/selected URI returns the rows for which this is true.
	 */
	public static boolean isSelected(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("selected")) == 1;
	}
	
	public static boolean isVibrate(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("vibrate")) == 1;
	}
	
	public static boolean isWifi(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("wifi")) == 1;
	}

	public static boolean isBluetooth(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("bluetooth")) == 1;
	}

	public static boolean isData(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("data")) == 1;
	}

	public static boolean isAutoSync(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("auto_sync")) == 1;
	}

	public static boolean isScreenOffControl(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("screen_off_control")) == 1;
	}

	public static boolean isTaskKill(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("task_kill")) == 1;
	}	
	
	public static Uri getContentUri() {
		return CONTENT_URI;
	}

	/**
	 * E.g. id 3 gives .../mode/3, which matches code 301 for query, update by id and delete.
	 */
	public static Uri getUriForId(long id) {
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

}
