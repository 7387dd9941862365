/*
 * Produces the bitmap for one tile. loadInBackground first decodes the file at the path getFile
 * chooses. If that file is absent or cannot be decoded, download fetches the image over HTTP,
 * scales it to the tile width and writes it to the same path for later loads. onStartLoading
 * forces a new load every time the loader starts. getFile decides whether anything is stored at
 * all: a non-empty saveDir is always used, and otherwise the cache directory is used only when
 * useCache is true.
 */
package jp.pridatra.ilibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.AsyncTaskLoader;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.pridatra.ilibrary.storage.BitmapSaver;
import jp.pridatra.ilibrary.storage.CachePaths;
import jp.pridatra.ilibrary.utils.DebugLog;
import jp.pridatra.ilibrary.utils.DeviceUtil;

/**
 * URL の画像を取得するローダー。
 * 保存済みの画像があればそれを読み込み、なければダウンロードして保存する。
 * 保存先は setSaveDir で指定したディレクトリ、指定がなくキャッシュを使う場合はキャッシュディレクトリ。
 */
public class ImageDownloader extends AsyncTaskLoader<Bitmap> {

    /**
     * Divides width to get the tile width; values below 1 are treated as 1.
     */
    private final int columnNum;
    private final String url;
    private boolean useCache = true;
    /**
     * -1, or any value up to 0, leaves the downloaded bitmap at its decoded size.
     */
    private int width = -1;
    /**
     * null or empty falls back to the cache path chosen for the URL.
     */
    private String saveDir = null;

    /**
     * @param imageView 表示先（ImageLoaderCallback が表示する）
     * @param columnNum タイルのColumn数
     * @param url 画像URL
     */
    public ImageDownloader(Context context, ImageView imageView, int columnNum, String url) {
        super(context);
        this.columnNum = columnNum;
        this.url = url;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /** 画像の保存先。保存しない場合は null */
    private static File getFile(Context context, String url, boolean useCache, String dir) {
        // Example: with dir null and useCache false there is no file, so every load downloads and
        // nothing is saved. With dir set, the file is used even when useCache is false.
        if (dir == null || dir.isEmpty()) {
            if (!useCache) return null;
            dir = CachePaths.getCachePath(context, url);
        }
        return new File(dir, CachePaths.toFileName(url));
    }

    /**
     * 画像が保存済みかどうか
     */
    public static boolean isCached(Context context, String url, int columnNum, boolean useCache, String dir) {
        // True only when a storage path applies and the file exists there; columnNum does not
        // affect the result.
        File file = getFile(context, url, useCache, dir);
        return file != null && file.exists();
    }

    /**
     * 画像をダウンロードして保存する。
     * @param width 表示幅（タイルの幅は width / columnNum）。負の値の場合は縮小しない
     * @return 画像。取得できない場合は null
     */
    public Bitmap download(Context context, String url, int columnNum, int width) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                InputStream in = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } finally {
                connection.disconnect();
            }
            // decodeStream gives null for data it cannot decode; in that case nothing is scaled or
            // saved.
            if (bitmap == null) return null;
            // Integer division: width 1080 with columnNum 3 scales to 360; columnNum 0 becomes 1
            // through Math.max, giving 1080.
            if (width > 0) bitmap = DeviceUtil.scaleBitmap(bitmap, width / Math.max(1, columnNum));
            File file = getFile(context, url, useCache, saveDir);
            // The save path comes from this loader's useCache and saveDir fields, not from the
            // method's parameters.
            if (file != null) BitmapSaver.saveBitmap(bitmap, file.getPath(), 100);
        } catch (IOException e) {
            // Returns whatever bitmap was decoded before the exception, possibly unscaled, or null
            // if none was.
            DebugLog.error("iLibrary", "image download error " + url);
        }
        return bitmap;
    }

    @Override
    public Bitmap loadInBackground() {
        File file = getFile(getContext(), url, useCache, saveDir);
        // A stored file that does not decode falls through to download, which writes over it.
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) return bitmap;
        }
        return download(getContext(), url, columnNum, width);
    }

    @Override
    protected void onStartLoading() {
        // Loads on every start, with no check for an earlier result.
        forceLoad();
    }
}
