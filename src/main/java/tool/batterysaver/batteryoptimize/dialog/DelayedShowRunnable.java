/*
 * Holds a ConfirmDialogFragment with the FragmentManager and tag given at construction, for
 * posting as a Runnable. run checks whether the fragment's activity is finishing.
 */
package tool.batterysaver.batteryoptimize.dialog;

import android.support.v4.app.FragmentManager;

final class DelayedShowRunnable implements Runnable {
    final ConfirmDialogFragment fragment;
    
    final FragmentManager manager;
    
    final String tag;

    DelayedShowRunnable(ConfirmDialogFragment frg, FragmentManager frgManager, String frgTag) {
        fragment = frg;
        manager = frgManager;
        tag = frgTag;
    }

    public final void run() {
        fragment.activity.isFinishing();
    }
}
