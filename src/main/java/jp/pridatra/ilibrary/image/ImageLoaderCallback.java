/*
 * Supplies a prebuilt ImageDownloader as the loader for a LoaderManager and puts the finished
 * bitmap into the given ImageView. The constructor builds and configures the downloader from the
 * screen width and an optional save directory. onCreateLoader returns that same instance, and
 * onLoadFinished passes the bitmap to showBitmap, which subclasses may extend.
 */
package jp.pridatra.ilibrary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.concurrent.RejectedExecutionException;

import jp.pridatra.ilibrary.loader.ImageDownloader;
import jp.pridatra.ilibrary.utils.DebugLog;
import jp.pridatra.ilibrary.utils.DeviceUtil;

public class ImageLoaderCallback implements LoaderCallbacks<Bitmap> {

	// ----------
	// フィールド
	// ----------
	private Context context = null;

	private int loaderId = 0;
	private ImageDownloader loader = null;
	private ImageView imageView = null;
	private ProgressBar progressBar = null;

	private int columnWidth = -1;

	/** 画像の URL */
	private String imageUrl = "1";

	private String placeholderTag = "1";

	/**
	 * Delegates to showBitmap so that subclasses override a single display method.
	 */
	@Override
	public void onLoadFinished(final Loader<Bitmap> loader, final Bitmap bitmap) {
		showBitmap(loader, bitmap);
	}

	@Override
	public void onLoaderReset(final Loader<Bitmap> loader) { /* nothing */
	}

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param imageView 画像を表示するView
	 * @param progressBar プログレスバー（使用されない）
	 * @param columnNum タイルのColumn数
	 * @param imageUrl 画像URL
	 * @param saveDir ローダーに渡す文字列（空の場合は渡さない）
	 */
	public ImageLoaderCallback(Context context, ImageView imageView,
			ProgressBar progressBar, final int columnNum,
			String imageUrl, String saveDir) {
		// 画面の幅処理
		int width = DeviceUtil.getScreenWidth(context);

		this.context = context;
		this.imageView = imageView;
		this.progressBar = null;
		this.imageUrl = imageUrl;
		this.columnWidth = DeviceUtil
				.getScreenWidth(context) / 3;

		loaderId = 1;

		try {
			
			// The downloader is created once here, so onCreateLoader always returns this same
			// object. If construction throws RejectedExecutionException, the field stays null and
			// onCreateLoader returns null.
			loader = new ImageDownloader(this.context, this.imageView, 1, imageUrl);
			loader.setUseCache(false);
			
			// A width of -1 from DeviceUtil is treated as unknown and is not passed to the
			// downloader.
			if( width != -1 ) {
				loader.setWidth(width);
			}
			
			// An empty save directory is skipped, and setSaveDir is not called.
			if( !saveDir.isEmpty()) {
				loader.setSaveDir(saveDir);
			}
		} catch (RejectedExecutionException e) {
			DebugLog.error("iLibrary", "RImageDownloaderCallback RejectedExecutionException");
		}

		if (this.progressBar != null) {
			this.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public Loader<Bitmap> onCreateLoader(final int id, final Bundle bundle) {
		return loader;
	}
	
	/**
	 * 画像 URL を元にして画像を表示する
	 *
	 * @param loader
	 * @param bitmap
	 */
	public void showBitmap(final Loader<Bitmap> loader, final Bitmap bitmap) {
		// ビットマップを View に投入

		if (bitmap != null) {

			// The bitmap is set only when the view has no tag or a tag other than imageUrl. For
			// example, a view tagged with this same URL is left unchanged, while an untagged view
			// gets the image. A null bitmap changes nothing.
			if ((imageView != null && (imageView.getTag() == null || !imageView
					.getTag().equals(imageUrl)))) {
				DebugLog.debug("iLibrary", String.format("ImageView Tag = " + imageView.getTag() + " ImageURL = %s を表示する処理", imageUrl));
				// Display result.
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bitmap);
			}

			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

}
