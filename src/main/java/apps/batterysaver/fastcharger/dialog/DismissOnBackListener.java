package apps.batterysaver.fastcharger.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissOnBackListener implements android.content.DialogInterface.OnKeyListener {
    final MessageDialogFragment dialog;

    DismissOnBackListener(MessageDialogFragment messagedialogfragment) {
        dialog = messagedialogfragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        boolean flag = false;
        if (i != KeyEvent.KEYCODE_BACK)
            flag = false;
        else {
            DialogCallback dialogcallback = dialog.listener;
            dialog.dismiss();
            flag = true;
        }
        return flag;
    }
}
