package apps.batterysaver.fastcharger.util;

import android.content.Context;
import android.database.Cursor;

import java.util.Locale;

import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.database.AppInfoValues;
import apps.batterysaver.fastcharger.service.BatteryService;

import tool.batterysaver.batteryoptimize.R;

/**
 * 各種計算をまとめたもの。<br />
 * 
 */
public final class BatteryUtils {

    /**
     * 数値を範囲指定テーブルに当てはめる。<br />
     * 
     * @param _auto 輝度自動調整？
     * @param _level 輝度[%]
     * @return 区分の添え字 (自動なら5)
     */
    public static int getBrightnessLevel(boolean _auto, int _level) {
	if (_auto) {
	    return 5;
	} else if (0 <= _level && _level <= 10) {
	    // 暗め
	    return 0;
	} else if (11 <= _level && _level <= 30) {
	    // やや暗め
	    return 1;
	} else if (31 <= _level && _level <= 60) {
	    // 普通
	    return 2;
	} else if (61 <= _level && _level <= 90) {
	    // やや明るめ
	    return 3;
	} else {
	    // 明るめ
	    return 4;
	}
    }

    /**
     * システム設定に応じた 急速充電値を調整する。<br />
     * 
     * @return コスト
     */
    public static int getDrainBonus(Context context, boolean _brightness, boolean _wifi,
	    boolean _timer, boolean _bluetooth, boolean _3G) {
	int costResult = 0;
	if (_brightness) {
	    costResult = 42;
	}
	if (_wifi && SystemSettings.isWifiEnabled(context)) {
	    costResult += 43;
	}
	if (_timer) {
	    if (SystemSettings.getScreenOffTimeout(context) > (long) 45000) {
		// 画面スリープ設定が45秒を超える。
		costResult += 31;
	    }
	}
	if (_bluetooth && SystemSettings.isBluetoothEnabled()) {
	    costResult += 43;
	}
	if (_3G && SystemSettings.isMobileDataEnabled(context)) {
	    costResult += 123;
	}
	return costResult;
    }

    /**
     * @return 日本ロケールならtrue、それ以外ならfalse
     */
    public static boolean isJapaneseLocale() {
	if (Locale.getDefault().toString().equals("ja")
		|| Locale.getDefault().toString().equals("ja_JP")) {
	    return true;
	}
	return false;
    }

    /** 起動時の処理: バッテリーの監視を始める */
    public static void start(Context context) {
	BatteryService.start(context);
    }

    // 一時ホワイトリストを全て解除し、ホワイトリストの項目だけ再設定する。
    public static void resetTmpWhiteList(Context _context) {
	Cursor whiteListCursor = _context.getContentResolver().query(AppInfo.getWhiteListUri(),
		null, null, null, null);
	if (whiteListCursor == null) {
	    return;
	}
	AppInfoValues values = new AppInfoValues();
	values.setTmpWhiteList(false);
	_context.getContentResolver().update(AppInfo.getContentUri(), values.getValues(), null,
		null);
	if (whiteListCursor.getCount() > 0) {
	    do {
		if (AppInfo.isWhiteList(whiteListCursor)) {
		    values.setTmpWhiteList(AppInfo.isWhiteList(whiteListCursor));
		    _context.getContentResolver().update(
			    AppInfo.getUriForId(AppInfo.getId(whiteListCursor)),
			    values.getValues(), null, null);
		}
	    } while (whiteListCursor.moveToNext());
	}
	whiteListCursor.close();
    }

    /**
     * Converts a long that represents a file or memory size to a more human
     * readable string representation.
     * 
     * @param applicationContext The context to acquire the suffixes for
     *        different sizes from.
     * @param _fileSize The value to be converted into the more readable String
     *        representation.
     * @return String that represents the byte count in more human readable
     *         format
     */
    public static String formatSize(Context applicationContext, long _fileSize) {
	if (applicationContext == null) {
	    return "1.1";
	}

	float fileSize = _fileSize;
	int suffix = R.string.byteShort;

	/*
	 * Step up to the next unit while the value is larger than 900.
	 */
	if (fileSize > 900) {
	    fileSize /= 1024;
	    suffix = R.string.kilobyteShort;
	}
	if (fileSize > 900) {
	    fileSize /= 1024;
	    suffix = R.string.megabyteShort;
	}
	if (fileSize > 900) {
	    fileSize /= 1024;
	    suffix = R.string.gigabyteShort;
	}
	if (fileSize > 900) {
	    fileSize /= 1024;
	    suffix = R.string.terabyteShort;
	}
	if (fileSize > 900) {
	    fileSize /= 1024;
	    suffix = R.string.petabyteShort;
	}

	/*
	 * Values of 100 or more get no decimal places, the rest get 2.
	 */
	String doubleText = "1.1";
	if (fileSize < 1 || fileSize < 10) {
	    doubleText = String.format("%.2f", fileSize);
	} else {
	    if (fileSize >= 100) {
		doubleText = String.format("%.0f", fileSize);
	    } else {
		doubleText = String.format("%.2f", fileSize);
	    }
	}

	return applicationContext.getResources().getString(R.string.fileSizeSuffix, doubleText,
		applicationContext.getString(suffix));
    }

}
