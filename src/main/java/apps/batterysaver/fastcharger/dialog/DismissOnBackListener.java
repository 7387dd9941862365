/*
 * Closes the message dialog on the back key and reports the key as consumed; any other key returns
 * false, so the dialog's default key handling still applies.
 */
package apps.batterysaver.fastcharger.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissOnBackListener implements DialogInterface.OnKeyListener {
    final MessageDialogFragment dialog;

    DismissOnBackListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode != KeyEvent.KEYCODE_BACK)
            handled = false;
        else {
            dialog.dismiss();
            handled = true;
        }
        return handled;
    }
}
