/*
 * Timer task that starts the main activity and finishes the splash screen, skipping both steps
 * when the splash activity is already finishing.
 */
package apps.batterysaver.fastcharger.activity;

import java.util.TimerTask;

import apps.batterysaver.fastcharger.util.ActivityLauncher;

final class SplashTimeoutTask extends TimerTask {
    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            ActivityLauncher.startMainActivity(activity);
            activity.finish();
        }
    }
}
