/*
 * Handles a tap on a whole mode row. It reads the row's cursor at the tapped position and checks
 * the mode type. A type 5 row adds a custom mode, and any other row opens `AdvancedSavingsDialog`
 * for its id.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import jp.pridatra.ilibrary.utils.DebugLog;
import tool.batterysaver.batteryoptimize.database.ModeContract;

final class ModeItemClickListener implements AdapterView.OnItemClickListener
{

	final ModeListFragment owner;
	
	ModeItemClickListener(ModeListFragment owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Cursor cursor = (Cursor) owner.modeAdapter.getItem(position);
		if(cursor != null)
		{			
			// The mode id is read from the cursor's own column, not taken from the `id` argument
			// of the callback.
			long modeId = ModeContract.getId(cursor);
			
			int modeType = ModeContract.getModeType(cursor);
			
			DebugLog.debug("battery doctor world", String.format("mode type = %d", modeType));
			
			// type 5 is the "add mode" row
			if(modeType != 5)
			{
				new AdvancedSavingsDialog().showForMode(
						owner.getFragmentManager(), modeId);							
			}
			else
			{
				ModeListFragment.addCustomMode(owner);
			}		
		}
	}

}
