/*
 * Supplies the loader manager with a RunningAppsLoader for the splash screen and destroys that
 * loader as soon as it reports a result, so each scan runs once and its Integer result is not used
 * here.
 */
package apps.batterysaver.fastcharger.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import apps.batterysaver.fastcharger.loader.RunningAppsLoader;
import tool.batterysaver.batteryoptimize.R;

public final class LoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final SplashActivity activity;

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        activity.getSupportLoaderManager().
                destroyLoader(R.id.token_appinfo_loader);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    public LoaderCallbacks(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<Integer> onCreateLoader(int id, Bundle args) {
        // Built on the application context, whatever id or args arrive.
        return new RunningAppsLoader(activity.getApplicationContext());
    }
}
