package apps.batterysaver.fastcharger.dialog;

import android.support.v4.app.FragmentManager;

final class ShowDialogRunnable implements Runnable {
    final MessageDialogFragment dialog;
    final FragmentManager manager;
    final String tag;

    ShowDialogRunnable(MessageDialogFragment messagedialogfragment, FragmentManager fragmentManager, String s) {
        dialog = messagedialogfragment;
        manager = fragmentManager;
        tag = s;
    }

    @Override
    public final void run() {
        if (!dialog.activity.isFinishing())
            dialog.superShow(manager, tag);
    }
}
