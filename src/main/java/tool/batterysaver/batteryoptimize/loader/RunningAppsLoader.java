/*
 * Background loader that scans launchable apps, marks which are running and writes the rows to the
 * app-info provider in one batch. queryRunningApps resolves ACTION_MAIN/CATEGORY_LAUNCHER
 * activities and skips system apps and this app itself. For each remaining entry it starts a
 * thread to cache the icon and builds an AppInfoValues row with name, package, running flag, pid
 * and CPU time. Each row becomes an update (not an insert) on the package's URI. The result is
 * always 1, so callers get no row count.
 */
package tool.batterysaver.batteryoptimize.loader;

import android.app.ActivityManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import tool.batterysaver.batteryoptimize.database.AppInfoContract;
import tool.batterysaver.batteryoptimize.database.AppInfoValues;
import apps.batterysaver.fastcharger.util.TimeEstimator;

public final class RunningAppsLoader extends AsyncTaskLoader<Integer> {

    /**
     * Kept so IconCacheTask can reach the PackageManager from its own thread.
     */
    Context context = null;

    /**
     * Left empty, so stopping the loader does not cancel a scan in progress.
     */
    @Override
    protected final void onStopLoading() {
    }

    @Override
    public final Integer loadInBackground() {
        return queryRunningApps();
    }

    public RunningAppsLoader(Context ctx) {
        super(ctx);
        context = ctx;
    }

    @Override
    public final void onCanceled(Integer data) {
    }

    @Override
    public final void deliverResult(Integer data) {
        super.deliverResult(data);
    }

    /**
     * No cached result is kept, so every start triggers a full rescan.
     */
    @Override
    protected final void onStartLoading() {
        try {
            forceLoad();
        } catch (RejectedExecutionException rej) {

        }
    }

    @Override
    protected final void onReset() {

    }

    private Integer queryRunningApps() {
        System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager
                .getRunningAppProcesses();

        Intent mainIntent = new Intent();
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent,
                0);

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        ResolveInfo info = null;
        String appName = null;
        String packageName = null;

        // Launcher entries are per activity, so a package with two launcher activities is
        // processed twice.
        for (int n = 0; n < pkgAppsList.size(); n++) {
            info = pkgAppsList.get(n);
            
            ApplicationInfo appInfo = null;
            try {
                appInfo = pm.getApplicationInfo(info.activityInfo.packageName,
                        0);
                // Any app with FLAG_SYSTEM set is excluded, including updated system apps.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    continue;
                }

                if (appInfo.packageName.equals(context.getPackageName())) {
                    continue;
                }

                // One thread per app, never joined, so icons may still be loading after the batch
                // is applied.
                Thread iconCacheThread = new Thread(new IconCacheTask(this,
                        info));
                iconCacheThread.start();

                appName = appInfo.loadLabel(pm).toString();
                packageName = appInfo.packageName;

                AppInfoValues values = new AppInfoValues();
                values.setAppName(appName);
                values.setPackageName(packageName);
                // Defaults to not running; only a matching process below sets it to true.
                values.setRunning(false);
                for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                    // Matches only a process named exactly as the package; for example, a process
                    // named pkg:service does not mark pkg as running.
                    if (procInfo.processName.equals(packageName)) {
                        values.setRunning(true);
                        values.setProcessId(procInfo.pid);

                        // If several processes match, the last one's pid and CPU time win.
                        long cpuTime = TimeEstimator.getProcessCpuTime(procInfo.pid);
                        // A CPU time of 0 leaves the field unset rather than writing zero.
                        if (0 != cpuTime) {
                            values.setCpuTime(cpuTime);
                        }
                    }
                }

                // Rows with an empty package or label are dropped and never written.
                if (packageName.length() > 0 && appName.length() > 0) {
                    Uri uri = AppInfoContract
                            .getUriForPackageName(appInfo.packageName);
                    ops.add(ContentProviderOperation.newUpdate(uri)
                            .withValues(values.getValues()).build());
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The batch is applied once, even when ops is empty; the authority string must match
            // the provider's.
            context.getContentResolver().applyBatch(
                    "tool.batterysaver.batteryoptimize.database.batteryprovider", ops);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

        // The constant 1 carries no information about how many apps were found.
        return 1;
    }
}
