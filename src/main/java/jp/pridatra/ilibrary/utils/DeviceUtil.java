/*
 * Collects static device helpers: dp-to-pixel conversion, bitmap scaling, screen width, network
 * state, and a process-wide wake lock and keyguard lock. The two locks live in static fields
 * shared by every caller, so they work in pairs. Acquire and disable do nothing while a lock is
 * already held. Release and reenable clear the field, so the next acquire or disable creates a new
 * lock. AlarmPlayer's start and stop are one such pair.
 */
package jp.pridatra.ilibrary.utils;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;
import android.view.WindowManager;

/**
 * 端末固有の設定、状態を取得するユーティリティクラスです.
 */
public final class DeviceUtil {

    //-----------------------------------------
    //フィールド
    //-----------------------------------------
    // アプリケーションが保持するロック
    private static PowerManager.WakeLock wakeLock = null;
    // キーガードインスタンス
    private static KeyguardManager.KeyguardLock keyguardLock = null;

    /**
     * dpからpxに変換します.
     * @param context コンテキスト
     * @param dp 変換するdpの値
     * @return pxに変換後の値
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // The cast truncates toward zero: 10 dp at density 1.5 gives 15 px, while 3 dp gives 4.5,
        // cast to 4.
        int px = (int) (dp * r.getDisplayMetrics().density);

        return px;
    }

    /**
     * ビットマップをリサイズします.
     * @param bitmap 元になるビットマップインスタンス
     * @param newWidth リサイズ後の横幅
     * @return リサイズ後のビットマップインスタンス
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth) {

        if (bitmap == null) {
            throw new NullPointerException();
        }

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        // The float cast makes this a real division, because integer division would give 0 for any
        // downscale. The same factor on both axes keeps the aspect ratio: 200x100 with newWidth 50
        // gives scale 0.25 and a 50x25 result.
        float scale = ((float)newWidth) / originalWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // 新しい Bitmap インスタンスを作成する
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap,
                0, 0, originalWidth, originalHeight, matrix, true);

        return scaledBitmap;
    }


    /**
     * 端末の画面幅を取得します. 13以前もサポート。
     * @param context Context
     * @return int 画面幅 取得できない場合は負の値
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getScreenWidth(Context context) {

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        // WindowManagerの取得に失敗した場合は、エラーを返却する
        if (windowManager == null) {
            return -1;
        }

        // Displayインスタンス取得に失敗した場合
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return -1;
        }

        // Android 3.2 未満の場合、getWidth()を使う（Deprecatedだが）
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return display.getWidth();
        }

        // Android 3.2 （API 13）以上は getSize を使う
        Point sizePoint = new Point(0, 0);
        display.getSize(sizePoint);   // 画面（コンテンツ）に使えるサイズを取得する

        return sizePoint.x;
    }

    /**
     * WakeLockインスタンスを取得します.
     */
    public static void acquireWakeLock(Context context) {

        // 既にWakeLockインスタンスが取得されている場合は
        // 何もせずに終了する
        if (wakeLock != null) {
            // Without this guard, a second acquire would overwrite the field, and releaseWakeLock
            // could no longer reach the earlier lock.
            return;
        }

        // システムのパワーサービスを取得
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        // サービスの取得に失敗した場合は処理を抜ける
        if (powerManager != null && wakeLock == null) {
            // 画面を点灯させるフラグ
            final int flag = PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE;
            // 端末の画面を点灯させる
            wakeLock = powerManager.newWakeLock(flag, "1.0");
            // WakeLockインスタンスのacquireメソッドを実行
            wakeLock.acquire();
        }

        return;
    }

    /**
     * WakeLockインスタンスを解放します.
     */
    public static void releaseWakeLock() {

        if (wakeLock != null) {

            // WakeLockの解放
            wakeLock.release();
            // Clearing the field lets the next acquireWakeLock create and acquire a new lock.
            wakeLock = null;
        }
    }

    /**
     * キーガードの無効化を試行します.
     *
     * @return キーガードの無効化に成功したらtrue, 失敗または既に無効化済みの場合はfalse
     */
    public static boolean disableKeyguard(Context context) {

        KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // アプリがキーガードのインスタンスを持っていない場合
        // キーガードの無効処理を行う。
        if (keyguardManager != null) {
            // Only one KeyguardLock is held at a time; a second disable while one is held falls
            // through to return false and leaves it alone.
            if (keyguardLock == null) {
                // キーガード無効用のインスタンスを生成
                keyguardLock = keyguardManager.newKeyguardLock("RoukiruKeyGuard");

                // 生成したキーガードインスタンスを無効に
                if (keyguardLock != null) {
                    keyguardLock.disableKeyguard();
                } else {
                    return false;
                }

                return true;
            }
        }

        // Reached when there is no KeyguardManager or a lock is already held.
        return false;
    }

    /**
     * キーガードの再設定を試行します.
     *
     * @return キーガードの再設定に成功したらtrue, 失敗または無効化していない場合はfalse
     */
    public static boolean reenableKeyguard(Context context) {

        KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // アプリがキーガードのインスタンスを持っている場合
        // キーガードの再設定処理を行う。
        if (keyguardManager != null && keyguardLock != null) {
            // Only a lock this class created is reenabled; with none held the method returns false
            // and does not touch the keyguard.
            keyguardLock.reenableKeyguard();
            keyguardLock = null;

            return true;
        }

        return false;
    }

    /**
     * ネットワークに接続されているか判定します.
     * @param context コンテキスト
     * @return 接続されていればtrue
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (info != null) {
                // A network that is present but not yet connected counts as not connected.
                return info.isConnected();
            }
        }

        // A missing ConnectivityManager and no active network both report false.
        return false;
    }
}
