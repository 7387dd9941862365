package apps.batterysaver.fastcharger.activity;

import java.util.TimerTask;

import apps.batterysaver.fastcharger.util.ActivityLauncher;

final class SplashTimeoutTask extends TimerTask {
    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            ActivityLauncher.startMainActivity(activity);
            activity.finish();
        }
    }
}
