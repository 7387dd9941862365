/*
 * Fills OptimizeCleanActivity's list of running packages from a query result, redraws its icon row
 * and summary, then decides whether the apps panel stays visible. Only results for the
 * running-app-list token with a non-null cursor are handled, and an empty cursor hides the panel
 * at once.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;

import apps.batterysaver.fastcharger.database.AppInfo;
import jp.pridatra.ilibrary.database.CursorQueryHandler;
import tool.batterysaver.batteryoptimize.R;

final class RunningAppsQueryHandler extends CursorQueryHandler {
    final OptimizeCleanActivity activity;

    public RunningAppsQueryHandler(OptimizeCleanActivity activity,
            ContentResolver resolver) {
        super(resolver);
        this.activity = activity;
    }

    @Override
    public final void handleQueryResult(int token, Cursor cursor) {
        if (token != R.id.token_appinfo_runningapp_list || cursor == null)
            return;
        activity.runningAppPackages = new ArrayList();
        OptimizeCleanActivity.clearRunningAppIcons(activity);
        // The do-while reads the current row before moving, so the cursor must already be on its
        // first row; a cursor of three rows yields three package names.
        if (cursor.getCount() > 0) {
            do {
                activity.runningAppPackages.add(AppInfo.getPackageName(cursor));
            } while (cursor.moveToNext());
            cursor.close();
            OptimizeCleanActivity.showRunningAppIcons(activity);
            activity.refreshSummary();
            // A second query to the running URI controls the panel: with a non-null cursor the
            // panel stays only when killRunningApps is set, and with a null cursor the panel is
            // left as it was.
            Cursor running = activity.getContentResolver().query(AppInfo.getRunningUri(), null, null, null, null);
            if (running != null) {
                running.close();
                if (activity.killRunningApps)
                    return;
                activity.findViewById(R.id.llApps)
                        .setVisibility(View.GONE);
                return;
            }
        } else {
            cursor.close();
            activity.findViewById(R.id.llApps)
                    .setVisibility(View.GONE);
        }
    }
}
