package tool.batterysaver.batteryoptimize.fragment;

import tool.batterysaver.batteryoptimize.listview.ListScrollHelper;

final class ModeCheckRunnable implements Runnable
{
	final ModeListFragment owner;

	ModeCheckRunnable(ModeListFragment owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.modeSession != null)
		{
			ListScrollHelper modeSession = owner.modeSession;
		}
	}
}
