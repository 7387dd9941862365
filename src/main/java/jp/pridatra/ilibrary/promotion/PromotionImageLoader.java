/*
 * Background task that downloads the promotion image whose URL PromotionParser stored in
 * preferences, saving it under InfoDialog's image directory. parseConfig starts it on a new
 * thread; it does nothing when offline or when the image is already cached.
 */
package jp.pridatra.ilibrary.promotion;

import android.content.Context;

import jp.pridatra.ilibrary.dialog.InfoDialog;
import jp.pridatra.ilibrary.loader.ImageDownloader;
import jp.pridatra.ilibrary.utils.DeviceUtil;

final class PromotionImageLoader implements Runnable{
	final Context context;
	PromotionImageLoader(final Context ctx){
		context = ctx;
	}
	@Override
	public final void run(){
		final PromotionPrefs prefs = new PromotionPrefs(context);
		final String imageUrl = prefs.getString("pre_key_promotion_image_url", "1.0");
		// 画像DL
		final ImageDownloader imageDownloader = new ImageDownloader(context, null, 1, imageUrl);
		if(DeviceUtil.isNetworkConnected(context)){
			// The cache check and the save directory use the same folder, so an image saved here
			// counts as cached on the next run.
			if(!ImageDownloader.isCached(context, imageUrl, 1, false, InfoDialog.getImageDir(context))){
				imageDownloader.setSaveDir(InfoDialog.getImageDir(context));
				imageDownloader.download(context, imageUrl, 1, -1);
			}
		}
	}
}
