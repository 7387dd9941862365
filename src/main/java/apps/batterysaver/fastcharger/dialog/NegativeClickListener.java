/*
 * Dismisses the message dialog on click without calling its DialogCallback, unlike the positive
 * button.
 */
package apps.batterysaver.fastcharger.dialog;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final MessageDialogFragment dialog;

    NegativeClickListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
