/*
 * Runnable that, when run, calls `onStatusChanged(0)` on the `FragmentTabOptimize` it holds, so
 * the call can be posted to run later.
 */
package tool.batterysaver.batteryoptimize.fragment;

import apps.batterysaver.fastcharger.fragment.FragmentTabOptimize;

final class OptimizeRefreshRunnable implements Runnable
{
	final FragmentTabOptimize owner;

	OptimizeRefreshRunnable(
	FragmentTabOptimize owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.onStatusChanged(0);		
	}
}
