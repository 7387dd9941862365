/*
 * Runs SQLite VACUUM on the shared database at most once per ten days, recording each run's time
 * in the helper's preferences.
 */
package jp.pridatra.ilibrary.database;

import android.database.sqlite.SQLiteException;

final class VacuumRunnable implements Runnable {

	final DatabaseHelper helper;

	VacuumRunnable(DatabaseHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		try {
			long date = System.currentTimeMillis();
			// When no value is stored, the default equals the current time, so the first run
			// counts as due.
			long lastVacuumDate = helper.prefs.getLong("pre_key_pre_db_vacume_date", date);
			// 10日以上経過しているか、初回の場合にVACUUMする
			if (date - lastVacuumDate > 864000000L || lastVacuumDate == date) {
				// 864000000 ms is 10 × 86,400,000 ms, or ten days. For example, a stored time
				// eleven days back gives a gap above that and triggers a vacuum. The time is saved
				// before VACUUM, so a failed VACUUM still waits another ten days.
				helper.prefs.putLong("pre_key_pre_db_vacume_date", date);
				if (DatabaseHelper.database != null) {
					DatabaseHelper.database.execSQL("vacuum");
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
