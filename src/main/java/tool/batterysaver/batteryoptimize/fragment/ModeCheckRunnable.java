/*
 * Posted from `ModeListFragment.onResume`; when the owner's `nativeAdAdapter` is non-null it
 * copies it into a local variable and takes no other action.
 */
package tool.batterysaver.batteryoptimize.fragment;

import apps.batterysaver.fastcharger.listener.ListScrollController;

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
		if (owner.nativeAdAdapter != null)
		{
			ListScrollController adapter = owner.nativeAdAdapter;
		}
	}
}
