/*
 * Reads app_info rows from a Cursor by column name and builds the content URIs that
 * BatteryProvider's UriMatcher maps to its app_info queries. Each getter reads the cursor's
 * current row, so the cursor must already be positioned on a row; BatteryProvider.query moves it
 * to the first row.
 */
package tool.batterysaver.batteryoptimize.database;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public final class AppInfoContract implements BaseColumns {
	
	/**
	 * Base of every app_info URI; the authority must equal the one registered in BatteryProvider's
	 * UriMatcher, or no URI built here will match.
	 */
	public final static Uri CONTENT_URI = Uri.parse("content://tool.batterysaver.batteryoptimize.database.batteryprovider/app_info");

	public static long getId(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex(_ID));
	}

	public static String getPackageName(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("package_name"));
	}

	public static int getProcessId(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("process_id"));
	}

	public static String getAppName(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("app_name"));
	}

	public static long getDataMemorySize(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("data_memory_size"));
	}
	
	public static long getCpuTime(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndex("cpu_time"));
	}
	
	public static int getCpuCount(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex("cpu_count"));
	}
	
	/**
	 * Only a stored 1 counts as white-listed; 0 or any other value reads as false.
	 */
	public static boolean isWhiteList(Cursor cursor) {
        if (cursor.getInt(cursor.getColumnIndex("white_list")) == 1) {
            return true;
        } else {
            return false;
        }
	}	

    public static boolean isTmpWhiteList(Cursor cursor) {
        if (cursor.getInt(cursor.getColumnIndex("tmp_white_list")) == 1) {
            return true;
        } else {
            return false;
        }
    }   
    
	public static Uri getContentUri() {
		return CONTENT_URI;
	}

	/**
	 * Appends the id as a path segment, e.g. 7 gives .../app_info/7, which matches code 101 and is
	 * read back from path segment 1.
	 */
	public static Uri getUriForId(long id) {
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	/**
	 * The name is inserted unencoded as path segment 2, e.g. .../app_info/pname/com.example.app,
	 * which code 102 uses for update-or-insert and for delete by package name.
	 */
	public static Uri getUriForPackageName(String pname) {
		return Uri.parse(String.format(CONTENT_URI + "/pname/%s", pname));
	}

	public static Uri getCpuTimeUri() {
		return Uri.parse(String.format(CONTENT_URI + "/cputime"));
	}
	
	public static Uri getRunningUri() {
		return Uri.parse(String.format(CONTENT_URI + "/running"));
	}
	
	/**
	 * The provider's code 104 returns running rows whose tmp_white_list is null or 0; white_list
	 * itself is not checked.
	 */
	public static Uri getNoWhiteListUri() {
		return Uri.parse(String.format(CONTENT_URI + "/nowhitelist"));
	}
	
	public static Uri getWhiteListUri() {
        return Uri.parse(String.format(CONTENT_URI + "/whitelist"));
    }
}
