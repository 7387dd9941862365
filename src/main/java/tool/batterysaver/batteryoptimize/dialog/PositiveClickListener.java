/*
 * Listener for the positive button that calls the fragment's ConfirmListener and then dismisses
 * it. If the listener throws, the dismiss is never reached.
 */
package tool.batterysaver.batteryoptimize.dialog;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final ConfirmDialogFragment fragment;

    PositiveClickListener(ConfirmDialogFragment frg) {
        fragment = frg;
    }

    public final void onClick(View v) {
        fragment.listener.onConfirm();
        fragment.dismiss();
    }
}
