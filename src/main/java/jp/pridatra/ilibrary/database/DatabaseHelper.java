/*
 * Keeps one writable SQLite database in a static field that every helper instance shares. The
 * first construction opens it and starts a background vacuum check. The static transaction and raw
 * query methods then work on that shared database, so a helper must be constructed before they are
 * called. close clears the field so that the next construction reopens the database.
 */
package jp.pridatra.ilibrary.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import jp.pridatra.ilibrary.utils.PrefStore;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared by all instances and read directly by VacuumRunnable. It is null until the first
	 * successful open and again after close.
	 */
	static SQLiteDatabase database = null;
	
	/**
	 * Context
	 */
	public Context context = null;
	
	/**
	 * SharedPreferences
	 */
	PrefStore prefs = null;

	// コンストラクタ
	public DatabaseHelper(final Context context, final String dbName, final int version) {
		super(context, dbName, null, version);
		this.context = context;
		// VacuumRunnable reads its last-vacuum time from this store, so the store must be set
		// before openDatabase starts that thread.
		prefs = new PrefStore(context, "preiLibrary");
		openDatabase();
	}

	/**
	 * データベース取得
	 * 
	 * @return データベースを取得できたか
	 */
	private boolean openDatabase() {
		if (database != null) {
			return true;
		} else {
			try {
				if (database != null) {
					close();
					database = null;
				}
				// An SQLiteException here leaves the field null and makes the method return false,
				// which the constructor ignores.
				database = getWritableDatabase();
				if (database != null) {
					new Thread(new VacuumRunnable(this)).start();
					return true;
				}
			} catch (SQLiteException e) {
			}
			return false;
		}
	}

	public static void beginTransaction() {
		database.beginTransaction();
	}

	public static void markTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	public static void endTransaction() {
		database.endTransaction();
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
			super.close();
			database = null;
		}
	}

	/**
	 * Returns null when no database is open or the statement fails. Otherwise the caller owns the
	 * cursor and must close it.
	 */
	public static Cursor rawQuery(String statement) {
		Cursor cursor = null;
		if (database != null) {
			try {
				cursor = database.rawQuery(statement, null);
			} catch (SQLiteException e) {
			}
		}
		return cursor;
	}

}
