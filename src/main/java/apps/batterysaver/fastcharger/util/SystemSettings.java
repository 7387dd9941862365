/*
 * Reads and changes device settings: airplane mode, GPS, Bluetooth, auto-rotate, Wi-Fi, screen
 * timeout, brightness, mobile data and ringer mode. Each getter works through Settings.System or
 * Settings.Global, a system service, or reflection. When the setting or service cannot be read,
 * the getter falls back to false or 0. Writes to Settings.System take effect only if the app holds
 * the platform permission to write system settings. BatteryUtils and TimeEstimator read these
 * values to score the current power use.
 */
package apps.batterysaver.fastcharger.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * システム設定の入／切を自由に行う。<br />
 */
public final class SystemSettings {

    /**
     * From API 17 the flag lives in Settings.Global, and earlier in Settings.System. The default
     * of 0 makes an unset flag count as off.
     */
    public static boolean isAirplaneModeOn(Context context) {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	    //新しい機種
	    return Settings.Global.getInt(context.getContentResolver(),
		    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	} else {
	    return Settings.System.getInt(context.getContentResolver(),
		    Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}
    }

    @SuppressWarnings("deprecation")
    public static void setAirplaneMode(Context context, boolean enabled) {
	// Below API 17 the value is written directly and ACTION_AIRPLANE_MODE_CHANGED is broadcast
	// with a "state" extra. From API 17 on, the method opens the wireless settings screen for the
	// user instead, and enabled has no effect.
	if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
	    Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
		    enabled ? 1 : 0);

	    // 各プログラムに設定変更を通知
	    Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	    intent.putExtra("state", enabled);
	    context.sendBroadcast(intent);
	} else {
	    /* 新しい機種の場合 */
	    Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
	    intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	    context.startActivity(intent);
	}
    }

    public static boolean isGpsEnabled(Context context) {
	LocationManager locationManager = (LocationManager) context
		.getSystemService(Context.LOCATION_SERVICE);
	// A missing LocationManager is reported as GPS off.
	if (locationManager != null)
	    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	return false;
    }

    public static boolean isBluetoothEnabled() {
	// getDefaultAdapter returns null on devices without Bluetooth, so this method reports off and
	// setBluetoothEnabled does nothing.
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	if (adapter != null)
	    return adapter.isEnabled();
	return false;
    }

    public static void setBluetoothEnabled(boolean enable) {
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	if (adapter != null) {
	    // enable() and disable() only start an asynchronous state change, so isBluetoothEnabled
	    // may not show the new state right away.
	    if (enable)
		adapter.enable();
	    else
		adapter.disable();
	}
    }

    public static boolean isAutoRotateEnabled(Context context) {
	try {
	    // An unset rotation setting throws SettingNotFoundException, which is reported as false.
	    return Settings.System.getInt(context.getContentResolver(),
		    Settings.System.ACCELEROMETER_ROTATION) == 1;
	} catch (Settings.SettingNotFoundException e) {
	    e.printStackTrace();
	    return false;
	}
    }

    public static void setAutoRotate(Context context, boolean enable) {
	if (enable)
	    Settings.System.putInt(context.getContentResolver(),
		    Settings.System.ACCELEROMETER_ROTATION, 1);
	else
	    Settings.System.putInt(context.getContentResolver(),
		    Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static boolean isWifiEnabled(Context context) {
	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	if (wifiManager != null)
	    return wifiManager.isWifiEnabled();
	return false;
    }

    /**
     * Does nothing when no WifiManager is available.
     */
    public static void setWifiEnabled(Context context, boolean enable) {
	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	if (wifiManager != null)
	    wifiManager.setWifiEnabled(enable);
    }

    // ミリ秒
    public static int getScreenOffTimeout(Context context) {
	// The value is in milliseconds, and any read failure leaves 0. BatteryUtils.getDrainBonus
	// compares it with 45000, and TimeEstimator divides it by 1000.
	int timeout = 0;
	try {
	    timeout = Settings.System.getInt(context.getContentResolver(),
		    Settings.System.SCREEN_OFF_TIMEOUT);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return timeout;
    }

    /**
     * timeout is written unchanged, in milliseconds, and a failed write is only printed.
     */
    public static void setScreenOffTimeout(Context context, int timeout) {
	try {
	    Settings.System.putInt(context.getContentResolver(),
		    Settings.System.SCREEN_OFF_TIMEOUT, timeout);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Returns true only for automatic mode; a failed read is reported as manual.
     */
    public static boolean isAutoBrightness(Context context) {
	try {
	    return Settings.System.getInt(context.getContentResolver(),
		    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
    }

    public static void setAutoBrightness(Context context, boolean auto) {
	if (auto)
	    Settings.System.putInt(context.getContentResolver(),
		    Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	else
	    Settings.System.putInt(context.getContentResolver(),
		    Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /** 画面の明るさ (0-255)。自動調整の場合は 9999 */
    public static int getBrightness(Context context) {
	// Auto mode returns 9999 early, so callers can tell it apart from a manual value in 0–255.
	if (isAutoBrightness(context)) {
	    return 9999;
	}
	try {
	    return Settings.System.getInt(context.getContentResolver(),
		    Settings.System.SCREEN_BRIGHTNESS);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// Reached only when the manual value cannot be read.
	return 0;
    }

    /**
     * Maps 0–255 to a percentage with integer division, for example 128 * 100 / 255 = 50 and 255
     * gives 100. Unlike getBrightness, this method ignores auto mode and returns the stored manual
     * value, or 0 if the read fails.
     */
    public static int getScreenBrightnessPercent(Context context) {
	int brightness = 0;
	try {
	    brightness = Settings.System.getInt(context.getContentResolver(),
		    Settings.System.SCREEN_BRIGHTNESS);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return brightness * 100 / 255;
    }

    public static void setScreenBrightness(Context context, int percent) {
	// The inverse mapping truncates: 50% gives 127 (from 127.5), and 127 reads back as 49%, so a
	// round trip can drop a percent.
	Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
		(int) (255 * (percent / 100.f)));
    }

    /**
     * Gets the ConnectivityManager's private mService object through reflection and calls its
     * getMobileDataEnabled. Each caught reflection exception is printed and the result is false.
     */
    public static boolean isMobileDataEnabled(Context context) {
	try {
	    ConnectivityManager mgr = (ConnectivityManager) context
		    .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Class.forName on getClass().getName() gives the runtime class, and getDeclaredField
	    // searches only that class, not its superclasses.
	    Class mgrc = Class.forName(mgr.getClass().getName());
	    Field field = mgrc.getDeclaredField("mService");
	    field.setAccessible(true);
	    Object target = field.get(mgr);
	    Class telephonyc = Class.forName(target.getClass().getName());
	    Method method = telephonyc.getDeclaredMethod("getMobileDataEnabled");
	    method.setAccessible(true);
	    return (Boolean) method.invoke(target);
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	} catch (NoSuchFieldException e) {
	    e.printStackTrace();
	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	} catch (NoSuchMethodException e) {
	    e.printStackTrace();
	} catch (InvocationTargetException e) {
	    e.printStackTrace();
	}
	return false;
    }

    /**
     * Uses the same reflection path to call setMobileDataEnabled(boolean). Failures are printed
     * and swallowed, so the caller cannot tell whether the change took effect.
     */
    public static void setMobileData(Context context, boolean enable) {
	try {
	    ConnectivityManager mgr = (ConnectivityManager) context
		    .getSystemService(Context.CONNECTIVITY_SERVICE);
	    Class mgrc = Class.forName(mgr.getClass().getName());
	    Field field = mgrc.getDeclaredField("mService");
	    field.setAccessible(true);
	    Object target = field.get(mgr);
	    Class telephonyc = Class.forName(target.getClass().getName());
	    Method method = telephonyc.getDeclaredMethod("setMobileDataEnabled", boolean.class);
	    method.setAccessible(true);
	    method.invoke(target, enable);
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	} catch (NoSuchFieldException e) {
	    e.printStackTrace();
	} catch (IllegalArgumentException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	} catch (NoSuchMethodException e) {
	    e.printStackTrace();
	} catch (InvocationTargetException e) {
	    e.printStackTrace();
	}
    }

    public static boolean isVibrateMode(Context context) {
	return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * Passing false sets silent mode, not normal.
     */
    public static void setVibrateMode(Context context, boolean enable) {
	AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	if (enable)
	    audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	else
	    audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    public static boolean isSilentMode(Context context) {
	return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * true selects silent mode. false keeps vibrate if the ringer is already in vibrate and
     * otherwise selects normal; the current mode is read before any change is made.
     */
    public static void setSoundMode(Context context, boolean enable) {
	AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	if (enable) {
	    audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	} else {
	    // 現在の状態がバイブレーターなら実行する。
	    if (isVibrateMode(context)) {
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	    } else {
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	    }
	}
    }
}
