/*
 * Estimates battery times as [hours, minutes] arrays. getRemainingTime scales an API-level base
 * value by the missing charge percentage and divides by one of two rates. getEstimatedTime scales
 * the base by battery level against a fixed capacity entry, adds whole hours from a value stored
 * in the "preBattery" preferences, then adds bonus minutes for each power-saving setting read
 * through SystemSettings and BatteryUtils. showRemainingTime uses the level and scale held by
 * BatteryApplication and writes hours and minutes into a TextView. getProcessCpuTime reads a
 * process's /proc stat line.
 */
package apps.batterysaver.fastcharger.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import apps.batterysaver.fastcharger.BatteryApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import jp.pridatra.ilibrary.utils.PrefStore;

import tool.batterysaver.batteryoptimize.R;

/**
 * 残り時間、使用可能時間を推定する。<br />
 * 各システム設定 と 画面の明るさ より算出。
 * 
 */
public final class TimeEstimator {
    /**
     * 指定したプロセスのCPU使用時間を取得
     * 
     * @param pid プロセス
     * @return CPU使用時間 (utime + stime)。取得できなければ0
     */
    public static long getProcessCpuTime(int pid) {
	long total = 0;
	String procStat = readProcStat(pid);
	try {
	    // In /proc/<pid>/stat, fields 13 and 14 (counted from 0) are utime and stime in clock
	    // ticks. A null line, a short line or a non-number falls into the catch and returns 0.
	    String[] procStats = procStat.split(" +");
	    long user = Long.parseLong(procStats[13]);
	    total = Long.parseLong(procStats[14]) + user;
	} catch (Exception e) {
	}
	return total;
    }

    /** 現在のCPU使用時間を読み取って1行の解析対象文字列を読み出す */
    private static String readProcStat(int pid) {
	// Stays null when the file cannot be opened or is empty, and getProcessCpuTime then returns 0.
	String line = null;
	BufferedReader reader = null;
	try {
	    reader = new BufferedReader(
		    new InputStreamReader(new FileInputStream(String.format("/proc/%d/stat", pid))));
	    line = reader.readLine();
	    if (line != null) {
		reader.close();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return line;
    }

    /**
     * 
     * @param _batteryLevel
     * @return ０番目に時間、１番目に分
     */
    public static Integer[] getRemainingTime(int _plugged, int _batteryLevel) {
	Integer[] times = new Integer[2];

	int base = getSdkBaseCapacity();
	int normal = 700;
	int synext = 950;
	int rate = synext;
	// The faster rate of 950 applies only when _plugged is exactly 1; any other value uses 700.
	if (_plugged != 1) {
	    rate = normal;
	}
	// On API 19 or later with level 40 and _plugged 1, this gives 2700 * 0.6 = 1620, so 1620 / 950
	// = 1 hour and (670 / 950) * 60 = 42 minutes.
	int useSeconds = (int) (base * ((100 - _batteryLevel) / 100.f));
	times[0] = useSeconds / rate;
	times[1] = (int) ((float) (useSeconds) % rate / rate * 60);
	return times;
    }

    /**
     * 
     * @param context
     * @param _batteryLevel
     * @return ０番目に時間、１番目に分
     */
    public static Integer[] getEstimatedTime(Context context, int _batteryLevel, int _maxBatteryLv) {
	Integer[] times = new Integer[2];
	float weight = 1.0f;
	final String PRE = "preBattery";
	PrefStore preStore = new PrefStore(context, PRE);

	int base = getSdkBaseCapacity();

	// Defaults to 1 when absent. Integer division by 60 means only whole hours are added, so any
	// stored value below 60 adds nothing.
	int prevEstimatedTime = preStore.getInt("pre_key_optimize_add_remaing", 1);

	// getBatteryCapacity(12) is 132. With base 2700, level 50 and max 100, weight is about 20.45 *
	// 0.5 = 10.23, which gives 10 hours and 13 minutes.
	weight = (float) (base) / getBatteryCapacity(12)
		* ((float) (_batteryLevel) / _maxBatteryLv);

	// 上記サンプル値にwightをかけたもの
	times[0] = (int) weight + (prevEstimatedTime / 60);
	// The whole-hour part cancels, so only the fraction of weight is turned into minutes.
	times[1] = (int) (60 * ((float) (weight + (prevEstimatedTime / 60) - times[0])));

	// Collects bonus minutes; each setting that is off, plus the brightness and timeout buckets,
	// adds a fixed amount.
	int useTime = 0;
	if (!SystemSettings.isWifiEnabled(context)) {
	    useTime += 21;
	}
	if (!SystemSettings.isMobileDataEnabled(context)) {
	    useTime += 244;
	}
	if (!SystemSettings.isGpsEnabled(context)) {
	    useTime += 112;
	}
	if (!ContentResolver.getMasterSyncAutomatically()) {
	    useTime += 15;
	}
	// Exactly one of 300 or 120 is always added, depending on airplane mode.
	if (SystemSettings.isAirplaneModeOn(context)) {
	    useTime += 300;
	} else {
	    useTime += 120;
	}

	if (!SystemSettings.isAutoRotateEnabled(context)) {
	    useTime += 18;
	}

	if (!SystemSettings.isBluetoothEnabled()) {
	    useTime += 25;
	}

	// The bucket is 0–4 for manual brightness from dark to bright, and 5 for auto.
	int brightness = BatteryUtils.getBrightnessLevel(SystemSettings.isAutoBrightness(context),
		SystemSettings.getScreenBrightnessPercent(context));
	switch (brightness) {
	case 0: // 暗め
	    useTime += 37;
	    break;
	case 1: // やや暗め
	    useTime += 29;
	    break;
	case 2: // 普通
	    useTime += 21;
	    break;
	case 3:
	    useTime += 10;
	    break;
	case 4:
	    useTime += 5;
	    break;
	case 5: // 自動
	    useTime += 15;
	    break;
	}
	// Converts milliseconds to seconds. A failed read gives 0, which falls in the 0–15 bucket, and
	// a negative value matches no bucket.
	int screenTimeOut = SystemSettings.getScreenOffTimeout(context) / 1000;

	if (0 <= screenTimeOut && screenTimeOut <= 15) {
	    useTime += 41;
	} else if (16 <= screenTimeOut && screenTimeOut <= 45) {
	    useTime += 38;
	} else if (46 <= screenTimeOut && screenTimeOut <= 85) {
	    useTime += 31;
	} else if (86 <= screenTimeOut && screenTimeOut <= 350) {
	    useTime += 26;
	} else if (351 <= screenTimeOut && screenTimeOut <= 1799) {
	    useTime += 10;
	} else if (1800 <= screenTimeOut) {
	    useTime += 2;
	}

	// time " h:m"で表示 及び加算
	times[0] += useTime / 60;
	// Carries minutes into hours. For example, 50 minutes plus 95 bonus minutes adds 1 hour from
	// 95/60, then 50 + 35 = 85 becomes one more hour and 25 minutes.
	if (times[1] + (useTime % 60) >= 60) {
	    times[0] += 1;
	    times[1] = times[1] + (useTime % 60) - 60;
	} else {
	    times[1] = times[1] + (useTime % 60);
	}
	return times;
    }

    /**
     * Returns a base value per API level: 1200 up to API 8, rising to 2700 for API 19 and later.
     */
    private static int getSdkBaseCapacity() {
	int base = 2400;
	int sdkVersion = Build.VERSION.SDK_INT;
	if (sdkVersion <= 8) {
	    // Froyo 以前 (API level 8)
	    base = 1200;
	} else if (9 <= sdkVersion && sdkVersion <= 10) {
	    // Gingerbread (API level 9 - 10)
	    base = 1400;
	} else if (11 <= sdkVersion && sdkVersion <= 13) {
	    // Honycomb 3.0 (API level 11) 3.2 (API level 13)
	    base = 2400;
	} else if (14 <= sdkVersion && sdkVersion <= 15) {
	    // IceCreamSandwitch 4.0.1 (API level 14) 4.0.4 (API level 15)
	    base = 1800;
	} else if (sdkVersion == 16) {
	    // JellyBean 4.1 (API level 16)
	    base = 2100;
	} else if (sdkVersion == 17) {
	    // JellyBean 4.2 (API level 17)
	    base = 2300;
	} else if (sdkVersion == 18) {
	    // JellyBean 4.3 (API level 18)
	    base = 2400;
	} else {
	    // API level 19 以降
	    base = 2700;
	}
	return base;
    }

    /**
     * 機種IDごとの基準値を返す<br>
     * 未知のIDの場合は0
     * 
     * @param id 機種ID
     * @return 基準値
     */
    private static int getBatteryCapacity(int id) {
	// An unknown id gives 0, and callers then divide a float by it, which yields infinity instead
	// of throwing.
	int capacity = 0;
	switch (id) {
	case 0:
	    capacity = 31;
	    break;
	case 1:
	    capacity = 420;
	    break;
	case 2:
	    capacity = 350;
	    break;
	case 3:
	case 5:
	    capacity = 310;
	    break;
	case 4:
	    capacity = 450;
	    break;
	case 6:
	    capacity = 490;
	    break;
	case 7:
	    capacity = 650;
	    break;
	case 8:
	    capacity = 260;
	    break;
	case 9:
	    capacity = 290;
	    break;
	case 10:
	    capacity = 430;
	    break;
	case 11:
	    capacity = 690;
	    break;
	case 12:
	    capacity = 132;
	    break;
	default:
	    capacity = 0;
	    break;
	}
	return capacity;
    }

    /** 使用可能時間を「時間・分」でTextViewに表示する */
    public static void showRemainingTime(Activity activity, int kishu, TextView remainingText) {
	// With kishu 1 (420), base 2700, level 80 and scale 100, totalTime is 6.43 * 0.8 = 5.14, shown
	// as 5 hours and 8 minutes.
	BatteryApplication battery = (BatteryApplication) activity.getApplication();
	float totalTime = (float) (getSdkBaseCapacity()) / getBatteryCapacity(kishu)
		* ((float) (battery.batteryLevel) / battery.batteryScale);
	remainingText.setText(String.format(activity.getString(R.string.text_battery_later_time),
		(int) totalTime, (int) (60 * (totalTime - (int) (totalTime)))));
    }
}
