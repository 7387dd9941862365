/*
 * Collects column values for one mode row in a ContentValues, used by BatteryDatabaseHelper to
 * seed the default modes and by callers that write through the provider. Boolean settings are
 * stored as 1 or 0 so that ModeContract's getters and the "selected = 1" query can read them back;
 * keys that are never set are left out of the insert or update.
 */
package tool.batterysaver.batteryoptimize.database;

import android.content.ContentValues;

public final class ModeValues {

	private ContentValues values;

	public ModeValues() {

		values = new ContentValues();
	}

	public final void setModeName(String value) {
		values.put("mode_name", value);
	}

	public final void setBrightness(int value) {
		values.put("brightness", value);
	}

	public final void setScreenTimeout(int value) {
		values.put("screen_timeout", value);
	}
	
	public final void setModeType(int value) {
		values.put("mode_type", value);
	}

	/**
	 * mode_order exists only after BatteryDatabaseHelper.addNewColumns has run; query code 300
	 * sorts the modes by it.
	 */
	public final void setModeOrder(int value) {
		values.put("mode_order", value);
	}
	
	/**
	 * Setting true here does not clear the selected flag on other rows; the selected query returns
	 * every row that holds 1.
	 */
	public final void setSelected(boolean value) {
		if (value) {
			values.put("selected", 1);
		} else {
			values.put("selected", 0);
		}
	}
	
	public final void setVibrate(boolean value) {
		if (value) {
			values.put("vibrate", 1);
		} else {
			values.put("vibrate", 0);
		}
	}

	public final void setBluetooth(boolean value) {
		if (value) {
			values.put("bluetooth", 1);
		} else {
			values.put("bluetooth", 0);
		}
	}

	public final void setData(boolean value) {
		if (value) {
			values.put("data", 1);
		} else {
			values.put("data", 0);
		}
	}

	public final void setWifi(boolean value) {
		if (value) {
			values.put("wifi", 1);
		} else {
			values.put("wifi", 0);
		}
	}

	public final void setAutoSync(boolean value) {
		if (value) {
			values.put("auto_sync", 1);
		} else {
			values.put("auto_sync", 0);
		}
	}

	public final void setScreenOffControl(boolean value) {
		if (value) {
			values.put("screen_off_control", 1);
		} else {
			values.put("screen_off_control", 0);
		}
	}

	public final void setTaskKill(boolean value) {
		if (value) {
			values.put("task_kill", 1);
		} else {
			values.put("task_kill", 0);
		}
	}	
	
	public final ContentValues getValues() {
		return values;
	}
}
