/*
 * Builds the ContentValues for one battery_info row.
 */
package tool.batterysaver.batteryoptimize.database;

import android.content.ContentValues;

public final class BatteryInfoValues {

	private ContentValues values;

	public BatteryInfoValues() {
		values = new ContentValues();
	}

	public final void setInfoId(int value) {
		values.put("info_id", value);
	}

	public final void setEnabled() {
		// SQLite binds Boolean true as 1, so the row matches the "enable = 1" lookup.
		values.put("enable", true);
	}

	public final ContentValues getValues() {
		return values;
	}
}
