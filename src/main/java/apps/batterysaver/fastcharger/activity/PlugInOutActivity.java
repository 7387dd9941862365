/*
 * Shows a short notice when the charger is plugged in or out, using the plug flag and battery
 * percentage from the starting intent. If the "pre_key_setting_pulg_in_out_notification"
 * preference is on (the default), it inflates either a plug-in view with the clock time charging
 * should finish, or a plug-out view with the estimated remaining time and the minutes that could
 * be gained. It then posts a ShowToastRunnable for this activity; with the preference off it
 * finishes at once. Back or leaving the screen closes it.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;
import apps.batterysaver.fastcharger.util.TimeEstimator;

import java.util.Calendar;

import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;

public class PlugInOutActivity extends FragmentActivity
{

	private PrefStore prefHelper;
	private int batteryPercent;
	private boolean pluggedIn;
	/**
	 * Holds the view built in onCreate; stays null when the preference is off.
	 */
	public View notificationView;
	private boolean highBrightness;
	private boolean longScreenTimeout;
	private boolean wifiEnabled;
	private boolean bluetoothEnabled;
	private boolean gpsEnabled;
	private int extraMinutes;
	
	
	
	public PlugInOutActivity()
	{
		prefHelper = null;
		batteryPercent = 0;
		pluggedIn = false;
		notificationView = null;
		highBrightness = false;
		longScreenTimeout = false;
		wifiEnabled = false;
		bluetoothEnabled = false;
		gpsEnabled = false;
		extraMinutes = 0;
	}

	
	
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_alarm_dialog);
		Intent intent = getIntent();
		pluggedIn = intent.getBooleanExtra("intent_extra_plug_in_flag", false);
		batteryPercent = intent.getIntExtra("intent_extra_battery_chage_persent", 0);
		prefHelper = new PrefStore(this, "preBattery");
		
		if(prefHelper.getBoolean("pre_key_setting_pulg_in_out_notification", true))
		{
			
			LayoutInflater inflater = getLayoutInflater();
			BatteryApplication application = (BatteryApplication)getApplication();
			
			if(pluggedIn)
			{
				//充電中
				notificationView = inflater.inflate(R.layout.view_toast_plug_in, null);
				Integer remainingTime[] = TimeEstimator.getRemainingTime(application.plugged, batteryPercent);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// Adds the estimated hours and minutes to the current time: at 14:50 with 1 hour
				// 20 minutes left, the text shows 16:10, with Calendar handling a wrap past
				// midnight.
				calendar.add(Calendar.HOUR_OF_DAY, remainingTime[0].intValue());
				calendar.add(Calendar.MINUTE, remainingTime[1].intValue());
				((TextView)notificationView.findViewById(R.id.tvHourTime)).setText(String.format(getString(R.string.text_format_charging_completes), new Object[] {
					Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), Integer.valueOf(calendar.get(Calendar.MINUTE))
				}));
				
			} else
			{
				//放電中
				notificationView = inflater.inflate(R.layout.view_toast_plug_out, null);
				Integer estimatedTime[] = TimeEstimator.getEstimatedTime(this, application.batteryLevel, application.batteryScale);
				((TextView)notificationView.findViewById(R.id.tvHour)).setText(String.format("%d", new Object[] {
					estimatedTime[0]
				}));
				((TextView)notificationView.findViewById(R.id.tvMinuits)).setText(String.format("%d", new Object[] {
					estimatedTime[1]
				}));
				// Each condition that drains more power sets a flag: manual brightness at 80
				// percent or more, a screen-off timeout over 60000 ms, and Wi-Fi, Bluetooth or GPS
				// on.
				if(!SystemSettings.isAutoBrightness(getApplicationContext()) && 80 <= SystemSettings.getScreenBrightnessPercent(getApplicationContext()))
					highBrightness = true;
				if(60000 < SystemSettings.getScreenOffTimeout(getApplicationContext()))
					longScreenTimeout = true;
				if(SystemSettings.isWifiEnabled(getApplicationContext()))
					wifiEnabled = true;
				if(SystemSettings.isBluetoothEnabled())
					bluetoothEnabled = true;
				if(SystemSettings.isGpsEnabled(getApplicationContext()))
					gpsEnabled = true;
				int addMinutes = BatteryUtils.getDrainBonus(this, highBrightness, wifiEnabled, longScreenTimeout, bluetoothEnabled, gpsEnabled);
				long lastTaskKillTime = prefHelper.getLong("pre_key_task_kill_time", -1L);
				// 26 more minutes are added when no task kill has been recorded or the last one is
				// over 300000 ms (five minutes) old; a recent kill leaves only the bonus from the
				// flags. With a flag bonus of 40, that gives 66 minutes, shown as 1 hour and 6
				// minutes.
				if(lastTaskKillTime == -1L)
				{
					addMinutes = 26 + addMinutes;
				} else
				if(System.currentTimeMillis() - lastTaskKillTime > 300000L)
				{
					addMinutes = 26 + addMinutes;
				}
				((TextView)notificationView.findViewById(R.id.tvAddHour)).setText(String.format("%d", new Object[] {
					Integer.valueOf(addMinutes / 60)
				}));
				((TextView)notificationView.findViewById(R.id.tvAddMinuits)).setText(String.format("%d", new Object[] {
					Integer.valueOf(addMinutes % 60)
				}));
			}
			Handler handler = new Handler();
			ShowToastRunnable showToastRunnable = new ShowToastRunnable(this);
			handler.post(showToastRunnable);
		} else
		{
			finish();
		}
	}



	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	
	
	@Override
	public void onUserLeaveHint()
	{
		// Leaving through Home or by switching to another app closes this screen instead of
		// leaving it in the background.
		finish();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled;
		switch(keyCode)
		{
		
			case KeyEvent.KEYCODE_BACK:
				finish();
				handled = true;
				break;
		
			default:
				handled = false;
				break;
		}
		
		return handled;
		
	}
}
