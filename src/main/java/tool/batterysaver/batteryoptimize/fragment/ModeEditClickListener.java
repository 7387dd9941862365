/*
 * Handles a tap on a mode row's edit icon. The mode id and row position come from view tags set in
 * `ModeListAdapter.bindView`, and the position selects the row's cursor from the fragment's
 * adapter. A type 5 row creates a new custom mode instead. Any other row records its id in
 * `selectedModeId` and starts the edit screen with `editRequestCode`.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.view.View;

import tool.batterysaver.batteryoptimize.R;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import tool.batterysaver.batteryoptimize.database.ModeContract;

final class ModeEditClickListener implements View.OnClickListener
{
	final ModeListAdapter owner;
	
	ModeEditClickListener(ModeListAdapter owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// Both tags must be present on the clicked view; `bindView` sets them on the edit icon
		// each time a row is bound.
		long modeId = ((Long) v.getTag(R.id.tag_mode_id)).longValue();
		Cursor cursor = (Cursor) owner.owner.modeAdapter.getItem(((Integer) v
				.getTag(R.id.tag_position)).intValue());
		
		ModeListFragment fragment = owner.owner;
		
		if(cursor != null)
		{
			if(ModeContract.getModeType(cursor) == 5)
			{
				ModeListFragment.addCustomMode(fragment);
			}
			else
			{
				fragment.selectedModeId = modeId;
				ActivityLauncher.startModeEditActivity(fragment.getActivity(),fragment,
						fragment.selectedModeId,ModeListFragment.editRequestCode);					
			}

		}
	}

}
