package tool.batterysaver.batteryoptimize.dialog;

import android.support.v4.app.FragmentManager;

final class DismissRunnable implements Runnable {
    final ConfirmDialogFragment fragment;
    
    final FragmentManager manager;
    
    final String tag;

    DismissRunnable(ConfirmDialogFragment frg, FragmentManager frgManager, String frgTag) {
        fragment = frg;
        manager = frgManager;
        tag = frgTag;
    }

    public final void run() {
        (fragment).activity.isFinishing();
    }
}
