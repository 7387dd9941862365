/*
 * Runs the dialog's DialogCallback, if one was set, and then dismisses the dialog, so the callback
 * runs while the dialog is still open.
 */
package apps.batterysaver.fastcharger.dialog;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final MessageDialogFragment dialog;

    PositiveClickListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.listener != null)
            dialog.listener.onConfirm();
        dialog.dismiss();
    }
}
