/*
 * Serves three SQLite tables (app_info, battery_info and mode) to content resolvers. One static
 * UriMatcher maps each incoming URI to an integer code, and query, insert, update, delete and
 * getType switch on that code. Reads run hand-built SQL through DatabaseHelper.rawQuery. Writes
 * use the writable database of the helper made in onCreate, so onCreate must run first. Each write
 * notifies observers of its URI unless applyBatch has set inBatch, in which case the batch runs in
 * one transaction with no per-operation notification.
 */
package apps.batterysaver.fastcharger.database;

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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Codes 1xx select app_info, 2xx battery_info and 3xx mode. Each method accepts only the codes in
 * its own switch; any other code throws IllegalArgumentException, except in insert, where it ends
 * in SQLException.
 */
public class BatteryProvider extends ContentProvider {

    // UriMatcher и его состояния
    private static UriMatcher uriMatcher = null;

    /**
     * Загружает список процессов
     */
    public static final int GET_APPS = 100;
    /**
     * Загружает процесс в соответствии с заданным идентификатором
     */
    public static final int GET_APP = 101;
    /**
     * Загружает процесс с заданным именем пакета
     */
    public static final int GET_APP_FROM_PACKAGE_NAME = 102;
    /**
     * Загружает запущенных процессов
     */
    public static final int GET_RUNNING_APPS = 103;

    /**
     * Загружает список процессов не включенные в белый список
     */
    public static final int GET_NO_WHITE_LIST_APPS = 104;

    /**
     * Загружает список процессов отсортированных по использованию процессора
     */
    public static final int GET_CPU_TIME_APPS = 105;

    /**
     * Загружает список процессов в белом списке
     */
    public static final int GET_WHITE_LIST_APPS = 106;

    /**
     * Загружает список процессов во временном белом списке
     */
    public static final int GET_TMP_WHITE_LIST_APPS = 107;

    /**
     * Battery codes: the whole table, one row by _id, and the rows whose enable column equals the
     * number in the last path segment.
     */
    public static final int GET_BATTERY_INFOS = 201;
    public static final int GET_BATTERY_INFO_ID = 202;
    public static final int GET_BATTERY_INFO_FROM_ENABLE = 203;

    /**
     * Mode codes: all modes ordered by mode_order, one mode by _id, the selected mode, and the
     * modes whose mode_type is not 5.
     */
    public static final int GET_MODES = 300;
    public static final int GET_MODE_ID = 301;
    public static final int GET_MODE_FROM_SELECTED = 302;
    public static final int GET_MODE_DELETABLE = 303;

    static {
        // With NO_MATCH as the root code, any unregistered URI yields -1, which falls to the
        // default branch of each switch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "app_info", GET_APPS);
        // The # wildcard matches only digits, so app_info/running, app_info/nowhitelist and the
        // other word paths never reach GET_APP, and the id later spliced into SQL from this
        // segment is numeric.
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "app_info/#", GET_APP);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "app_info/running", GET_RUNNING_APPS);
        // The * wildcard matches one whole segment, so the package name is path segment 2;
        // app_info/pname/com.example.app gives segments app_info, pname and com.example.app.
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "app_info/pname/*", GET_APP_FROM_PACKAGE_NAME);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "app_info/nowhitelist", GET_NO_WHITE_LIST_APPS);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "app_info/cputime", GET_CPU_TIME_APPS);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "app_info/whitelist", GET_WHITE_LIST_APPS);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "app_info/tmpwhitelist", GET_TMP_WHITE_LIST_APPS);

        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "battery", GET_BATTERY_INFOS);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "battery/#", GET_BATTERY_INFO_ID);
        // BatteryInfo.getEnableUri builds battery/enable/1, so segment 2 holds 1.
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "battery/enable/#", GET_BATTERY_INFO_FROM_ENABLE);

        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "mode", GET_MODES);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "mode/#", GET_MODE_ID);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "mode/selected", GET_MODE_FROM_SELECTED);
        uriMatcher.addURI("apps.batterysaver.fastcharger.database.batteryprovider", "mode/deletable", GET_MODE_DELETABLE);
    }

    /**
     * Whitelist of column names for sort terms in appInfoOrderBy; tmp_white_list is included
     * although that column exists only after DatabaseHelper.addNewColumns has run.
     */
    private static final Set<String> APP_INFO_COLUMNS = new HashSet<String>(Arrays.asList(
            "_id", "package_name", "app_name", "process_id", "running", "white_list",
            "cpu_time", "cpu_count", "code_memory_size", "data_memory_size",
            "battery_consume", "tmp_white_list"));

    /**
     * Created in onCreate; insert, update and delete all take their writable database from it.
     */
    private DatabaseHelper databaseHelper= null;
    /**
     * True only from the start to the end of applyBatch; while it is true, delete, insert and
     * update skip notifyChange.
     */
    private boolean inBatch= false;

    /**
     * Returns sortOrder unchanged when it reads ORDER BY followed by comma-separated terms, each
     * an app_info column optionally followed by ASC or DESC; otherwise it throws. The caller must
     * write the ORDER BY keywords, because the result is appended straight after the WHERE clause
     * or table name.
     */
    private static String appInfoOrderBy(String sortOrder) {
        // The limit of 3 keeps everything after BY in head[2]; "ORDER BY cpu_time DESC, app_name"
        // splits into ORDER, BY and "cpu_time DESC, app_name".
        String[] head = sortOrder.trim().split("\\s+", 3);
        if (head.length < 3 || !"ORDER".equalsIgnoreCase(head[0]) || !"BY".equalsIgnoreCase(head[1])) {
            throw new IllegalArgumentException("Invalid sort order " + sortOrder);
        }
        // The -1 limit keeps empty trailing terms, so "ORDER BY cpu_time," yields an empty term
        // whose name is not in the set, and the order is rejected.
        for (String term : head[2].split(",", -1)) {
            String[] parts = term.trim().split("\\s+");
            // A term with more than two words fails, so "cpu_time DESC LIMIT 1" is rejected for
            // its four parts. Column names are lowercased with a fixed locale, so they match
            // case-insensitively.
            if (parts.length > 2 || !APP_INFO_COLUMNS.contains(parts[0].toLowerCase(Locale.US))
                    || (parts.length == 2 && !"ASC".equalsIgnoreCase(parts[1]) && !"DESC".equalsIgnoreCase(parts[1]))) {
                throw new IllegalArgumentException("Invalid sort order " + sortOrder);
            }
        }
        return sortOrder;
    }

    @Override
    public boolean onCreate() {
        // The static context must be set before the helper creates the database, because
        // DatabaseHelper.onCreate reads the mode names from string resources through it.
        DatabaseHelper.setContext(getContext());
        databaseHelper = new DatabaseHelper(getContext(), "RcoreandroidBattery.db");

        return false;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {

        // super.applyBatch runs each operation through this provider's insert, update or delete,
        // and inBatch keeps those calls from notifying observers one by one.
        DatabaseHelper.beginTransaction();
        inBatch = true;
        ContentProviderResult[] result;

        // If any operation throws, markTransactionSuccessful is skipped, so the finally block ends
        // the transaction without marking it successful; inBatch is reset in either case.
        try {
            result = super.applyBatch(operations);
            DatabaseHelper.markTransactionSuccessful();
        } finally {
            inBatch = false;
            DatabaseHelper.endTransaction();
        }

        return result;
    }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

        int count = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // Only three URI shapes can delete: the whole app_info table filtered by the caller's
        // selection, one mode row by numeric _id, and the app_info rows with a given package name.
        switch (uriMatcher.match(uri)) {
            case GET_APPS:
                count = db.delete("app_info", selection, selectionArgs);
                break;
            case GET_MODE_ID:
                // Segment 1 is the id matched by #; mode/3 gives _id = 3.
                String select = "_id" + " = " + uri.getPathSegments().get(1);
                count = db.delete("mode", select, selectionArgs);
                break;
            case GET_APP_FROM_PACKAGE_NAME:
                select = "package_name" + " = ?";
                // Segment 2 of app_info/pname/<name> is the package name, passed as a bound
                // argument rather than spliced into the SQL.
                count = db.delete("app_info", select, new String[]{uri.getPathSegments().get(2)});
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified with the exact URI used for the delete.
        if (!inBatch) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
	}

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The SQL is chosen from the matched URI alone. Projection, selection and selectionArgs
        // are not used, and sortOrder is used only for the running and cputime URIs.
        String query = "";

        switch (uriMatcher.match(uri)) {

            case GET_APPS:
                query = "SELECT * FROM " + "app_info";
                break;
            case GET_APP:
                query  = "SELECT * FROM " + "app_info" + " WHERE " + "_id" + " = " + uri.getPathSegments().get(1);
                break;
            case GET_RUNNING_APPS:
                // With no sortOrder, running apps come back with the highest cpu_time first; a
                // caller's sortOrder replaces that order after validation.
                if (sortOrder == null) {
                    query = "SELECT * FROM " + "app_info" + " WHERE " +
                            "running" + " = 1 " + " " +
                            "ORDER BY cpu_time DESC ";
                } else {
                    query = "SELECT * FROM " + "app_info" + " WHERE " +
                            "running" + " = 1 " + " " + appInfoOrderBy(sortOrder);
                }
                break;
            case GET_NO_WHITE_LIST_APPS:
                // Only the tmp_white_list flag is tested here, and NULL counts the same as 0.
                query = "SELECT * FROM " + "app_info" + " WHERE " +
                        "running" + " = 1 and " + "(" +
                        "tmp_white_list" + " IS NULL or " +
                        "tmp_white_list" + " = 0" + ")";
                break;
            case GET_CPU_TIME_APPS:
                if (sortOrder == null) {
                    query = "SELECT * FROM " + "app_info" + " " +
                            "ORDER BY cpu_time DESC ";
                } else {
                    query = "SELECT * FROM " + "app_info" + " " + appInfoOrderBy(sortOrder);
                }
                break;
            case GET_WHITE_LIST_APPS:
                query= "SELECT * FROM " + "app_info" + " WHERE " + "white_list" + " = 1";
                break;
            case GET_TMP_WHITE_LIST_APPS:
                query= "SELECT * FROM " + "app_info" + " WHERE " + "tmp_white_list" + " = 1";
                break;

            case GET_BATTERY_INFOS:
                query = "SELECT " + "_id" + ", " +
                        "info_id" + ", " +
                        "enable" +
                        " FROM " + "battery_info" +
                        " ORDER BY " + "info_id";
                break;
            case GET_BATTERY_INFO_ID:
                query = "SELECT " + "_id" + ", " +
                        "info_id" + ", " +
                        "enable" +
                        " FROM " + "battery_info" +
                        " WHERE " + "_id" +
                        " = " + uri.getPathSegments().get(1) +
                        " ORDER BY " + "info_id";
                break;
            case GET_BATTERY_INFO_FROM_ENABLE:
                // Segment 2 is the number after battery/enable/, e.g. 1 for the rows seeded by
                // DatabaseHelper, whose boolean enable value is stored as 1.
                query = "SELECT " + "_id" + ", " +
                        "info_id" + ", " +
                        "enable" +
                        " FROM " + "battery_info" +
                        " WHERE " + "enable" +
                        " = " + uri.getPathSegments().get(2) +
                        " ORDER BY " + "info_id";
                break;

            // mode_order is added by DatabaseHelper.addNewColumns with default 0, so the four
            // seeded modes all start with the same order value.
            case GET_MODES:
                query = "SELECT * FROM " + "mode" +
                        " ORDER BY " + "mode_order";
                break;
            case GET_MODE_ID:
                query = "SELECT * FROM " + "mode" +
                        " WHERE " + "_id" +
                        " = " + uri.getPathSegments().get(1);
                break;
            case GET_MODE_FROM_SELECTED:
                query = "SELECT * FROM " + "mode" +
                        " WHERE " + "selected" + " = 1";
                break;

            case GET_MODE_DELETABLE:
                // Type 5 is the mode_type of the fourth seeded mode, so this query returns every
                // mode except rows of that type.
                query = "SELECT * FROM " + "mode" +
                        " WHERE " + "mode_type" + " != " +
                        5;
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);

        }

        // The cursor is moved to its first row before being returned. Its notification URI is the
        // queried URI, so notifyChange from writes on that same URI refreshes it.
        Cursor cursor = DatabaseHelper.rawQuery(query);
        cursor.moveToFirst();

        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the app_info, battery_info and mode table URIs insert. Any other URI, or db.insert
        // returning -1, leaves resultUri null and ends in SQLException.
        long rowId = 0;
        Uri resultUri = null;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {

            case GET_APPS:
                rowId = db.insert("app_info", null, values);
                if(rowId>0) {
                    // The new row's URI appends the row id to the table URI; id 7 gives
                    // app_info/7, which matches GET_APP.
                    resultUri = ContentUris.withAppendedId(AppInfo.CONTENT_URI, rowId);
                }
                break;
            case GET_BATTERY_INFOS:
                rowId = db.insert("battery_info", null, values);
                if (rowId > 0) {
                    resultUri = ContentUris.withAppendedId(BatteryInfo.CONTENT_URI, rowId);
                }
                break;
            case GET_MODES:
                rowId = db.insert("mode", null, values);
                if (rowId > 0) {
                    resultUri = ContentUris.withAppendedId(Mode.CONTENT_URI, rowId);
                }
                break;
        }

        if (resultUri == null) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        if(!inBatch) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return resultUri;
    }

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case GET_APPS:
                // The whole-table URI updates every app_info row; selection and selectionArgs are
                // not passed on.
                count = db.update("app_info", values, null, null);
                break;
            case GET_APP:
                count = db.update("app_info", values, "_id" + " = " + uri.getPathSegments().get(1), selectionArgs);
                break;
            case GET_APP_FROM_PACKAGE_NAME:
                // Acts as an upsert keyed by the package name in segment 2. When no row matches,
                // values is inserted as a new row and the method still returns 0. That row has a
                // package name only if values itself contains one.
                count = db.update("app_info", values, "package_name" + " = ?", new String[]{uri.getPathSegments().get(2)});
                if(count==0){
                    db.insert("app_info", null, values);
                }
                break;
            case GET_MODES:
                count = db.update("mode", values, null, null);
                break;
            case GET_MODE_ID:
                // Mode ids come from the # segment, so only digits are spliced into the WHERE
                // clause.
                count = db.update("mode", values, "_id" + " = " + uri.getPathSegments().get(1), null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if(!inBatch) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
	}

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case GET_APPS:
                return "vnd.android.cursor.dir/vnd.gudon.app_info";
            case GET_APP:
                return "vnd.android.cursor.item/vnd.gudon.app_info";
            case GET_BATTERY_INFOS:
                return "vnd.android.cursor.dir/vnd.gudon.battery";
            case GET_BATTERY_INFO_ID:
                return "vnd.android.cursor.item/vnd.gudon.battery";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
