/*
 * When run, shows the PlugInOutActivity's notificationView as a long custom toast and then
 * finishes that activity. A NullPointerException in these steps is swallowed, so if it occurs
 * before finish, the activity stays open and nothing is shown.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.widget.Toast;

import apps.batterysaver.fastcharger.activity.PlugInOutActivity;

final class ToastRunnable implements Runnable {
    final PlugInOutActivity activity;

    ToastRunnable(PlugInOutActivity context) {
        activity = context;
    }

    public final void run() {
        try {
            Toast toast = new Toast(activity);
            toast.setView(activity.notificationView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            // Finish comes after show, so the toast is already queued when the activity closes.
            activity.finish();
        } catch (NullPointerException npe) {
        }
    }
}
