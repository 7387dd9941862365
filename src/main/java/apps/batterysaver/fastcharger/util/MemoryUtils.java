/*
 * Reports memory sizes in bytes. getTotalMemory reads the first line of /proc/meminfo, and
 * getAvailableMemory asks ActivityManager for MemoryInfo.
 */
package apps.batterysaver.fastcharger.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * メモリ関連のユーティリティ。<br />
 * 単位はいずれもbyte。
 * 
 */
public final class MemoryUtils {

    /**
     * デバイス全体としての積載メモリ容量を取得する。
     * 
     * @return 積載メモリ容量 [byte]
     */
    public static long getTotalMemory() {
	long total = 0;
	try {
	    BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
	    String mem = reader.readLine();
	    // A line such as "MemTotal: 2048 kB" splits into ["MemTotal:", "2048", "kB"], so values[1]
	    // is in kB and 2048 becomes 2097152 bytes after the multiplication.
	    String values[] = mem.split("\\s+");
	    for (String val : values) {
		Log.i(mem, val + "\t");
	    }
	    total = Long.valueOf(values[1]) * 1024;
	    reader.close();
	} catch (IOException e) {
	    // If the file cannot be read, the result is 0.
	    total = 0;
	}
	return total;
    }

    /**
     * システムの空きメモリ容量を取得する。
     * 
     * @return 空きメモリ容量 [byte]
     */
    public static long getAvailableMemory(Context context) {
	ActivityManager activityManager = (ActivityManager) context
		.getSystemService(Context.ACTIVITY_SERVICE);
	ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
	activityManager.getMemoryInfo(memoryInfo);
	return memoryInfo.availMem;
    }
}
