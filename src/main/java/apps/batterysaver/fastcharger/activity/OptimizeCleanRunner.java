/*
 * Runnable for OptimizeCleanActivity: refreshes the activity's time views, then makes the
 * llNoOptimize and llcoreandroidFamily layouts visible.
 */
package apps.batterysaver.fastcharger.activity;

import android.view.View;

import tool.batterysaver.batteryoptimize.R;

final class OptimizeCleanRunner implements Runnable {
	final OptimizeCleanActivity activity;

	OptimizeCleanRunner(OptimizeCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateTimeViews();
		activity.findViewById(R.id.llNoOptimize).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.llcoreandroidFamily).setVisibility(View.VISIBLE);
	}
}
