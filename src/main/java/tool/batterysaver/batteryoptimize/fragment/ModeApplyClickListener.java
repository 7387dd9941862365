package tool.batterysaver.batteryoptimize.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import tool.batterysaver.batteryoptimize.BatteryApplication;
import tool.batterysaver.batteryoptimize.database.ModeContract;
import tool.batterysaver.batteryoptimize.database.ModeValues;
import tool.batterysaver.batteryoptimize.util.DeviceSettingsUtils;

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
                    .a(new HitBuilders.EventBuilder()
                    .a("Mode Select")
                    .b("モードタブの「SET」を押してモードを変更した回数")
                    .c("1.0")
                    .a());
            // 9999 stands for automatic brightness; other values are 0-255
            if (ModeContract.getBrightness(cursor) != 9999) {
                DeviceSettingsUtils.setAutoBrightnessEnabled(owner.getActivity(), false);
                DeviceSettingsUtils.setScreenBrightness(owner.getActivity(),
                        ModeContract.getBrightness(cursor) * 100 / 255);
            } else {
                DeviceSettingsUtils.setAutoBrightnessEnabled(owner.getActivity(), true);
            }

            DeviceSettingsUtils.setScreenOffTimeout(owner.getActivity(), ModeContract.getScreenTimeout(cursor));
            DeviceSettingsUtils.setVibrateMode(owner.getActivity(), ModeContract.isVibrate(cursor));
            DeviceSettingsUtils.setWifiEnabled(owner.getActivity(), ModeContract.isWifi(cursor));
            DeviceSettingsUtils.setBluetoothEnabled(ModeContract.isBluetooth(cursor));
            DeviceSettingsUtils.setMobileDataEnabled(owner.getActivity(), ModeContract.isData(cursor));
            ContentResolver.setMasterSyncAutomatically(ModeContract.isAutoSync(cursor));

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
