/*
 * Caches the name, description, check icon and edit icon views of one mode row;
 * `ModeListAdapter.newView` fills the fields, and `bindView` reuses them.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ModeRowHolder
{	
	final ModeListAdapter owner;
	
	ModeRowHolder(ModeListAdapter owner)
	{
		super();
		this.owner = owner;
		this.name = null;
		this.description = null;
		this.checkIcon = null;
		this.editIcon = null;
	}

	TextView name;
	TextView description;
	ImageView checkIcon;
	ImageView editIcon;
}
