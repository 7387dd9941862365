/*
 * Prefetches a promotion image into InfoDialog's image directory on a background thread, so that
 * the dialog's loader can later find it there.
 */
package jp.pridatra.ilibrary.dialog;

import android.content.Context;

import jp.pridatra.ilibrary.loader.ImageDownloader;
import jp.pridatra.ilibrary.utils.DeviceUtil;

final class ImageDownloadRunnable implements Runnable {
	
	final Context context;
	final String imageUrl;
	
	/**
	 * コンストラクタ
	 */
	ImageDownloadRunnable(Context context, String imageUrl) {
		this.context = context;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void run() {
		ImageDownloader downloader = new ImageDownloader(context, null, 1, imageUrl);
		// 未保存の場合のみ画像をダウンロードする
		if (DeviceUtil.isNetworkConnected(context) &&
				!ImageDownloader.isCached(context, imageUrl, 1, false, InfoDialog.getImageDir(context))) {
			// Reached only when the device is connected and the image is not already cached. The
			// save directory matches getImageDir, so later cache checks look in the same place.
			downloader.setSaveDir(InfoDialog.getImageDir(context));
			downloader.download(context, imageUrl, 1, -1);
		}
	}

}
