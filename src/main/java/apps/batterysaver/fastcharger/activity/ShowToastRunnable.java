/*
 * Shows the activity's notification view as a long toast and then finishes the activity; a
 * NullPointerException anywhere in that sequence is swallowed and the activity is then not
 * finished.
 */
package apps.batterysaver.fastcharger.activity;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    final PlugInOutActivity activity;

    ShowToastRunnable(PlugInOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Toast toast = new Toast(activity);
            toast.setView(activity.notificationView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            activity.finish();
            return;
        } catch (NullPointerException ex) {
        }
    }
}
