/*
 * Background loader that scans launcher apps, records each non-system app other than this one with
 * its label, package name and running state, and writes the records to the battery content
 * provider in one batch. Icons are cached on side threads as apps are visited. The Integer result
 * is always 1 and carries no count.
 */
package apps.batterysaver.fastcharger.loader;

import android.app.ActivityManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.support.v4.content.AsyncTaskLoader;

import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.database.AppInfoValues;
import apps.batterysaver.fastcharger.util.TimeEstimator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public final class RunningAppsLoader extends AsyncTaskLoader {
    Context context;

    @Override
    public final void onCanceled(Object data) {
    }

    @Override
    public final void deliverResult(Object data) {
        // The cast needs the delivered object to be an Integer, which scanInstalledApps always
        // returns.
        super.deliverResult((Integer) data);
    }

    @Override
    public final Object loadInBackground() {
        return scanInstalledApps();
    }

    public RunningAppsLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onStartLoading() {
        try {
            // Every start forces a new scan; if the executor rejects the task, that start is
            // dropped silently.
            forceLoad();
            return;
        } catch (RejectedExecutionException e) {
            return;
        }
    }

    private Integer scanInstalledApps() {
        PackageManager packageManager = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // Only activities that answer MAIN with LAUNCHER are visited, so packages with no launcher
        // entry are never recorded.
        List launcherActivities = packageManager.queryIntentActivities(intent, 0);
        int i = 0;
        ArrayList operations = new ArrayList();
        while (i < launcherActivities.size()) {
            ResolveInfo resolveInfo = (ResolveInfo) launcherActivities.get(i);
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        resolveInfo.activityInfo.packageName, 0);
                // System-flagged packages and this app's own package are skipped. A package with
                // two launcher activities is visited twice, giving two icon threads and two update
                // operations.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM && !applicationInfo.packageName.equals(context.getPackageName())) {
	                (new Thread(new IconCacheRunnable(this, resolveInfo)))
	                .start();
	                String appName = applicationInfo.loadLabel(packageManager).toString();
	                String packageName = applicationInfo.packageName;
	                AppInfoValues values = new AppInfoValues();
	                values.setAppName(appName);
	                values.setPackageName(packageName);
	                // Matching is by exact process name, so a process "com.example.app" marks that
	                // package as running while "com.example.app:remote" does not; if several
	                // processes match, the last one's pid stays.
	                values.setRunning(false);
	                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningProcesses) {
		                if (runningAppProcessInfo.processName.equals(packageName)) {
		                    values.setRunning(true);
		                    values.setProcessId(runningAppProcessInfo.pid);
		                    long cpuTime = TimeEstimator.getProcessCpuTime(runningAppProcessInfo.pid);
		                    // A CPU time of 0 leaves the value unset rather than storing zero.
		                    if (cpuTime != 0L) {
		                        values.setCpuTime(cpuTime);
		                    }
		                }
                	}
	                // Apps whose package name or label is empty get no update.
	                if (packageName.length() > 0 && appName.length() > 0) {
	                	operations.add(ContentProviderOperation.newUpdate(AppInfo.getPackageUri(applicationInfo.packageName))
		                    .withValues(values.getValues()).build())
		                ;
	                }
                
	               }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // A failure on one app is logged and the loop moves on to the next.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        try {
            // All updates go in one applyBatch call; a batch failure is logged and the loader
            // still returns 1.
            context.getContentResolver().applyBatch("apps.batterysaver.fastcharger.database.batteryprovider", operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return Integer.valueOf(1);
    }

    @Override
    protected final void onStopLoading() {
    }

    @Override
    protected final void onReset() {
    }

}
