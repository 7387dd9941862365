/*
 * Posts a push notification. For promotion or image types it also stores the type and URLs in
 * preferences and prefetches the image. It then presents those details as a full-screen image
 * dialog whose image loads through a LoaderManager loader with InfoImageCallback. The button,
 * cancel icon and image each get a listener that reads this fragment's package-private fields and
 * dismisses it. Those fields, such as activity, type, url and prefs, must be set before the dialog
 * is created.
 */
package jp.pridatra.ilibrary.dialog;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import jp.pridatra.ilibrary.config.NotificationConfig;
import jp.pridatra.ilibrary.notification.NotificationHelper;
import jp.pridatra.ilibrary.promotion.PromotionPrefs;
import jp.pridatra.ilibrary.utils.IdGenerator;
import jp.pridatra.ilibrary.utils.PrefStore;

import tool.batterysaver.batteryoptimize.R;

/**
 * プッシュ通知ダイアログ
 */
public final class InfoDialog extends DialogFragment {
	
	/** リスナ */
	DialogCallback listener;
	
	/** ダイアログの表示モード */
	private int mode;
	
	/** プロモーション表示用アクティビティ */
	FragmentActivity activity;
	
	/** 通信が必要なときの寄り換えURL */
	String url;
	
	/** 種別 */
	String type;
	
	/** SharedPreferences */
	PrefStore prefs;
	
	/** 画像のURL(GCM push) */
	private String imageUrl;
	
	/**
	 * プッシュ通知用画像を表示するNotificationを生成する
	 */
	public static void showNotification(final Context context,
			final String title, final String message, final String type, final String url, final String imageUrl) {
		NotificationConfig _config = new NotificationConfig();
				
		// The app's own launch intent, so tapping the notification opens the app's entry activity.
		// FLAG_ACTIVITY_CLEAR_TOP, set below, clears any activities above an existing instance.
		final Intent fNotificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		final PrefStore fPrefs = new PrefStore(context, "preiLibrary");
		
		// Only "promo" and "app_image" store dialog data and prefetch the image; any other type
		// only posts the notification. The display flag goes to PromotionPrefs, while the type and
		// URLs go to the "preiLibrary" store.
		if (type.equals("promo") || type.equals("app_image")) {
			new PromotionPrefs(context).putBoolean("pre_key_info_dialog_disp_flag", true);
			//通知ダイアログの表示で使用する情報をSharedPreferencesに保存します
			fPrefs.putString("pre_key_local_notification_type", type);
			fPrefs.putString("pre_key_local_notification_url", url);
			fPrefs.putString("pre_key_local_notification_image_url", imageUrl);
			// プロモーションの画像を保存しておく
			new Thread(new ImageDownloadRunnable(context, imageUrl)).start();
		}
		
		fNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// The app's launcher icon serves as the notification icon, and FLAG_AUTO_CANCEL removes
		// the notification once it is tapped.
		_config.icon = context.getApplicationInfo().icon;
		
		_config.contentTitle = title;
		_config.tickerText = message;
		_config.intent = fNotificationIntent;
		_config.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		
		NotificationHelper.showNotification(context, R.id.id_notification_gcm_message, _config);
	}

	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState) {

		Dialog _result = null;

		
		// Only mode 0 builds a dialog; for any other value the method returns null.
		if( mode == 0 ) {
			final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogTheme);
			// Without an activity the dialog is returned bare, with no content view, loader or
			// listeners.
			if (activity != null) {
				// requestFeature must run before setContentView or the window throws. The
				// transparent background then lets the layout's own shape show.
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.setContentView(R.layout.r_view_info_dialog_image);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Both the Dialog and the fragment are made non-cancelable, so back presses and
				// outside touches do not close it. Closing is left to the three listeners.
				dialog.setCancelable(false);
				setCancelable(false);
				// A fresh id per dialog keeps this loader from clashing with others.
				// InfoImageCallback destroys the loader by the same id once the image is shown.
				int infoLoaderId = IdGenerator.nextId();
				activity.getSupportLoaderManager().initLoader(infoLoaderId, null,
						new InfoImageCallback(this, activity.getApplicationContext(), infoLoaderId,
								(ImageView) dialog.findViewById(R.id.ivInfoImage), imageUrl, getImageDir(activity)));
				// For "app_image" the button reads "閉じる" (close). Otherwise it shows the stored
				// promotion label, falling back to a default text.
				if (type.equals("app_image")) {
					((TextView)dialog.findViewById(R.id.tvLook)).setText("閉じる");
				} else {
					((TextView)dialog.findViewById(R.id.tvLook)).setText(prefs.getString("pre_key_promotion_label", "もっと見る"));
				}
				dialog.findViewById(R.id.tvLook).setOnClickListener(new LookClickListener(this));
				dialog.findViewById(R.id.ivCancel).setOnClickListener(new CancelClickListener(this));
				// 画像クリック時の動作
				dialog.findViewById(R.id.ivInfoImage).setOnClickListener(new ImageClickListener(this));
			}
			_result = dialog;
		}

		return _result;
	}
	
	/**
	 * For example, a files directory ending in /files yields .../files/image.
	 * ImageDownloadRunnable saves there and the dialog's loader reads from there.
	 */
	public static String getImageDir(final Context context) {
		return context.getFilesDir().getAbsolutePath() + "/image";
	}
}
