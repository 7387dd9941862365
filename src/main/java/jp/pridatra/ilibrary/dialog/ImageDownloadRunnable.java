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
		ImageDownloader id = new ImageDownloader(context, null, 1, imageUrl);
		// 未保存の場合のみ画像をダウンロードする
		if (DeviceUtil.isNetworkConnected(context) &&
				!ImageDownloader.isCached(context, imageUrl, 1, false, InfoDialog.getImageDir(context))) {
			id.setSaveDir(InfoDialog.getImageDir(context));
			id.download(context, imageUrl, 1, -1);
		}
	}

}
