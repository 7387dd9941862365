/*
 * Builds the rows of the mode list from a cursor of mode rows. `newView` inflates a row and stores
 * its four child views in a `ModeRowHolder` tag. `bindView` sets the name, check icon, text color
 * and a description chosen by mode type. It also tags the check and edit icons with the mode id,
 * type and row position, then attaches `ModeSelectClickListener` and `ModeEditClickListener`,
 * which read those tags back when tapped. The cursor arrives later through
 * `ModeListLoaderCallbacks`.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.ModeContract;

public class ModeListAdapter extends CursorAdapter
{
	final ModeListFragment owner;
	
	public ModeListAdapter(ModeListFragment owner, FragmentActivity activity)
	{
		// Starts without a cursor, so the list is empty until the loader swaps one in; the flag
		// makes the adapter observe content changes on the cursor it holds.
		super(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		this.owner = owner;
		inflater = LayoutInflater.from(activity);
	}

	private LayoutInflater inflater = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.widget.CursorAdapter#bindView(android.view.View,
	 * android.content.Context, android.database.Cursor)
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		ModeRowHolder holder = (ModeRowHolder) view.getTag();
		holder.name.setText(ModeContract.getModeName(cursor));

		// Row views are recycled, so each branch sets both the icon and the text color to clear
		// values left from an earlier row. Type 5 is the add-mode entry, a selected mode shows the
		// selected box in blue, and the rest show the unselected box in white.
		if(ModeContract.getModeType(cursor) == 5)
		{
			holder.checkIcon.setImageResource(R.drawable.btn_addmode);
			holder.name
					.setTextColor(owner.getResources().getColor(R.color.text_color_white));
		}
		else if (ModeContract.isSelected(cursor))
		{
			holder.checkIcon.setImageResource(R.drawable.mode_selected_box);
			holder.name
					.setTextColor(owner.getResources().getColor(R.color.text_color_blue));
		}
		else
		{
			holder.checkIcon.setImageResource(R.drawable.mode_unselected_box);
			holder.name
					.setTextColor(owner.getResources().getColor(R.color.text_color_white));
		}
		
		// The description is chosen by mode type: 0 my-mode, 1 normal, 2 save, 3 super save, 5
		// add, and any other type gets the new-mode text. Type 4, which `addCustomMode` assigns,
		// therefore falls into that last case.
		holder.description.setText(
				ModeContract.getModeType(cursor) == 0 ?
								owner.getString(R.string.text_mode_my_mode_sub_text)
								:
								(
									ModeContract.getModeType(cursor) == 1 ?
										owner.getString(R.string.text_mode_normal_sub_text)
										:
										(
											ModeContract.getModeType(cursor) == 2 ?
													owner.getString(R.string.text_mode_save_sub_text)
													:
													(
														ModeContract.getModeType(cursor) == 3 ?
																owner.getString(R.string.text_mode_super_save_sub_text)
																:
																(
																	ModeContract.getModeType(cursor) == 5 ?
																			owner.getString(R.string.text_mode_add_sub_text)
																			:
																			owner.getString(R.string.text_mode_new_mode_name_sub_text)
																			
																)
																														
														)
												)
								)
				);

		

		

		// The id and type tags are what `ModeSelectClickListener` reads to choose between opening
		// the savings dialog and adding a mode.
		holder.checkIcon.setTag(R.id.tag_mode_id,
				Long.valueOf(ModeContract.getId(cursor)));
		
		holder.checkIcon.setTag(R.id.tag_mode_type,
				Integer.valueOf(ModeContract.getModeType(cursor)));

		// A new listener is attached on every bind; it holds no row state of its own, since the
		// row comes from the tags.
		holder.checkIcon.setOnClickListener(new ModeSelectClickListener(this));

		holder.editIcon.setTag(R.id.tag_mode_id,
				Long.valueOf(ModeContract.getId(cursor)));
		// The position is saved at bind time, so a recycled view always carries the position of
		// the row it currently shows; `ModeEditClickListener` uses it to fetch that row's cursor.
		holder.editIcon.setTag(R.id.tag_position,
				Integer.valueOf(cursor.getPosition()));

		holder.editIcon.setOnClickListener(new ModeEditClickListener(this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.widget.CursorAdapter#newView(android.content.Context,
	 * android.database.Cursor, android.view.ViewGroup)
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// The row is inflated with a null parent and is not attached here; the list adds it
		// itself.
		View view = inflater.inflate(R.layout.row_mode_item, null);

		ModeRowHolder holder = new ModeRowHolder(this);

		holder.name = (TextView) view.findViewById(R.id.tvModeName);
		holder.description = (TextView) view.findViewById(R.id.tvModeDescription);
		holder.checkIcon = (ImageView) view.findViewById(R.id.ivCheck);
		holder.editIcon = (ImageView) view.findViewById(R.id.ivEdit);

		view.setTag(holder);

		return view;
	}
}
