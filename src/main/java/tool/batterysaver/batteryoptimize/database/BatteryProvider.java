/*
 * Serves the app_info, battery_info and mode tables through content URIs: a static UriMatcher maps
 * each path to a numeric code, and query, insert, update, delete and getType switch on that code.
 * Reads go through BatteryDatabaseHelper's static rawQuery, while writes use the instance helper's
 * writable database. After each write the URI's observers are notified, except inside applyBatch,
 * which runs all its operations in one transaction and sets inBatch to hold those notifications
 * back.
 */
package tool.batterysaver.batteryoptimize.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

public class BatteryProvider extends ContentProvider  {

	/**
	 * Codes in the 100s are app_info, the 200s battery_info and the 300s mode; a URI that matches
	 * nothing gets NO_MATCH, and each method then ends in an exception.
	 */
	private static UriMatcher uriMatcher = null;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"app_info", 100);
		// "#" matches digits only, so literal paths such as app_info/running are never taken as
		// ids.
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"app_info/#", 101);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"app_info/running", 103);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"app_info/pname/*", 102);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"app_info/nowhitelist", 104);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"app_info/cputime", 105);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"app_info/whitelist", 106);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"app_info/tmpwhitelist", 107);

		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"battery", 201);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"battery/#", 202);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"battery/enable/#", 203);

		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"mode", 300);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"mode/#", 301);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"mode/selected", 302);
		uriMatcher.addURI("tool.batterysaver.batteryoptimize.database.batteryprovider",
				"mode/deletable", 303);
	}

	private BatteryDatabaseHelper dbHelper = null;
	/**
	 * True only while applyBatch runs; the write methods check it to skip notifyChange.
	 */
	private boolean inBatch = false;
	
	@Override
	public boolean onCreate() {
		// Sets the static context before the helper is built, because the helper's onCreate reads
		// it to name the default modes.
		BatteryDatabaseHelper.setContext(this.getContext());
		dbHelper = new BatteryDatabaseHelper(this.getContext(), "RcoreandroidBattery.db");
		return false;
	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		BatteryDatabaseHelper.beginTransaction();
		inBatch = true;
		ContentProviderResult[] result = null;
		try {
			// Each operation calls back into insert, update or delete here, all inside one
			// transaction; success is marked only if no operation threw.
			result = super.applyBatch(operations);
			BatteryDatabaseHelper.markTransactionSuccessful();
		} finally {
			// Reset in finally so that a failed batch does not leave later writes without
			// notifications.
			inBatch = false;
			BatteryDatabaseHelper.endTransaction();
		}
		return result;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// projection, selection and selectionArgs are not used; only codes 103 and 105 read
		// sortOrder.
		String query = "";
		switch (uriMatcher.match(uri)) {
		case 100:
			query = "SELECT * FROM app_info";
			break;
		case 101:
			// Path segment 1 is the id, e.g. app_info/7 gives "_id = 7".
			query = "SELECT * FROM app_info WHERE _id = "
					+ uri.getPathSegments().get(1);
			break;
		case 103:
			if (sortOrder == null) {
				query ="SELECT * FROM app_info WHERE running = 1 " + " ORDER BY cpu_time DESC ";
			} else {
				// sortOrder is appended as raw SQL, so it must be a whole clause, e.g. "ORDER BY
				// app_name" gives "... WHERE running = 1  ORDER BY app_name".
				query ="SELECT * FROM app_info WHERE running = 1  " + sortOrder;
			}
			break;
		case 104:
			// A null tmp_white_list counts the same as 0.
			query ="SELECT * FROM app_info WHERE running = 1 and (tmp_white_list IS NULL or tmp_white_list = 0)";
			break;
		case 105:
			if (sortOrder == null) {
				query ="SELECT * FROM app_info ORDER BY cpu_time DESC ";
			} else {
				query ="SELECT * FROM app_info " + sortOrder;
			}
			break;
		case 106:
			query ="SELECT * FROM app_info WHERE white_list = 1";
			break;
		case 107:
			query ="SELECT * FROM app_info WHERE tmp_white_list = 1";
			break;
			
		case 201:
			query ="SELECT _id, info_id, enable FROM battery_info ORDER BY info_id";
			break;
		case 202:
			query ="SELECT _id, info_id, enable FROM battery_info WHERE _id = "
					+ uri.getPathSegments().get(1)
					+ " ORDER BY info_id";
			break;
		case 203:
			// Path segment 2 is the value after "enable", e.g. battery/enable/1 filters on enable
			// = 1.
			query ="SELECT _id, info_id, enable FROM battery_info WHERE enable = "
					+ uri.getPathSegments().get(2)
					+ " ORDER BY info_id";
			break;
			
		case 300:
			query = "SELECT * FROM mode ORDER BY mode_order";
			break;
		case 301:
			query = "SELECT * FROM mode WHERE _id = "
					+ uri.getPathSegments().get(1);
			break;
		case 302:
			query = "SELECT * FROM mode WHERE selected = 1";
			break;
		case 303:
			// Type 5 is the add-mode entry seeded by BatteryDatabaseHelper, so it is left out of
			// this list.
			query = "SELECT * FROM mode WHERE mode_type != 5";
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		Cursor cursor = BatteryDatabaseHelper.rawQuery(query);
		cursor.moveToFirst();
		if (cursor != null) {
			// Ties the cursor to this URI, so a later notifyChange on the URI reaches the cursor's
			// observers.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long row_id = 0;
		Uri returnUri = null;

		switch (uriMatcher.match(uri)) {
		case 100:
			row_id = db.insert("app_info", null, values);
			// SQLiteDatabase.insert returns -1 on failure, so only a positive row id yields a URI.
			if (row_id > 0) {
				returnUri = ContentUris.withAppendedId(
						AppInfoContract.CONTENT_URI, row_id);
			}
			break;
		case 201:
			row_id = db.insert("battery_info", null, values);
			if (row_id > 0) {
				returnUri = ContentUris.withAppendedId(
						BatteryInfoContract.CONTENT_URI, row_id);
			}
			break;
		case 300:
			row_id = db.insert("mode", null, values);
			if (row_id > 0) {
				returnUri = ContentUris.withAppendedId(
						ModeContract.CONTENT_URI, row_id);
			}
			break;
		default:
			break;
		}

		// Reached both on a failed insert and on a URI with no insert case, such as app_info/7.
		if (returnUri == null) {
			throw new SQLException("Failed to insert row into " + uri);
		}

		if (inBatch == false) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return returnUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {

		case 100:
			// Codes 100 and 300 ignore selection and update every row in the table.
			count = db.update("app_info", values, null, null);
			break;
		case 101:
			count = db.update("app_info", values, "_id = "
					+ uri.getPathSegments().get(1),
					selectionArgs);
			break;
		case 102:
			count = db.update(
					"app_info",
					values,
					"package_name = ?",
					new String[] { uri.getPathSegments().get(2) });
			// No row had this package name, so the values are inserted as a new row; the method
			// still returns 0 in that case.
			if (count == 0) {
				 db.insert("app_info", null, values);
			}
			break;
			
		case 300:
			count = db.update("mode", values, null, null);
			break;
		case 301:
			count = db.update("mode", values, "_id = "
					+ uri.getPathSegments().get(1), null);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		if (inBatch == false) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;

		switch (uriMatcher.match(uri)) {
		case 100:
			// Deletes by the caller's selection with no arguments; a null selection removes every
			// row.
			count = db.delete("app_info", selection, null);
			break;
		case 102:
			count = db.delete("app_info",
					"package_name = ?",
					new String[] { uri.getPathSegments().get(2) });
			break;
			
		case 301:
			count = db.delete("mode",
					"_id = " + uri.getPathSegments().get(1)
					,selectionArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		if (inBatch == false) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only four codes have MIME types; every other URI throws, including matched ones such as
		// mode.
		String ret = "";
		switch (uriMatcher.match(uri)) {
		case 100:
			ret = "vnd.android.cursor.dir/vnd.examplevendor.app_info";
			break;
		case 101:
			ret = "vnd.android.cursor.item/vnd.examplevendor.app_info";
			break;
		case 201:
			ret = "vnd.android.cursor.dir/vnd.examplevendor.battery";
			break;
		case 202:
			ret = "vnd.android.cursor.item/vnd.examplevendor.battery";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		return ret;
	}
}
