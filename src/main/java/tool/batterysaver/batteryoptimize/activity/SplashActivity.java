/*
 * Does one-time data setup, starts the splash animation and schedules a timer task that fires
 * after 1.2 seconds. Flags go to the "preBattery" SharedPreferences through one editor, and they
 * take effect only when apply runs. On first launch it saves a default mode built from the current
 * system settings. A separate flag gates a one-time rewrite of each mode's sort order by mode
 * type. After that, every mode whose screen timeout is under 15000 is raised to 15000. An app-info
 * loader with SplashLoaderCallbacks is started alongside this work.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.Locale;
import java.util.Timer;

import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.ModeContract;
import tool.batterysaver.batteryoptimize.database.ModeValues;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import apps.batterysaver.fastcharger.util.SystemSettings;

/**
 * Splashスクリーンアクティビティ.
 *
 */
public class SplashActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    SharedPreferences prefs = getSharedPreferences(
      "preBattery", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();

    // Turns on the charge-notification switch on every launch, not only the first.
    editor.putBoolean("intent_extra_charge_battery_enable", true);

    // The loader's callbacks receive this activity.
    getSupportLoaderManager().initLoader(R.id.token_appinfo_loader, null, new SplashLoaderCallbacks(this));
    
    // 初回起動
    if (!prefs.getBoolean("pre_key_first_kidou", false)) {
    	editor.putBoolean("pre_key_first_kidou", true);
    	// 初期モードを作成。
    	ModeValues mv = new ModeValues();
    	mv.setModeName(getString(R.string.text_mode_my_mode));
    	mv.setModeType(0);
    	mv.setWifi(true);
    	// Replaces the true set on the line above with the real current Wi-Fi state.
    	mv.setWifi(SystemSettings.isWifiEnabled(this));
    	mv.setBluetooth(SystemSettings.isBluetoothEnabled());
    	mv.setScreenTimeout(SystemSettings.getScreenOffTimeout(this));
    	mv.setBrightness(SystemSettings.getBrightness(this));
    	mv.setAutoSync(ContentResolver.getMasterSyncAutomatically());
    	mv.setScreenOffControl(false);
    	mv.setTaskKill(true);
    	// DBに登録。
    	getContentResolver().insert(ModeContract.getContentUri(), mv.getValues());
    }
    

    // Sort order by mode type: 0 gets 4000, 1 gets 3000, 2 gets 2000, 3 gets 1000 and 5 gets 5000.
    // Any other type keeps its own row id as its order; for example, a type-4 row with id 7 gets
    // 7.
    if (!prefs.getBoolean("pre_key_ver2_kidou_flag", false)) {
      editor.putBoolean("pre_key_ver2_kidou_flag", true);
      // モード種別ごとに並び順を振り直す
      Cursor c = getContentResolver().query(ModeContract.getContentUri(), null, null, null, null);
      if (c != null) {
        do {
          ModeValues values = new ModeValues();
          int modeOrder = (int)ModeContract.getId(c);
          int modeType = ModeContract.getModeType(c);
          if (modeType == 0) {
            modeOrder = 4000;
          } else if (modeType == 1) {
            modeOrder = 3000;
          } else if (modeType == 2) {
            modeOrder = 2000;
          } else if (modeType == 3) {
            modeOrder = 1000;
          } else if (modeType == 5) {
            modeOrder = 5000;
          }
          values.setModeOrder(modeOrder);

          // Each row is updated through the URI for its own id.
          getContentResolver().update(ModeContract.getUriForId(ModeContract.getId(c)), values.getValues(), null, null);
        } while (c.moveToNext());
        c.close();
      }
    }

    BatteryUtils.start(SplashActivity.this);
    
    Cursor c = getContentResolver().query(ModeContract.getContentUri(), null, null, null, null);
    // With no mode rows, the splash animation and a SplashTimeoutTask are started here, and the
    // rest is skipped.
    if (c == null || c.getCount() <= 0) {
      String currentLang = Locale.getDefault().toString();
      if (currentLang.equals("ja_JP") || currentLang.equals("ja")) {
        ((ImageView)findViewById(R.id.image_splash_text)).setImageResource(R.drawable.text_en_splash);
      }        
      // アイコンアニメーション
      startIconAnimations();
      // 1.2秒後にタイマータスクを実行
      new Timer().schedule(new SplashTimeoutTask(this), 1200);
      editor.apply();
      if (c != null) {
        c.close();
      }
      return;
    }
    
    // 15000未満の値を15000に引き上げる
    do {
      // Raises any stored timeout under 15000 to 15000. For example, 10000 becomes 15000, while
      // 30000 is left as it is.
      if (ModeContract.getScreenTimeout(c) < 15000) {
        ModeValues values = new ModeValues();
        values.setScreenTimeout(15000);
        getContentResolver().update(ModeContract.getUriForId(ModeContract.getId(c)), values.getValues(), null, null);
      }
    } while (c.moveToNext());
    c.close();

    Locale.getDefault().toString();
    ((ImageView)findViewById(R.id.image_splash_text)).setImageResource(R.drawable.text_en_splash);
    // アイコンアニメーション
    startIconAnimations();
    // 1.2秒後にタイマータスクを実行
    new Timer().schedule(new SplashDelayTask(this), 1200);
    editor.apply();
  }

  /**
   * アイコンアニメーション処理を開始する
   */
  private void startIconAnimations() {
    // Both views are made visible first and then animated, so the icon and the text start their
    // animations together.
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_icon_anim);
    ImageView iconView = (ImageView)findViewById(R.id.image_icon);
    iconView.setVisibility(View.VISIBLE);
    iconView.startAnimation(animation);
    Animation textAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_text_anim);
    ImageView textView = (ImageView)findViewById(R.id.image_splash_text);
    textView.setVisibility(View.VISIBLE);
    textView.startAnimation(textAnimation);
  }
}
