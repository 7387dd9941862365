/*
 * On click, loads the mode row whose id the ModeSummaryDialog holds and applies its stored
 * brightness, screen timeout, vibrate, Wi-Fi, Bluetooth, mobile data and auto-sync values to the
 * device. It then marks that row as the selected mode. An analytics event is sent before any
 * setting is written, and the dialog is dismissed whether or not the query returned a cursor.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;

import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.database.Mode;
import apps.batterysaver.fastcharger.database.ModeValues;
import apps.batterysaver.fastcharger.util.SystemSettings;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

final class ModeSelectClickListener implements View.OnClickListener {
    final ModeSummaryDialog dialog;
    
    ModeSelectClickListener(ModeSummaryDialog dialog) {
    	this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
    	Cursor cursor = dialog.getActivity().getContentResolver().query(Mode.getUriForId(dialog.modeId), null, null, null, null);
    	// A null cursor skips every setting and database change; only the dismiss below still
    	// runs.
    	if(cursor != null)
    	{
    		BatteryApplication application = (BatteryApplication)dialog.getActivity().getApplication();
    		Tracker tracker = application.getTracker();
    		tracker.send((new HitBuilders.EventBuilder()).setCategory("Mode Select").setAction("\u30e2\u30fc\u30c9\u30bf\u30d6\u306e\u300cSET\u300d\u3092\u62bc\u3057\u3066\u30e2\u30fc\u30c9\u3092\u5909\u66f4\u3057\u305f\u56de\u6570").setLabel("1.1").build());
    		// A stored brightness of 9999 switches to automatic brightness. Any other value turns
    		// automatic brightness off and is scaled from 0–255 to 0–100 with integer division,
    		// e.g. 128 gives 12800 / 255 = 50.
    		if(Mode.getBrightness(cursor) != 9999)
    		{
    			SystemSettings.setAutoBrightness(dialog.getActivity(), false);
    			SystemSettings.setScreenBrightness(dialog.getActivity(), Mode.getBrightness(cursor) * 100 / 255);
    		} else
    		{
    			SystemSettings.setAutoBrightness(dialog.getActivity(), true);
    		}
    		SystemSettings.setScreenOffTimeout(dialog.getActivity(), Mode.getScreenTimeout(cursor));
    		SystemSettings.setVibrateMode(dialog.getActivity(), Mode.isVibrate(cursor));
    		SystemSettings.setWifiEnabled(dialog.getActivity(), Mode.isWifi(cursor));
    		SystemSettings.setBluetoothEnabled(Mode.isBluetooth(cursor));
    		SystemSettings.setMobileData(dialog.getActivity(), Mode.isData(cursor));
    		ContentResolver.setMasterSyncAutomatically(Mode.isAutoSync(cursor));
    		// Clears the selected flag on every mode row first and then sets it on this row, so
    		// after both updates only this mode is flagged; the reverse order would clear the new
    		// selection too.
    		ModeValues modeValue = new ModeValues();
    		modeValue.setSelected(false);
    		dialog.getActivity().getContentResolver().update(Mode.getContentUri(), modeValue.getValues(), null, null);
    		modeValue.setSelected(true);
    		dialog.getActivity().getContentResolver().update(Mode.getUriForId(dialog.modeId), modeValue.getValues(), null, null);
    		cursor.close();
    	}
    	dialog.dismiss();
    }
}
