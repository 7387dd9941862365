package tool.batterysaver.batteryoptimize.fragment;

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
		owner.updateBatteryView();		
	}
}
