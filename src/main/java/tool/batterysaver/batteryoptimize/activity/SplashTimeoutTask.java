/*
 * Timer task that starts the main activity and finishes the splash, unless the splash is already
 * finishing. It runs on the Timer's thread.
 */
package tool.batterysaver.batteryoptimize.activity;

import java.util.TimerTask;

import apps.batterysaver.fastcharger.util.ActivityLauncher;

final class SplashTimeoutTask extends TimerTask {
    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity act) {
        super();
        activity = act;
    }

    public final void run() {
        // Skips the launch when the splash is already finishing, so only one path opens the main
        // activity.
        if (!activity.isFinishing()) {
            ActivityLauncher.startMainActivity(activity);
            activity.finish();
        }
    }
}
