/*
 * Timer task that opens the main activity and closes the splash screen; if the splash activity is
 * already finishing, for example because finish was called elsewhere, it does nothing.
 */
package apps.batterysaver.fastcharger.activity;

import java.util.TimerTask;

import apps.batterysaver.fastcharger.util.ActivityLauncher;

final class SplashDelayTask extends TimerTask {
    final SplashActivity activity;

    SplashDelayTask(SplashActivity activity) {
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
