/*
 * Listener for the dialog's negative button; it dismisses the fragment without calling the
 * ConfirmListener, so cancelling has no callback.
 */
package tool.batterysaver.batteryoptimize.dialog;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final ConfirmDialogFragment fragment;

    NegativeClickListener(ConfirmDialogFragment frg) {
        fragment = frg;
    }

    public final void onClick(View v) {
        fragment.dismiss();
    }
}
