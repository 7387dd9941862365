/*
 * Shows the optimization result by refreshing the activity's time views and then revealing the
 * llNoOptimize and llcoreandroidFamily layouts. It touches views, so it must run on the UI thread.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.view.View;

import tool.batterysaver.batteryoptimize.R;

final class OptimizeResultRunnable implements Runnable {
  final OptimizeCleanActivity activity;

  OptimizeResultRunnable(final OptimizeCleanActivity cleanActivity) {
    activity = cleanActivity;
  }

  @Override
  public final void run() {
    activity.updateTimeViews();

    activity.findViewById(R.id.llNoOptimize).setVisibility(View.VISIBLE);
    activity.findViewById(R.id.llcoreandroidFamily).setVisibility(View.VISIBLE);
  }
}
