/*
 * Creates and upgrades the SQLite database behind BatteryProvider at schema version 2, on top of a
 * library base helper. On first creation it builds the app_info, battery_info and mode tables,
 * seeds twelve battery_info rows and four modes, then adds the version 2 columns, all in one
 * transaction. An upgrade from version 1 adds only those columns, so both paths end with the same
 * schema. The seeded mode names come from string resources through a static Context, which
 * setContext or the constructor must set before onCreate runs.
 */
package apps.batterysaver.fastcharger.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import tool.batterysaver.batteryoptimize.R;

public final class DatabaseHelper extends jp.pridatra.ilibrary.database.DatabaseHelper {

    /**
     * Static so it can be set before any helper exists; setContext and the constructor both
     * overwrite it with the latest Context given.
     */
    private static Context appContext= null;

    public static void setContext(Context context) {
        appContext= context;
    }

    public DatabaseHelper(Context context, String name) {
        // Schema version 2; a database stored at version 1 reaches onUpgrade with oldVersion 1.
        super(context, name, 2);
        appContext= context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

        // Создание таблиц базы данны
        try {
            // Everything below commits together: if any statement throws, setTransactionSuccessful
            // is skipped and endTransaction rolls the whole creation back.
            db.beginTransaction();
            StringBuilder sql = new StringBuilder();

            sql.setLength(0);
            // app_info is created without tmp_white_list; that column, like mode_order on mode, is
            // added by addNewColumns at the end.
            sql.append("create table ").append("app_info").append(" (")
                    .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("package_name").append(" TEXT,")
                    .append("app_name").append(" TEXT,")
                    .append("process_id").append(" INTEGER DEFAULT 0,")
                    .append("running").append(" INTEGER DEFAULT 0,")
                    .append("white_list").append(" INTEGER DEFAULT 0,")
                    .append("cpu_time").append(" INTEGER DEFAULT 0,")
                    .append("cpu_count").append(" INTEGER DEFAULT 0,")
                    .append("code_memory_size").append(" INTEGER DEFAULT 0,")
                    .append("data_memory_size").append(" INTEGER DEFAULT 0,")
                    .append("battery_consume").append(" INTEGER")
                    .append(")");
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append("create table ").append("battery_info").append(" (")
                    .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("info_id").append(" INTEGER,")
                    .append("enable").append(" INTEGER")
                    .append(")");
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append("create table ").append("mode").append(" (")
                    .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append("mode_name").append(" TEXT,")
                    .append("mode_type").append(" INTEGER,")
                    .append("selected").append(" INTEGER,")
                    .append("brightness").append(" INTEGER,")
                    .append("screen_timeout").append(" INTEGER,")
                    .append("vibrate").append(" INTEGER,")
                    .append("wifi").append(" INTEGER,")
                    .append("bluetooth").append(" INTEGER,")
                    .append("data").append(" INTEGER,")
                    .append("auto_sync").append(" INTEGER,")
                    .append("screen_off_control").append(" INTEGER,")
                    .append("task_kill").append(" INTEGER")
                    .append(")");
            db.execSQL(sql.toString());

            // очередность расчета батареи
            BatteryInfoValues values;
            // Seeds twelve rows with info_id 0 through 11, each enabled, so the battery/enable/1
            // query first returns all twelve in info_id order.
            for(int i=0; i<12; i++) {
                values = new BatteryInfoValues();
                values.setInfoId(i);
                values.setEnable();
                db.insert("battery_info", null, values.getValues());
            }

            // Обычный режим
            ModeValues modeValues = new ModeValues();
            // appContext must be non-null here, because it supplies the localized names of the
            // four seeded modes.
            modeValues.setModeName(appContext.getString(R.string.text_mode_normal));
            // The seeded types are 1, 2, 3 and 5; BatteryProvider's mode/deletable URI leaves out
            // type 5, so it returns only the first three modes.
            modeValues.setModeType(1);
            // No mode is seeded as selected, so the mode/selected query stays empty until some
            // row's selected value is set to 1.
            modeValues.setSelected(false);
            modeValues.setBrightness(255);
            // The seeded timeouts are 600000, 60000 and 15000; in the milliseconds
            // Mode.getScreenTimeout documents, that is ten minutes, one minute and fifteen
            // seconds.
            modeValues.setScreenTimeout(600000);
            modeValues.setVibrate(true);
            modeValues.setWifi(true);
            modeValues.setBluetooth(false);
            modeValues.setData(true);
            modeValues.setAutoSync(true);
            modeValues.setScreenOffControl(false);
            modeValues.setTaskKill(true);
            db.insert("mode", null, modeValues.getValues());

            // Экономный режим
            modeValues = new ModeValues();
            modeValues.setModeName(appContext.getString(R.string.text_mode_save));
            modeValues.setModeType(2);
            modeValues.setSelected(false);
            modeValues.setBrightness(9999);
            modeValues.setScreenTimeout(60000);
            modeValues.setVibrate(true);
            modeValues.setWifi(false);
            modeValues.setBluetooth(false);
            modeValues.setData(true);
            modeValues.setAutoSync(false);
            modeValues.setScreenOffControl(false);
            modeValues.setTaskKill(true);
            db.insert("mode", null, modeValues.getValues());

            // Суперэкономный режим
            modeValues = new ModeValues();
            modeValues.setModeName(appContext.getString(R.string.text_mode_super_save));
            modeValues.setModeType(3);
            modeValues.setSelected(false);
            modeValues.setBrightness(25);
            modeValues.setScreenTimeout(15000);
            modeValues.setVibrate(false);
            modeValues.setWifi(false);
            modeValues.setBluetooth(false);
            modeValues.setData(false);
            modeValues.setAutoSync(false);
            modeValues.setScreenOffControl(false);
            modeValues.setTaskKill(true);
            db.insert("mode", null, modeValues.getValues());

            // DIY режим
            modeValues = new ModeValues();
            modeValues.setModeName(appContext.getString(R.string.text_mode_add));
            modeValues.setModeType(5);
            modeValues.setSelected(false);
            modeValues.setBrightness(9999);
            modeValues.setScreenTimeout(15000);
            modeValues.setVibrate(true);
            modeValues.setWifi(true);
            modeValues.setBluetooth(false);
            modeValues.setData(false);
            modeValues.setAutoSync(true);
            modeValues.setScreenOffControl(false);
            modeValues.setTaskKill(true);
            db.insert("mode", null, modeValues.getValues());

            // добавление новых солбцов
            addNewColumns(db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only oldVersion 1 is handled; any other old version falls to default and changes
        // nothing.
        switch (oldVersion) {
            case 1:
                addNewColumns(db);
                break;
            default:
                break;
        }
    }

    /**
     * Добавление нужных для разных версий столбцов
     * @param db базы данных
     */
    private static void addNewColumns(SQLiteDatabase db) {
        // When called from onCreate, this transaction is nested inside onCreate's, and both levels
        // must be marked successful for the ALTER statements to commit.
        try {
            db.beginTransaction();
            /**
             * Ver 2
             *
             * tmp_white_list INTEGER
             * mode_order INTEGER
             */
            db.execSQL("ALTER TABLE " + "app_info" + " ADD " + "tmp_white_list" + "  INTEGER DEFAULT 0 ");
            db.execSQL("ALTER TABLE " + "mode" + " ADD " + "mode_order" + "  INTEGER DEFAULT 0 ");

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
