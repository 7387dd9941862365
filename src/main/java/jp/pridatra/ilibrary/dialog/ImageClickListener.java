/*
 * Handles a tap on the dialog image. For a "promo" dialog it opens the dialog's URL through the
 * dialog's activity. For every type it then clears the display flag and dismisses the dialog.
 */
package jp.pridatra.ilibrary.dialog;

import android.view.View;

import jp.pridatra.ilibrary.utils.SystemSettingsHelper;

final class ImageClickListener implements View.OnClickListener {
	
	final InfoDialog dialog;

	/**
	 * コンストラクタ
	 */
	ImageClickListener (InfoDialog dialog) {
		this.dialog = dialog;
	}

    @Override
    public final void onClick(View v) {
    	if (dialog.type.equals("promo")) {
    		SystemSettingsHelper.openUrl(dialog.activity, dialog.url);
    	}
		if (dialog.listener != null) {
			DialogCallback callback = dialog.listener;
		}
		dialog.prefs.putBoolean("pre_key_info_dialog_disp_flag", false);
        dialog.dismiss();
    }

}
