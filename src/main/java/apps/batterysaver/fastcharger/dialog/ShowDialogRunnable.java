/*
 * Delayed show step posted by MessageDialogFragment.show. It calls the base DialogFragment show
 * only if the host activity is not finishing by the time the delay has passed.
 */
package apps.batterysaver.fastcharger.dialog;

import android.support.v4.app.FragmentManager;

final class ShowDialogRunnable implements Runnable {
    final MessageDialogFragment dialog;
    final FragmentManager manager;
    final String tag;

    ShowDialogRunnable(MessageDialogFragment dialog, FragmentManager manager, String tag) {
        this.dialog = dialog;
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public final void run() {
        if (!dialog.activity.isFinishing())
            dialog.superShow(manager, tag);
    }
}
