/*
 * Closes the info dialog from its cancel icon. It first sets the display flag to false in the
 * dialog's preference store, then dismisses the dialog.
 */
package jp.pridatra.ilibrary.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	final InfoDialog dialog;

	/**
	 * コンストラクタ
	 */
	CancelClickListener(InfoDialog dialog) {
		this.dialog = dialog;
	}

    @Override
    public final void onClick(View v) {
		if (dialog.listener != null) {
			DialogCallback callback = dialog.listener;
		}
		dialog.prefs.putBoolean("pre_key_info_dialog_disp_flag", false);
        dialog.dismiss();
    }

}
