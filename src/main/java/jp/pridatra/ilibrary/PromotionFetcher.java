/*
 * Fetches promotion settings in the background. fetch starts a new thread that reads the config
 * URL from preferences, downloads the body with download, and passes it to
 * PromotionParser.parseConfig. The callback runs only when that returns true, and it runs on the
 * same worker thread. A failed download or a failed parse ends the thread silently, and the
 * callback is not called.
 */
package jp.pridatra.ilibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.pridatra.ilibrary.promotion.PromotionParser;
import jp.pridatra.ilibrary.utils.DebugLog;
import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;

/**
 * プロモーション設定(JSON)を別スレッドで取得して保存し、保存できたら callback に通知する。
 * 取得先は "preiLibrary" の pre_key_promotion_config_url、未設定の場合は R.string.promotion_config_url。
 */
public final class PromotionFetcher {

    private final Context context;

    public PromotionFetcher(Context context) {
        // The application context is kept instead of the caller's context, so the worker thread
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void fetch(final PromotionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = new PrefStore(context, "preiLibrary")
                        .getString("pre_key_promotion_config_url", context.getString(R.string.promotion_config_url));
                String json = download(url);
                // json is null after a non-200 response or an IOException, so a failed download
                // skips parsing.
                if (json != null && PromotionParser.parseConfig(context, json)) {
                    callback.showPromotion();
                }
            }
        }).start();
    }

    private static String download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                // A non-200 code returns before the body is read; the finally block still
                // disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the body in chunks of up to 4096 bytes until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                in.close();
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Connect and read timeouts of 10 seconds surface here as IOExceptions, so a slow
            // server also gives null.
            DebugLog.error("iLibrary", "promotion fetch error " + url);
            return null;
        }
    }
}
