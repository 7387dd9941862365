/*
 * Handles the result of the asynchronous running-app query. It replaces the activity's
 * runningAppPackages with one package name per row, closes the cursor and refreshes the summary.
 * It then queries the running-apps URI once more only to see whether the provider returns a
 * cursor. The app list llApps is hidden when there are no rows, or when that check returns a
 * cursor and no kill is pending.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;

final class RunningAppsQueryHandler extends jp.pridatra.ilibrary.database.CursorQueryHandler {
    final OptimizeCleanActivity activity;

    public RunningAppsQueryHandler(OptimizeCleanActivity context, ContentResolver cr) {
        super(cr);
        activity = context;
    }

    @Override
    public void handleQueryResult(int token, Cursor cursor) {
        switch (token) {
            case R.id.token_appinfo_runningapp_list:
                // A null cursor returns early, leaving the previous list, the summary and the view
                // untouched.
                if (cursor == null) {
                    return;
                }

                // A fresh list each time, so repeated results replace the packages instead of
                // appending to them.
                activity.runningAppPackages = new ArrayList<String>();
                if (cursor.getCount() > 0) {
                    // The current row is read before moveToNext, so the cursor must already sit on
                    // its first row when delivered.
                    do {
                        activity.runningAppPackages.add(AppInfoContract
                                .getPackageName(cursor));
                    } while (cursor.moveToNext());
                    cursor.close();

                    activity.refreshSummary();
                    
                    Cursor running = activity.getContentResolver().query(
                            AppInfoContract.getRunningUri(), null, null, null,
                            null);
                    if (running != null) {
                        running.close();
                    }
                    // With no cursor from the check, or a kill pending, llApps keeps its current
                    // visibility.
                    if (running == null || activity.killAppsPending) {
                        break;
                    }
                    LinearLayout list = (LinearLayout) activity
                            .findViewById(R.id.llApps);
                    list.setVisibility(View.GONE);
                } else {
                    cursor.close();
                    LinearLayout list = (LinearLayout) activity
                            .findViewById(R.id.llApps);
                    list.setVisibility(View.GONE);
                }
                break;
        }
    }
}
