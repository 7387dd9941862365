/*
 * Loads the info dialog's image through ImageLoaderCallback. Once a bitmap is delivered, it
 * destroys its loader in the dialog's activity, so the finished loader is not kept or delivered
 * again.
 */
package jp.pridatra.ilibrary.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.Loader;
import android.widget.ImageView;

import jp.pridatra.ilibrary.image.ImageLoaderCallback;

final class InfoImageCallback extends ImageLoaderCallback {
	
	final InfoDialog dialog;

	/**
	 * The id under which InfoDialog registered this loader; it is needed to destroy that loader.
	 */
	private int loaderId = 0;

	/**
	 * コンストラクタ
	 */
	public InfoImageCallback(InfoDialog dialog, Context context, int loaderId, ImageView imageView,
			String imageUrl, String saveDir) {
		super(context, imageView, null, 1, imageUrl, saveDir);
		this.dialog = dialog;
		this.loaderId = loaderId;
	}

	@Override
	public final void onLoadFinished(final Loader<Bitmap> loader, final Bitmap bitmap) {
		showBitmap(loader, bitmap);
	}
	
	/**
	 * 画像 URL を元にして画像を表示する
	 *
	 * @param loader
	 * @param bitmap
	 */
	@Override
	public final void showBitmap(final Loader<Bitmap> loader, final Bitmap bitmap) {
		super.showBitmap(loader, bitmap);
		if (dialog.activity != null) {
			// Runs even when the bitmap is null, so a failed load also releases the loader.
			dialog.activity.getSupportLoaderManager().destroyLoader(loaderId);
		}
	}
}
