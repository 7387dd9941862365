package apps.batterysaver.fastcharger.dialog;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final MessageDialogFragment dialog;

    NegativeClickListener(MessageDialogFragment messagedialogfragment) {
        dialog = messagedialogfragment;
    }

    @Override
    public final void onClick(View view) {
        DialogCallback dialogcallback = dialog.listener;
        dialog.dismiss();
    }
}
