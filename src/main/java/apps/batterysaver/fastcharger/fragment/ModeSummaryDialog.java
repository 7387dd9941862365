/*
 * Dialog fragment summarizing one mode's settings and estimating their effect on battery time.
 * showForMode stores the mode id in the arguments and shows the dialog; onCreateDialog queries
 * that mode, fills one text row per setting, and compares brightness, screen timeout, Wi-Fi,
 * Bluetooth, mobile data and auto sync with the device's current state, adding or subtracting
 * fixed minute amounts to settingsOffset. The total is shown as hours and minutes, in pink with a
 * minus sign when negative, and the save and cancel buttons get ModeSelectClickListener and
 * DismissClickListener.
 */
package apps.batterysaver.fastcharger.fragment;

import android.app.Activity;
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

import apps.batterysaver.fastcharger.database.Mode;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;
import tool.batterysaver.batteryoptimize.R;

public final class ModeSummaryDialog extends DialogFragment {
    /**
     * Set in showForMode and read again from the arguments in onCreateDialog, so a fragment
     * recreated from its arguments still knows its mode.
     */
    long modeId = 0L;
    /**
     * Minutes gained (positive) or lost (negative) by switching to this mode, summed during
     * onCreateDialog.
     */
    private int settingsOffset = 0;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogTheme);
        // Arguments must have been set by showForMode; without them getArguments returns null and
        // this line throws.
        this.modeId = getArguments().getLong("extra_mode_id");
        if (getActivity() != null) {
            long modeId = this.modeId;
            Activity activity = getActivity();
            Uri contentUri = Mode.getUriForId(modeId);
            Cursor modeCursor = activity.getContentResolver().query(contentUri, null, null, null, null);
            // A null cursor leaves the dialog with only its theme and no content view.
            if (modeCursor != null) {
                // requestFeature must come before setContentView, or Android throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                dialog.setContentView(R.layout.dialog_advanced_savings);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // With both the dialog and the fragment non-cancelable, back presses and outside
                // touches don't close it; only the buttons do.
                dialog.setCancelable(false);
                setCancelable(false);
                //Mode name
                TextView modeName = (TextView) dialog.findViewById(R.id.tvModeName);
                modeName.setText(Mode.getModeName(modeCursor));
                //Brightness mode
                int modeBrightness = (100 * Mode.getBrightness(modeCursor)) / 255;
                // 9999 is the automatic-brightness value, as addCustomMode writes it.
                boolean autoBrightness = (Mode.getBrightness(modeCursor) == 9999);
                //mode brightness display
                int brightnessLevel = BatteryUtils.getBrightnessLevel(autoBrightness, modeBrightness);
                boolean curAutobrightness = SystemSettings.isAutoBrightness(getActivity());
                // Mode auto against device manual adds 42 minutes; mode manual against device auto
                // subtracts 42; matching settings change nothing.
                if (autoBrightness) {
                    if (!curAutobrightness) {
                        settingsOffset = settingsOffset + 42; //mode auto brightness - system brightness manual = 42 minutes
                    }
                    ((TextView) dialog.findViewById(R.id.tvBrightness)).setText(getString(R.string.text_auto));
                } else {
                    if (curAutobrightness) {
                        settingsOffset = settingsOffset - 42;
                    }
                    // Levels 0 to 3 map to the percentages noted below; any other level shows 100.
                    if (brightnessLevel == 0)//10%
                    {
                        ((TextView) dialog.findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), 10));
                    } else if (brightnessLevel == 1)//20%
                    {
                        ((TextView) dialog.findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), 20));
                    } else if (brightnessLevel == 2)//50%
                    {
                        ((TextView) dialog.findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), 50));
                    } else//80%
                    {
                        if (brightnessLevel == 3) {
                            ((TextView) dialog.findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), 80));
                        } else//100%
                        {
                            ((TextView) dialog.findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), 100));
                        }
                    }
                }
                //Screen time out
                if (SystemSettings.getScreenOffTimeout(getActivity()) < Mode.getScreenTimeout(modeCursor)) {
                    // A mode timeout longer than the device's costs 31 minutes; an equal or
                    // shorter one gains 31, so even equal values add 31.
                    settingsOffset = settingsOffset - 31;
                } else {
                    settingsOffset = settingsOffset + 31;
                }
                // Below 60000 ms the value is shown in whole seconds, otherwise in whole minutes,
                // truncated: 90000 ms shows as 1 minute.
                if (Mode.getScreenTimeout(modeCursor) < 60 * 1000)//short than 1m
                {
                    ((TextView) dialog.findViewById(R.id.tvScreenTimeOut)).setText(String.format(getString(R.string.text_format_second_short), Mode.getScreenTimeout(modeCursor) / 1000));
                } else {
                    ((TextView) dialog.findViewById(R.id.tvScreenTimeOut)).setText(String.format(getString(R.string.text_format_minitu_short), Mode.getScreenTimeout(modeCursor) / (60 * 1000)));
                }
                //vibrate
                if (Mode.isVibrate(modeCursor)) {
                    ((TextView) dialog.findViewById(R.id.tvVibrate)).setText(getString(R.string.text_setting_on));
                } else {
                    ((TextView) dialog.findViewById(R.id.tvVibrate)).setText(getString(R.string.text_setting_off));
                }
                //Wifi
                boolean curWifi = SystemSettings.isWifiEnabled(getActivity());
                // Wi-Fi and Bluetooth each weigh 43 minutes: turning on what is off subtracts,
                // turning off what is on adds.
                if (Mode.isWifi(modeCursor)) {
                    if (!curWifi) {
                        settingsOffset = settingsOffset - 43;
                    }
                    ((TextView) dialog.findViewById(R.id.tvWifi)).setText(getString(R.string.text_setting_on));
                } else {
                    if (curWifi) {
                        settingsOffset = settingsOffset + 43;
                    }
                    ((TextView) dialog.findViewById(R.id.tvWifi)).setText(getString(R.string.text_setting_off));
                }
                //Bluetooth
                boolean curBluetooth = SystemSettings.isBluetoothEnabled();
                if (Mode.isBluetooth(modeCursor)) {
                    if (!curBluetooth) {
                        settingsOffset = settingsOffset - 43;
                    }
                    ((TextView) dialog.findViewById(R.id.tvBluetooth)).setText(getString(R.string.text_setting_on));
                } else {
                    if (curBluetooth) {
                        settingsOffset = settingsOffset + 43;
                    }
                    ((TextView) dialog.findViewById(R.id.tvBluetooth)).setText(getString(R.string.text_setting_off));
                }
                //Data
                boolean curData = SystemSettings.isMobileDataEnabled(getActivity());
                // Data counts one way only: switching it off while on adds 123 minutes, but
                // switching it on while off subtracts nothing.
                if (Mode.isData(modeCursor)) {
                    ((TextView) dialog.findViewById(R.id.tvData)).setText(getString(R.string.text_setting_on));
                } else {
                    if (curData) {
                        settingsOffset = settingsOffset + 123;
                    }
                    ((TextView) dialog.findViewById(R.id.tvData)).setText(getString(R.string.text_setting_off));
                }
                //Auto Sync
                boolean curAutoSync = ContentResolver.getMasterSyncAutomatically();
                // Auto sync compares against the device's master sync flag and weighs 23 minutes;
                // vibrate and task kill below are only displayed and never change the total.
                if (Mode.isAutoSync(modeCursor)) {
                    if (!curAutoSync) {
                        settingsOffset = settingsOffset - 23;
                    }
                    ((TextView) dialog.findViewById(R.id.tvAutoSync)).setText(getString(R.string.text_setting_on));
                } else {
                    if (curAutoSync) {
                        settingsOffset = settingsOffset + 23;
                    }
                    ((TextView) dialog.findViewById(R.id.tvAutoSync)).setText(getString(R.string.text_setting_off));
                }
                //TASK KILL
                if (Mode.isTaskKill(modeCursor)) {
                    ((TextView) dialog.findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_on));
                } else {
                    ((TextView) dialog.findViewById(R.id.tvTaskKill)).setText(getString(R.string.text_setting_off));
                }

                // Both listeners get this fragment, so they can reach modeId and dismiss the
                // dialog.
                dialog.findViewById(R.id.tvSave).setOnClickListener(new ModeSelectClickListener(this));
                dialog.findViewById(R.id.tvCancel).setOnClickListener(new DismissClickListener(this));
                // Example: device on manual brightness, 30 s timeout, with Wi-Fi, Bluetooth, data
                // and sync on; a mode with auto brightness, 60 s timeout, Wi-Fi on, Bluetooth off,
                // data on and sync off gives 42 − 31 + 43 + 23 = 77, shown as 1 hour 17 minutes.
                int offset = settingsOffset;
                if (offset < 0) {
                    ((TextView) dialog.findViewById(R.id.tvPlusmainu)).setTextColor(getResources().getColor(R.color.text_color_pink));
                    ((TextView) dialog.findViewById(R.id.tvPlusmainu)).setText("-");

                    ((TextView) dialog.findViewById(R.id.tvAddHour)).setTextColor(getResources().getColor(R.color.text_color_pink));
                    ((TextView) dialog.findViewById(R.id.tvHourText)).setTextColor(getResources().getColor(R.color.text_color_pink));

                    ((TextView) dialog.findViewById(R.id.tvAddMinuits)).setTextColor(getResources().getColor(R.color.text_color_pink));
                    ((TextView) dialog.findViewById(R.id.tvMinitusText)).setTextColor(getResources().getColor(R.color.text_color_pink));

                    // The sign is already shown and colored, so the value is made positive; −74
                    // then shows as 1 and 14.
                    offset = offset * -1;
                }
                ((TextView) dialog.findViewById(R.id.tvAddHour)).setText(String.format("%d", offset / 60));
                ((TextView) dialog.findViewById(R.id.tvAddMinuits)).setText(String.format("%d", offset % 60));
                // The cursor is closed only here, after every read; the views keep the text
                // already set.
                modeCursor.close();
            }
        }
        // Also returned when there was no activity or cursor, as a bare themed dialog.
        return dialog;
    }

    public final void showForMode(FragmentManager fragmentManager, long modeId) {
        // The id also goes into the arguments so that onCreateDialog can read it after recreation.
        this.modeId = modeId;
        Bundle args = new Bundle();
        args.putLong("extra_mode_id", modeId);
        setArguments(args);
        // The dialog is added under the fixed tag "1.1".
        show(fragmentManager, "1.1");
    }
}
