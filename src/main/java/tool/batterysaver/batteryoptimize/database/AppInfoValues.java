/*
 * Collects column values for one app_info insert or update into a ContentValues that is then
 * passed to the provider or to SQLiteDatabase. Each setter writes one key, so a second call to the
 * same setter keeps only the last value, and columns never set are left out of the statement.
 */
package tool.batterysaver.batteryoptimize.database;

import android.content.ContentValues;

public final class AppInfoValues {

	private ContentValues values;

	public AppInfoValues() {

		values = new ContentValues();
	}

	public final void setPackageName(String value) {

		values.put("package_name", value);
	}

	public final void setAppName(String value) {

		values.put("app_name", value);
	}

	public final void setProcessId(int value) {

		values.put("process_id", value);
	}
	
	public final void setCpuTime(long value) {

		values.put("cpu_time", value);
	}
	
	public final void setCodeMemorySize(long codeSize) {

		values.put("code_memory_size", codeSize);
	}
	
	public final void setDataMemorySize(long dataSize) {

		values.put("data_memory_size", dataSize);
	}
	
	/**
	 * Flags are stored as 1 or 0 because the provider's queries test them with "= 1".
	 */
	public final void setRunning(final boolean running) {
	    if (running) {
    		values.put("running", 1);
	    } else {
    		values.put("running", 0);	        
	    }
	}
	
	public final void setWhiteList(final boolean whiteList) {
        if (whiteList) {
            values.put("white_list", 1);
        } else {
            values.put("white_list", 0);               
        }
    }
	
	public final void setTmpWhiteList(final boolean tmpWhiteList) {
        if (tmpWhiteList) {
            values.put("tmp_white_list", 1);
        } else {
            values.put("tmp_white_list", 0);               
        }
    }	
	
	/**
	 * Returns the held object itself, so setter calls made afterwards still change what the caller
	 * already holds.
	 */
	public final ContentValues getValues() {
		return values;
	}
}
