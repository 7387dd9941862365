/*
 * Key listener for the confirm dialog. The back key dismisses the fragment and reports the event
 * as consumed. Every other key returns false so that normal handling continues.
 */
package tool.batterysaver.batteryoptimize.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final ConfirmDialogFragment fragment;

    BackKeyListener(ConfirmDialogFragment frg) {
        fragment = frg;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                fragment.dismiss();
                // Returning true stops the dialog's own back handling from running as well.
                return true;
            }
            default:
                return false;
        }
    }
}
