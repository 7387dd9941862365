/*
 * Handles a tap on a mode row's check icon using the tags set in `bindView`. A type 5 row adds a
 * custom mode, and any other row opens `AdvancedSavingsDialog` for the tagged mode id.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.view.View;

import tool.batterysaver.batteryoptimize.R;

final class ModeSelectClickListener implements View.OnClickListener
{

	final ModeListAdapter owner;
	
	ModeSelectClickListener(ModeListAdapter owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		long modeId = ((Long) v.getTag(R.id.tag_mode_id)).longValue();
		
		ModeListFragment fragment = owner.owner;
		
		// Type 5 marks the add-mode row, the same value that `ModeListAdapter` and the other
		// listeners test for.
		boolean isCustomModeAction = ((Integer) v.getTag(R.id.tag_mode_type)).intValue() == 5 ? true : false;
		
		if(isCustomModeAction == true)
		{
			ModeListFragment.addCustomMode(fragment);
		}
		else
		{
			new AdvancedSavingsDialog().showForMode(fragment.getFragmentManager(), modeId);
		}
	}

}
