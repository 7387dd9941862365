/*
 * Applies a stored power-saving mode to the device when its button is clicked. It looks up the
 * owner's mode row by id and logs an analytics event. It then pushes the row's brightness, screen
 * timeout, vibrate, Wi-Fi, Bluetooth, mobile data and auto-sync values into system settings, and
 * marks that row as the selected mode. The dialog is dismissed afterwards whether or not the
 * lookup returned a cursor.
 */
package tool.batterysaver.batteryoptimize.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.util.SystemSettings;
import tool.batterysaver.batteryoptimize.database.ModeContract;
import tool.batterysaver.batteryoptimize.database.ModeValues;

final class ModeApplyClickListener implements View.OnClickListener {
    final AdvancedSavingsDialog owner;

    ModeApplyClickListener(AdvancedSavingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Cursor cursor = owner.getActivity().getContentResolver().query(ModeContract.getUriForId(owner.modeId), null, null, null, null);
        if (cursor != null){
            ((BatteryApplication) owner.getActivity().getApplication())
                    .getTracker()
                    .send(new HitBuilders.EventBuilder()
                    .setCategory("Mode Select")
                    .setAction("モードタブの「SET」を押してモードを変更した回数")
                    .setLabel("1.0")
                    .build());
            // 9999 stands for automatic brightness; other values are 0-255
            if (ModeContract.getBrightness(cursor) != 9999) {
                // Auto brightness is turned off before the manual level is written. The stored
                // 0-255 value is rescaled to 0-100 with integer division: 128 gives 12800 / 255 =
                // 50, and 255 gives 100.
                SystemSettings.setAutoBrightness(owner.getActivity(), false);
                SystemSettings.setScreenBrightness(owner.getActivity(),
                        ModeContract.getBrightness(cursor) * 100 / 255);
            } else {
                SystemSettings.setAutoBrightness(owner.getActivity(), true);
            }

            SystemSettings.setScreenOffTimeout(owner.getActivity(), ModeContract.getScreenTimeout(cursor));
            SystemSettings.setVibrateMode(owner.getActivity(), ModeContract.isVibrate(cursor));
            SystemSettings.setWifiEnabled(owner.getActivity(), ModeContract.isWifi(cursor));
            SystemSettings.setBluetoothEnabled(ModeContract.isBluetooth(cursor));
            SystemSettings.setMobileData(owner.getActivity(), ModeContract.isData(cursor));
            ContentResolver.setMasterSyncAutomatically(ModeContract.isAutoSync(cursor));

            // Selection is first cleared on the whole mode content URI with no selection clause,
            // and only then set on this mode's row. The two updates must stay in this order for
            // the chosen mode to end up selected.
            ModeValues values = new ModeValues();
            values.setSelected(false);
            owner.getActivity().getContentResolver().update(
                    ModeContract.getContentUri(), values.getValues(),
                    null, null);
            values.setSelected(true);
            owner.getActivity().getContentResolver().update(
                    ModeContract.getUriForId(owner.modeId),
                    values.getValues(), null, null);
            cursor.close();
        }


        owner.dismiss();
    }
}
