/*
 * Runs AppListFragment.loadPackageSizes from BackgroundTask's runInBackground hook; the returned 0
 * is not read here and completion does nothing.
 */
package apps.batterysaver.fastcharger.fragment;

import jp.pridatra.ilibrary.database.BackgroundTask;

public final class PackageSizeTask extends BackgroundTask {
    
    final AppListFragment fragment;
    
    public PackageSizeTask(AppListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    protected final Object runInBackground() {
        fragment.loadPackageSizes();
        return 0;
    }
    
    @Override
    protected final void onTaskComplete() {
    }
}
