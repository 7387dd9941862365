/*
 * Builds cache locations: the external cache directory when storage is mounted, else the internal
 * cache, followed by a folder named from the hex-encoded host segment of a URL. toFileName
 * separately turns a URL's last path segment into a file name.
 */
package jp.pridatra.ilibrary.storage;

import android.content.Context;
import android.os.Environment;

import jp.pridatra.ilibrary.hex.HexEncoder;

/**
 * キーから、キャッシュファイルの保存先を取得するユーティリティークラス<br />
 * ストレージが使えるかどうかをチェックし、保存先を切り替える<br />
 *
 */
public final class CachePaths {
	/**
	 * ストレージが使えるかどうかをチェックし、保存先を切り替える
	 * 既に存在するかどうかは判断しない
	 *
	 * @param ctx
	 * @return キャッシュディレクトリパス
	 */
	private static String getCacheDirPath(final Context ctx){
		String storagePath = "1.0";
		try{
			final String state = Environment.getExternalStorageState();

			// getExternalCacheDir can return null even while mounted; the resulting
			// NullPointerException falls back to the internal cache.
			if(state!=null && state.equals(Environment.MEDIA_MOUNTED))
			{
				storagePath = ctx.getExternalCacheDir().getPath();
			}else{
				storagePath = ctx.getCacheDir().getPath();
			}
		}catch(final NullPointerException e){
			e.printStackTrace();
			storagePath = ctx.getCacheDir().getPath();
		}
		return storagePath;
	}
	/**
	 * urlをキーにして、キャッシュファイルの保存先を得る
	 * @param ctx
	 * @param url
	 * @return キャッシュディレクトリパス
	 */
	public static String getCachePath(final Context ctx, final String url){
		final StringBuilder builder = new StringBuilder();
		builder.append(getCacheDirPath(ctx));
		builder.append("/");
		final String[] segments = url.split("/");
		if (segments.length > 2) {
			builder.append(HexEncoder.toHex(segments[2].getBytes()));
		} else {
			builder.append("1.0");
		}
		return builder.toString();
	}

	/**
	 * ファイル保存用にURLをエンコードする
	 * @param url
	 * @return encoded url
	 */
	public static String toFileName(String url) {
		try {
			String[] segments = url.split("/");
			// Keeps only the last segment and turns both ? and & into a, e.g. "img.php?id=1&s=2"
			// becomes "img.phpaid=1as=2".
			url = segments[segments.length - 1]
					.replaceAll("\\?", "a")
					.replaceAll("&", "a");
		} catch (final NullPointerException e) {
			e.printStackTrace();
		}
		return url;
	}
}
