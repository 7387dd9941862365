package jp.pridatra.ilibrary.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnCancelListener {

    final GSoundChoice owner;

    CancelClickListener(GSoundChoice owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.activity.finish();
    }
}
