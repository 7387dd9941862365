/*
 * Keeps icon bitmaps in one static map shared by the whole process. putBitmap replaces any earlier
 * bitmap for the same package name, and loadBitmap returns the one put last.
 */
package jp.pridatra.ilibrary;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * アプリのアイコンをパッケージ名をキーにしてメモリに保持する。
 * 複数のスレッドから登録される。
 */
public final class BitmapLoader {

    /**
     * The synchronized wrapper makes each single put or get atomic across threads. Nothing ever
     * removes an entry.
     */
    private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public static void putBitmap(String packageName, Bitmap bitmap) {
        cache.put(packageName, bitmap);
    }

    /**
     * @return 未登録の場合は null
     */
    public static Bitmap loadBitmap(String packageName) {
        return cache.get(packageName);
    }
}
