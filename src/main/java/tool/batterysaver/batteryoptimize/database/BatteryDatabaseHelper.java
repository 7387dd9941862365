/*
 * Creates and upgrades the SQLite schema at database version 2 and seeds its default rows.
 * onCreate builds the app_info, battery_info and mode tables, inserts twelve battery_info rows and
 * four mode rows, then runs addNewColumns so that a fresh database ends with the same columns as
 * one upgraded from version 1. The default mode names come from string resources through the
 * static appContext, which the constructor or setContext must set before onCreate runs.
 */
package tool.batterysaver.batteryoptimize.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.pridatra.ilibrary.database.DatabaseHelper;
import tool.batterysaver.batteryoptimize.R;

/**
 * SQLiteOpenHelper派生クラス
 */
public final class BatteryDatabaseHelper extends DatabaseHelper {

	
	/**
	 * Shared by every instance; onCreate reads it to resolve the default mode names, so it must be
	 * non-null by then.
	 */
	private static Context appContext = null;
	
	public static void setContext(Context context) {
		appContext = context;
	}
	
	public BatteryDatabaseHelper(Context context, String database) {
		// Schema version 2; onUpgrade handles only a database coming from version 1.
		super(context, database, 2);
		appContext = context;
	}
	
	/**
	 * データベースを構築する
	 * onCreateはデータベースを構築するときだけ呼び出される
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// All tables and seed rows are created in one transaction; if any statement throws,
		// endTransaction runs without setTransactionSuccessful and everything is rolled back.
		try {
			db.beginTransaction();
			// tmp_white_list is not part of this statement; addNewColumns adds it at the end of
			// onCreate.
			db.execSQL("create table app_info (" 
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "package_name TEXT," 
					+ "app_name TEXT," 
					+ "process_id INTEGER DEFAULT 0,"
					+ "running INTEGER DEFAULT 0," 
					+ "white_list INTEGER DEFAULT 0,"
					+ "cpu_time INTEGER DEFAULT 0," 
					+ "cpu_count INTEGER DEFAULT 0,"
					+ "code_memory_size INTEGER DEFAULT 0,"
					+ "data_memory_size INTEGER DEFAULT 0,"
					+ "battery_consume INTEGER"
					+ ")");
			db.execSQL("create table battery_info (" 
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "info_id INTEGER," 
					+ "enable INTEGER"
					+ ")");
			db.execSQL("create table mode (" 
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "mode_name TEXT," 
					+ "mode_type INTEGER," 
					+ "selected INTEGER,"
					+ "brightness INTEGER," 
					+ "screen_timeout INTEGER,"
					+ "vibrate INTEGER," 
					+ "wifi INTEGER," 
					+ "bluetooth INTEGER," 
					+ "data INTEGER," 
					+ "auto_sync INTEGER," 
					+ "screen_off_control INTEGER," 
					+ "task_kill INTEGER" 
					+ ")");

			// info_id 0〜11 の行を有効状態で登録する
			for (int index = 0; index < 12; index++) {
				BatteryInfoValues batteryValues = new BatteryInfoValues();
				batteryValues.setInfoId(index);
				// setEnabled stores Boolean true, which SQLite binding writes as 1, so all twelve
				// rows match the provider's "enable = 1" query.
				batteryValues.setEnabled();
				db.insert("battery_info", null, batteryValues.getValues());
			}
			
			// 標準、エコ、SSエコのデフォルトモード設定
			
			ModeValues normalMode = new ModeValues();
			// A null appContext throws here, which rolls back the whole creation.
			normalMode.setModeName(appContext.getString(R.string.text_mode_normal));
			normalMode.setModeType(1);
			// All four default modes start unselected, so the provider's "selected = 1" query
			// returns no row until an update sets one.
			normalMode.setSelected(false);
			normalMode.setBrightness(255);
			normalMode.setScreenTimeout(600000);
			normalMode.setVibrate(true);
			normalMode.setWifi(true);
			normalMode.setBluetooth(false);
			normalMode.setData(true);
			normalMode.setAutoSync(true);
			normalMode.setScreenOffControl(false);
			normalMode.setTaskKill(true);
			db.insert("mode", null, normalMode.getValues());

			ModeValues saveMode = new ModeValues();
			saveMode.setModeName(appContext.getString(R.string.text_mode_save));
			saveMode.setModeType(2);
			saveMode.setSelected(false);
			saveMode.setBrightness(9999);
			saveMode.setScreenTimeout(60000);
			saveMode.setVibrate(true);
			saveMode.setWifi(false);
			saveMode.setBluetooth(false);
			saveMode.setData(true);
			saveMode.setAutoSync(false);
			saveMode.setScreenOffControl(false);
			saveMode.setTaskKill(true);
			db.insert("mode", null, saveMode.getValues());

			ModeValues superSaveMode = new ModeValues();
			superSaveMode.setModeName(appContext.getString(R.string.text_mode_super_save));
			superSaveMode.setModeType(3);
			superSaveMode.setSelected(false);
			superSaveMode.setBrightness(25);
			superSaveMode.setScreenTimeout(15000);
			superSaveMode.setVibrate(false);
			superSaveMode.setWifi(false);
			superSaveMode.setBluetooth(false);
			superSaveMode.setData(false);
			superSaveMode.setAutoSync(false);
			superSaveMode.setScreenOffControl(false);
			superSaveMode.setTaskKill(true);
			db.insert("mode", null, superSaveMode.getValues());

			// モード追加用の項目
			ModeValues addMode = new ModeValues();
			addMode.setModeName(appContext.getString(R.string.text_mode_add));
			// The provider's deletable query excludes mode_type 5, so this entry is never listed
			// there.
			addMode.setModeType(5);
			addMode.setSelected(false);
			addMode.setBrightness(9999);
			addMode.setScreenTimeout(15000);
			addMode.setVibrate(true);
			addMode.setWifi(true);
			addMode.setBluetooth(false);
			addMode.setData(false);
			addMode.setAutoSync(true);
			addMode.setScreenOffControl(false);
			addMode.setTaskKill(true);
			db.insert("mode", null, addMode.getValues());
			
			// Runs after the seed inserts, so the four mode rows get mode_order 0 from the new
			// column's default.
			addNewColumns(db);
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db , int fromVer , int newVer) {
		// Only an upgrade that starts at version 1 adds the columns; any other starting version
		// leaves the schema unchanged.
		switch (fromVer) {
		case 1 :
			addNewColumns(db);
			break;
		default : 
			break;
		}
	}
	
	private static void addNewColumns(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			
			// DEFAULT 0 also fills rows that already exist, so older rows read tmp_white_list as
			// 0.
			db.execSQL("ALTER TABLE app_info ADD tmp_white_list  INTEGER DEFAULT 0 ");
			db.execSQL("ALTER TABLE mode ADD mode_order  INTEGER DEFAULT 0 ");
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
