/*
 * Shows the charge-complete alarm screen. It reads the battery percentage passed in the starting
 * intent, posts a ChargeEndNotifier for it, and plays the sound whose URI is stored in the
 * "preBattery" preferences through AlarmPlayer. The sound stops in onPause, and the screen closes
 * itself when the user presses Back or leaves it, so playback lasts only while the screen is in
 * front.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import java.io.IOException;

import jp.pridatra.ilibrary.utils.AlarmPlayer;
import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;

public class AlarmDialog extends FragmentActivity
{

	MediaPlayer mediaPlayer;
	AlarmPlayer alarmHelper;


	public AlarmDialog()
	{
		mediaPlayer = null;
		alarmHelper = null;
	}



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_dialog);
		Intent intent = getIntent();
		// Defaults to 0 when the starter put no percentage in the intent.
		int chargeLevel = intent.getIntExtra("intent_extra_battery_chage_persent", 0);

		alarmHelper = new AlarmPlayer(this);
		if(!isFinishing())
		{
			Handler handler = new Handler();
			ChargeEndNotifier notifier = new ChargeEndNotifier(this, chargeLevel);
			// Posting runs the notifier on this thread's looper after onCreate returns, not inside
			// it.
			handler.post(notifier);
			String alarmPath = (new PrefStore(this, "preBattery")).getString("pre_key_select_alarm_file_path", "1.1");
			if(alarmPath.length() > 0)
			{
				mediaPlayer = new MediaPlayer();
				try
				{
					Uri uri = Uri.parse(alarmPath);
					mediaPlayer.setDataSource(this, uri);
					mediaPlayer.prepare();
					// Playback starts only if setDataSource and prepare both succeed; any of the
					// caught failures leaves the screen up without sound.
					alarmHelper.start(mediaPlayer);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					mediaPlayer.release();
				}
			}

		}
	}



	@Override
	public void onPause()
	{
		super.onPause();
		if(alarmHelper != null)
		{
			alarmHelper.stop();
		}
	}



	@Override
	public void onUserLeaveHint()
	{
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
		}
		return handled;
	}


}
