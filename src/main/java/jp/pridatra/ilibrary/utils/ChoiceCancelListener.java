package jp.pridatra.ilibrary.utils;

import android.content.DialogInterface;

/**
 * Cancelling the dialog finishes the owner's activity, so backing out of the choice closes that
 * whole screen.
 */
final class ChoiceCancelListener implements DialogInterface.OnCancelListener {

    final GSoundChoice owner;

    ChoiceCancelListener(GSoundChoice owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.activity.finish();
    }
}
