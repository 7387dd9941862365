/*
 * Shows one saved mode's settings in a full-screen dialog, next to a signed estimate in minutes of
 * how battery time would change if that mode replaced the current system settings. `showForMode`
 * puts the mode id into the fragment arguments. `onCreateDialog` reads the id back, queries that
 * mode row and fills one label per setting. For brightness, screen timeout, Wi-Fi, Bluetooth,
 * mobile data and auto-sync it compares the mode value with the live system value and adds or
 * subtracts a fixed number of minutes in `savingsTotal`. The total is then shown as hours and
 * minutes, in pink with a minus sign when it is negative.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tool.batterysaver.batteryoptimize.R;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;
import tool.batterysaver.batteryoptimize.database.ModeContract;

/**
 * Shows the settings of a mode and the estimated change in battery time
 * compared with the current system settings.
 */
public class AdvancedSavingsDialog extends DialogFragment
{
	/**
	 * Overwritten in `onCreateDialog` by the value stored in the arguments, so the arguments, not
	 * this field, decide which mode is shown.
	 */
	long modeId = 0L;

	public AdvancedSavingsDialog()
	{

	}

	/**
	 * The id goes into the arguments because a `DialogFragment` keeps its arguments when the
	 * system recreates it, and `onCreateDialog` reads the id from there; "1.0" is only the
	 * fragment tag.
	 */
	public void showForMode(FragmentManager manager, long id)
	{
		modeId = id;
		Bundle args = new Bundle();
		args.putLong("mode_id", id);
		setArguments(args);
		this.show(manager, "1.0");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity(), R.style.MyDialogTheme);
		// `showForMode` is the only shown code that sets the arguments, so the dialog must be
		// opened through it or `getArguments()` has nothing to return.
		modeId = getArguments().getLong("mode_id");

		if (getActivity() != null)
		{
			ContentResolver resolver = getActivity().getContentResolver();
			Uri modeUri = ModeContract.getUriForId(modeId);

			Cursor cursor = resolver.query(modeUri, null, null, null,
					null);

			// With no cursor the plain themed dialog is returned with no content, no listeners and
			// no estimate.
			if (cursor != null)
			{

				// `requestFeature` must come before `setContentView`, because Android rejects
				// window features requested after content has been added.
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

				dialog.setContentView(R.layout.dialog_advanced_savings);

				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));

				// Both the `Dialog` and the fragment are made non-cancelable, so the back key and
				// outside touches do not close it; only the Save and Cancel listeners act on it.
				dialog.setCancelable(false);
				this.setCancelable(false);

				((TextView) dialog.findViewById(R.id.tvModeName))
						.setText(ModeContract.getModeName(cursor));

				// Scales the stored 0–255 brightness to a percent with integer division; for
				// example 128 * 100 / 255 = 50. For the automatic marker 9999 the result is 3921,
				// and `isAuto` is passed along so the level lookup can tell the two cases apart.
				int persentage = (ModeContract.getBrightness(cursor) * 100) / 255;

				// 9999 marks automatic brightness
				boolean isAuto = (ModeContract.getBrightness(cursor) == 9999);
				
				int level = BatteryUtils.getBrightnessLevel(isAuto, persentage);
				
				boolean autoBrightnessOn = SystemSettings.isAutoBrightness(getActivity());

				// The brightness adjustment is symmetric: a mode with automatic brightness on a
				// manual system adds 42 minutes, the reverse case subtracts 42, and matching
				// settings add nothing.
				if (isAuto)
				{
					if(autoBrightnessOn == false)
					{
						savingsTotal += 42;
					}
					((TextView) dialog.findViewById(R.id.tvBrightness))
							.setText(getString(R.string.text_auto));
				}
				else
				{
					if(autoBrightnessOn)
					{
						savingsTotal -= 42;
					}
					
					// Levels 0 to 3 show 10, 20, 50 and 80 percent; any other level returned shows
					// 100 percent.
					if (level == 0)
					{
						((TextView) dialog.findViewById(R.id.tvBrightness))
								.setText(String.format(
										getString(R.string.text_brightness_persent),
										10));
					}
					else if (level == 1)
					{
						((TextView) dialog.findViewById(R.id.tvBrightness))
								.setText(String.format(
										getString(R.string.text_brightness_persent),
										20));
					}
					else if (level == 2)
					{
						((TextView) dialog.findViewById(R.id.tvBrightness))
								.setText(String.format(
										getString(R.string.text_brightness_persent),
										50));
					}
					else if (level == 3)
					{
						((TextView) dialog.findViewById(R.id.tvBrightness))
								.setText(String.format(
										getString(R.string.text_brightness_persent),
										80));
					}
					else
					{
						((TextView) dialog.findViewById(R.id.tvBrightness))
								.setText(String.format(
										getString(R.string.text_brightness_persent),
										100));
					}
				}

				long currentTimeout = SystemSettings.getScreenOffTimeout(getActivity());
				
				
				// The mode timeout is compared with the live one: a system timeout shorter than
				// the mode's costs 31 minutes, a longer one gains 31, and equal values change
				// nothing.
				if (currentTimeout < ModeContract.getScreenTimeout(cursor))
				{
					savingsTotal -= 31;
				}
				else if (currentTimeout > ModeContract.getScreenTimeout(cursor))
				{
					savingsTotal += 31;
				}

				// Below one minute the timeout is shown in seconds, otherwise in whole minutes by
				// integer division; for example 30000 ms shows 30 and 90000 ms shows 1.
				if (ModeContract.getScreenTimeout(cursor) < 60000L)
				{
					((TextView) dialog.findViewById(R.id.tvScreenTimeOut))
							.setText(String
									.format(getString(R.string.text_format_second_short),
											ModeContract
													.getScreenTimeout(cursor) / 1000));
				}
				else
				{
					((TextView) dialog.findViewById(R.id.tvScreenTimeOut))
							.setText(String
									.format(getString(R.string.text_format_minitu_short),
											ModeContract
													.getScreenTimeout(cursor) / (1000 * 60)));
				}

				// Vibrate only sets its label and does not change the estimate; the same holds for
				// task kill below.
				if (ModeContract.isVibrate(cursor))
				{
					((TextView) dialog.findViewById(R.id.tvVibrate))
							.setText(getString(R.string.text_setting_on));

				}
				else
				{
					((TextView) dialog.findViewById(R.id.tvVibrate))
							.setText(getString(R.string.text_setting_off));
				}
				
				boolean wifiOn = SystemSettings.isWifiEnabled(getActivity());
				
				// Wi-Fi is weighted 43 minutes: the mode turning Wi-Fi on while it is off
				// subtracts 43, the mode turning it off while it is on adds 43.
				if (ModeContract.isWifi(cursor))
				{
					if(wifiOn == false)
					{
						savingsTotal -= 43;
					}
					((TextView) dialog.findViewById(R.id.tvWifi))
							.setText(getString(R.string.text_setting_on));
				}
				else
				{
					if(wifiOn)
					{
						savingsTotal += 43;
					}
					((TextView) dialog.findViewById(R.id.tvWifi))
							.setText(getString(R.string.text_setting_off));
				}

				boolean bluetoothOn = SystemSettings.isBluetoothEnabled();
				
				// Bluetooth uses the same ±43 rule as Wi-Fi, against the adapter state from
				// `SystemSettings`.
				if (ModeContract.isBluetooth(cursor))
				{
					if(bluetoothOn == false)
					{
						savingsTotal -= 43;
					}
					((TextView) dialog.findViewById(R.id.tvBluetooth))
							.setText(getString(R.string.text_setting_on));
				}
				else
				{
					if(bluetoothOn)
					{
						savingsTotal += 43;
					}
					((TextView) dialog.findViewById(R.id.tvBluetooth))
							.setText(getString(R.string.text_setting_off));
				}

				boolean dataOn = SystemSettings.isMobileDataEnabled(getActivity());
				
				// Mobile data is one-sided: a mode with data off while data is on adds 123
				// minutes, but a mode with data on while data is off subtracts nothing.
				if (ModeContract.isData(cursor))
				{
					((TextView) dialog.findViewById(R.id.tvData))
							.setText(getString(R.string.text_setting_on));
				}
				else
				{
					if(dataOn)
					{
						savingsTotal += 123;
					}
					
					((TextView) dialog.findViewById(R.id.tvData))
							.setText(getString(R.string.text_setting_off));
				}

				boolean autoSync = ContentResolver.getMasterSyncAutomatically();
				
				// Auto-sync is compared with the global master sync switch and weighted ±23
				// minutes in the same way.
				if (ModeContract.isAutoSync(cursor))
				{
					if(autoSync == false)
					{
						savingsTotal -= 23;
					}
					
					((TextView) dialog.findViewById(R.id.tvAutoSync))
							.setText(getString(R.string.text_setting_on));
				}
				else
				{
					if(autoSync)
					{
						savingsTotal += 23;
					}
					
					((TextView) dialog.findViewById(R.id.tvAutoSync))
							.setText(getString(R.string.text_setting_off));
				}

				if (ModeContract.isTaskKill(cursor))
				{
					((TextView) dialog.findViewById(R.id.tvTaskKill))
							.setText(getString(R.string.text_setting_on));
				}
				else
				{
					((TextView) dialog.findViewById(R.id.tvTaskKill))
							.setText(getString(R.string.text_setting_off));
				}

				dialog.findViewById(R.id.tvSave).setOnClickListener(
						new ModeApplyClickListener(this));

				dialog.findViewById(R.id.tvCancel).setOnClickListener(
						new DismissClickListener(this));

				// A copy is made so the sign can be flipped for display while `savingsTotal` keeps
				// its signed value. For example, -73 turns the labels pink with "-" and then shows
				// 73. On a positive total the sign label and colors stay as the layout defines
				// them.
				int savingsM = savingsTotal;
				if (savingsM < 0)
				{
					((TextView) dialog.findViewById(R.id.tvPlusmainu))
							.setTextColor(getResources().getColor(
									R.color.text_color_pink));

					((TextView) dialog.findViewById(R.id.tvPlusmainu))
							.setText("-");

					((TextView) dialog.findViewById(R.id.tvAddHour))
							.setTextColor(getResources().getColor(
									R.color.text_color_pink));

					((TextView) dialog.findViewById(R.id.tvHourText))
							.setTextColor(getResources().getColor(
									R.color.text_color_pink));

					((TextView) dialog.findViewById(R.id.tvAddMinuits))
							.setTextColor(getResources().getColor(
									R.color.text_color_pink));
					((TextView) dialog.findViewById(R.id.tvMinitusText))
							.setTextColor(getResources().getColor(
									R.color.text_color_pink));

					savingsM = savingsM * (-1);
				}

				// Splits the minutes into hours and remainder; for example 145 minutes shows 2 and
				// 25.
				int hour = savingsM / 60;
				int minuit = savingsM % 60;

				((TextView) dialog.findViewById(R.id.tvAddHour)).setText(String
						.format("%d", hour));

				((TextView) dialog.findViewById(R.id.tvAddMinuits))
						.setText(String.format("%d", minuit));

				// Closed only after every `ModeContract` read above, since all of them read from
				// this cursor.
				cursor.close();
			}
		}

		return dialog;
	}

	/**
	 * Running estimate in minutes. It starts at 0 for each new instance, and each `onCreateDialog`
	 * call on the same instance adds to the current value.
	 */
	private int savingsTotal = 0;

}
