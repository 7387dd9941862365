/*
 * Connects RunningAppsLoader to the splash screen's loader manager. A loader is created for any
 * id, and token_appinfo_loader is destroyed as soon as a result arrives. The delivered count
 * itself is ignored, so the splash only waits for the scan to finish.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.loader.RunningAppsLoader;

public final class SplashLoaderCallbacks implements LoaderManager.LoaderCallbacks<Integer> {
    final SplashActivity activity;

    public SplashLoaderCallbacks(SplashActivity act) {
        activity = act;
    }

    @Override
    public final Loader<Integer> onCreateLoader(int id, Bundle args) {
        // The application context is passed so the loader does not hold the splash activity.
        return new RunningAppsLoader(activity.getApplicationContext());
    }

    @Override
    public final void onLoadFinished(Loader<Integer> loader, Integer count) {
        // Destroying the loader keeps the scan from running again or redelivering while the splash
        // lives.
        activity.getSupportLoaderManager().destroyLoader(R.id.token_appinfo_loader);
    }

    @Override
    public final void onLoaderReset(Loader<Integer> loader) {

    }
}
