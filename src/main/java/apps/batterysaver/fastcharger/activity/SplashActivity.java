/*
 * Startup screen that prepares stored data, then animates the logo and schedules a task after 1200
 * ms. onCreate marks charge notifications on and starts an app-info loader. On first launch it
 * seeds a mode from the current system settings, and once it assigns order values to the modes. It
 * then starts BatteryUtils and raises short screen timeouts. Preference edits collect in one
 * Editor that is applied at the end of whichever branch runs.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import apps.batterysaver.fastcharger.database.Mode;
import apps.batterysaver.fastcharger.database.ModeValues;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;

import java.util.Locale;
import java.util.Timer;

import tool.batterysaver.batteryoptimize.R;

public class SplashActivity extends FragmentActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		Editor edit;
		String languageCode;
		ImageView iv;

    	SharedPreferences sPref = getSharedPreferences("preBattery", 0);
		// Changes stay pending until apply at the end of onCreate. If onCreate throws first,
		// neither one-time flag is saved, and that work runs again on the next launch.
		edit = sPref.edit();

	    // Defaultに設定
	    edit.putBoolean("intent_extra_charge_battery_enable", true);

	    // Loaderの起動

	    this.getSupportLoaderManager().initLoader(
	            R.id.token_appinfo_loader, null, new LoaderCallbacks(this));

	    // 最初の起動かどうか
	    if (!sPref.getBoolean("pre_key_first_kidou", false)) {
	        // Runs once. The new mode takes the device's current brightness, timeout, wifi, mobile
	        // data, bluetooth, vibrate and sync states; it is selected, with task kill on and
	        // screen-off control off.
	        edit.putBoolean("pre_key_first_kidou", true);
	        ModeValues values = new ModeValues();
	        values.setModeName(getString(R.string.text_mode_my_mode));
	        values.setModeType(0);
	        values.setSelected(true);
	        values.setBrightness(SystemSettings.getBrightness(this));
	        values.setScreenTimeout(SystemSettings.getScreenOffTimeout(this));
	        values.setWifi(SystemSettings.isWifiEnabled(this));
	        values.setData(SystemSettings.isMobileDataEnabled(this));
	        values.setBluetooth(SystemSettings.isBluetoothEnabled());
	        values.setVibrate(SystemSettings.isVibrateMode(this));
	        values.setAutoSync(ContentResolver.getMasterSyncAutomatically());
	        values.setScreenOffControl(false);
	        values.setTaskKill(true);
	        getContentResolver().insert(Mode.getContentUri(), values.getValues());
	    }

	    // ver2に対応したデータベースにするためのフラグ
	    if (!sPref.getBoolean("pre_key_ver2_kidou_flag", false)) {
	        // One-time pass that sets each mode's order from its type.
	        edit.putBoolean("pre_key_ver2_kidou_flag", true);
	        Cursor c = getContentResolver().query(Mode.getContentUri(), null, null, null, null);
	        if (c != null) {
	            do {
	            	ModeValues values = new ModeValues();
	                int id = (int) Mode.getId(c);
	                int modeType = Mode.getModeType(c);
	                // Type 0 gets order 4000, 1 gets 3000, 2 gets 2000, 3 gets 1000 and 5 gets
	                // 5000. Any other type keeps its row id as its order, e.g. a type-4 row with
	                // id 7 gets order 7.
	                if (modeType == 0) {
	                    id = 4000;
	                } else if (modeType == 1) {
	                    id = 3000;
	                } else if (modeType == 2) {
	                    id = 2000;
	                } else if (modeType == 3) {
	                    id = 1000;
	                } else if (modeType == 5) {
	                    id = 5000;
	                }

	                values.setModeOrder(id);
	                getContentResolver()
	                        .update(Mode.getUriForId(Mode.getId(c)), values.getValues(), null, null);

	            } while (c.moveToNext());
	            c.close();
	        }
	    }

	    BatteryUtils.start(this);

		// Stays true when the query returns null or no rows. The timeout pass is then skipped, and
		// SplashTimeoutTask is scheduled instead of SplashDelayTask.
		boolean isInitializeData = true;
		// モードが登録済みかどうか判定する
		Cursor c = getContentResolver().query(Mode.getContentUri(), null, null, null, null);
		if(c != null && c.getCount() > 0) isInitializeData = false;


		if(! isInitializeData){

		    do {
		    	// Timeouts under 15000 ms are raised to 15000, e.g. 10000 becomes 15000; 15000 and
		    	// longer are left as they are.
		    	if( Mode.getScreenTimeout(c) < 15000 ){

		    		ModeValues values = new ModeValues();

		    		values.setScreenTimeout(15000);

		    		getContentResolver().update(Mode.getUriForId(Mode.getId(c)), values.getValues(), null, null);
		    	}

		    } while (c.moveToNext());

		    languageCode = Locale.getDefault().toString();

		    iv = (ImageView)findViewById(R.id.image_splash_text);

		    iv.setImageResource(R.drawable.text_en_splash);

		    startLogoAnimations();

		    Timer t = new Timer();
		    // java.util.Timer runs the task on its own background thread, not the UI thread.
		    t.schedule(new SplashDelayTask(this), 1200);

		    edit.apply();

		    return;
		}

		languageCode = Locale.getDefault().toString();

		// Only the exact locale strings ja_JP and ja set the text image here; other locales keep
		// the one from the layout.
		if(languageCode.equals("ja_JP") || languageCode.equals("ja")){
			iv = (ImageView)findViewById(R.id.image_splash_text);
			iv.setImageResource(R.drawable.text_en_splash);
		}

		startLogoAnimations();

		Timer t = new Timer();
		t.schedule(new SplashTimeoutTask(this), 1200);

		edit.apply();
	}

	/**
	 * スプラッシュのアニメーション処理
	 */
	private void startLogoAnimations() {

		// Icon and text each get their own animation and are made visible as it starts.
		Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.splash_icon_anim);
		ImageView imageIcon = (ImageView) findViewById(R.id.image_icon);
		imageIcon.setVisibility(View.VISIBLE);
		imageIcon.startAnimation(animFadeIn);

		Animation animTextFadeIn = AnimationUtils.loadAnimation(this, R.anim.splash_text_anim);
		ImageView imageSplashText = (ImageView) findViewById(R.id.image_splash_text);
        imageSplashText.setVisibility(View.VISIBLE);
        imageSplashText.startAnimation(animTextFadeIn);
    }
}
