/*
 * Wraps android.util.Log. debug and log print only when the "iLibrary" tag is loggable at DEBUG,
 * whatever tag the caller passes. error always prints.
 */
package jp.pridatra.ilibrary.utils;

import android.util.Log;

/**
 * ログ出力を行う。
 * debug/log はデバッグ出力が有効なときだけ出力する。
 */
public final class DebugLog {

    /**
     * デバッグ出力が有効かどうか
     * @return adb shell setprop log.tag.iLibrary DEBUG で有効
     */
    public static boolean isDebug() {
        return Log.isLoggable("iLibrary", Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
