/*
 * Lets the user pick which battery levels raise a notification and which alarm sound plays. Each
 * of six levels is a boolean in a PrefStore named preBattery; a level's check image and its row
 * both toggle the same key, and after every tap refreshCheckStates repaints all rows from the
 * stored values. The alarm sound is chosen in GSoundChoice, and its returned URI is stored as a
 * string.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.pridatra.ilibrary.utils.GSoundChoice;
import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;

/**
 * 充電状態通知メッセージ設定画面
 *
 */
public class SettingChargeNotificationActivity extends FragmentActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Opened in onCreate; every handler reads and writes it, so none may run before onCreate.
	 */
	private PrefStore prefs = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_charge_battery_notification);

		// The store name matches the one SplashActivity passes to getSharedPreferences.
		prefs = new PrefStore(this, "preBattery");

		// Image and row of each level share this click handler, so tapping either toggles the
		// level.
		findViewById(R.id.ivCheck100).setOnClickListener(this);
		findViewById(R.id.ivCheck70).setOnClickListener(this);
		findViewById(R.id.ivCheck50).setOnClickListener(this);
		findViewById(R.id.ivCheck30).setOnClickListener(this);
		findViewById(R.id.ivCheck20).setOnClickListener(this);
		findViewById(R.id.ivCheck10).setOnClickListener(this);
		findViewById(R.id.ll100Persent).setOnClickListener(this);
		findViewById(R.id.ll70Persent).setOnClickListener(this);
		findViewById(R.id.ll50Persent).setOnClickListener(this);
		findViewById(R.id.ll30Persent).setOnClickListener(this);
		findViewById(R.id.ll20Persent).setOnClickListener(this);
		findViewById(R.id.ll10Persent).setOnClickListener(this);
		findViewById(R.id.llAlarmSound).setOnClickListener(this);

		// Paints the initial state from stored values before any tap.
		refreshCheckStates();

	}

	/**
	 * Blue text with a selected box marks an enabled level; light grey with an unselected box
	 * marks a disabled one. Defaults here are 100 and 20 on, the rest off. They must equal the
	 * defaults in onClick, or a first tap would flip from a value other than the one shown.
	 */
	private void refreshCheckStates(){

		if(prefs.getBoolean("intent_extra_charge_battery_100", true)){
			((TextView)findViewById(R.id.tv100Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			((ImageView) findViewById(R.id.ivCheck100)).setImageResource(R.drawable.mode_selected_box);
		}else{
			((TextView)findViewById(R.id.tv100Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
			((ImageView) findViewById(R.id.ivCheck100)).setImageResource(R.drawable.mode_unselected_box);
		}
		if(prefs.getBoolean("intent_extra_charge_battery_70", false)){
			((TextView)findViewById(R.id.tv70Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			((ImageView) findViewById(R.id.ivCheck70)).setImageResource(R.drawable.mode_selected_box);
		}else{
			((TextView)findViewById(R.id.tv70Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
			((ImageView) findViewById(R.id.ivCheck70)).setImageResource(R.drawable.mode_unselected_box);
		}
		if(prefs.getBoolean("intent_extra_charge_battery_50", false)){
			((TextView)findViewById(R.id.tv50Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			((ImageView) findViewById(R.id.ivCheck50)).setImageResource(R.drawable.mode_selected_box);
		}else{
			((TextView)findViewById(R.id.tv50Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
			((ImageView) findViewById(R.id.ivCheck50)).setImageResource(R.drawable.mode_unselected_box);
		}
		if(prefs.getBoolean("intent_extra_charge_battery_30", false)){
			((TextView)findViewById(R.id.tv30Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			((ImageView) findViewById(R.id.ivCheck30)).setImageResource(R.drawable.mode_selected_box);
		}else{
			((TextView)findViewById(R.id.tv30Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
			((ImageView) findViewById(R.id.ivCheck30)).setImageResource(R.drawable.mode_unselected_box);
		}
		// The 20 and 10 levels use low_battery keys rather than charge_battery keys.
		if(prefs.getBoolean("intent_extra_low_battery_20", true)){
			((TextView)findViewById(R.id.tv20Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			((ImageView) findViewById(R.id.ivCheck20)).setImageResource(R.drawable.mode_selected_box);
		}else{
			((TextView)findViewById(R.id.tv20Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
			((ImageView) findViewById(R.id.ivCheck20)).setImageResource(R.drawable.mode_unselected_box);
		}
		if(prefs.getBoolean("intent_extra_low_battery_10", false)){
			((TextView)findViewById(R.id.tv10Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			((ImageView) findViewById(R.id.ivCheck10)).setImageResource(R.drawable.mode_selected_box);
		}else{
			((TextView)findViewById(R.id.tv10Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
			((ImageView) findViewById(R.id.ivCheck10)).setImageResource(R.drawable.mode_unselected_box);
		}
	}

	/**
	 * Nothing to save here, because every tap writes to the store at once.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each level is toggled by reading its value with the same default and writing the
		// inverse. Example: on a fresh store, tapping the 70 row reads false and writes true, and
		// the refresh turns that row blue.
		switch (v.getId()) {
		case R.id.ivCheck100:
		case R.id.ll100Persent:
			prefs.putBoolean("intent_extra_charge_battery_100", ! prefs.getBoolean("intent_extra_charge_battery_100", true));
			break;
		case R.id.ivCheck70:
		case R.id.ll70Persent:
			prefs.putBoolean("intent_extra_charge_battery_70", ! prefs.getBoolean("intent_extra_charge_battery_70", false));
			break;
		case R.id.ivCheck50:
		case R.id.ll50Persent:
			prefs.putBoolean("intent_extra_charge_battery_50", ! prefs.getBoolean("intent_extra_charge_battery_50", false));
			break;
		case R.id.ivCheck30:
		case R.id.ll30Persent:
			prefs.putBoolean("intent_extra_charge_battery_30", ! prefs.getBoolean("intent_extra_charge_battery_30", false));
			break;
		case R.id.ivCheck20:
		case R.id.ll20Persent:
			prefs.putBoolean("intent_extra_low_battery_20", ! prefs.getBoolean("intent_extra_low_battery_20", true));
			break;
		case R.id.ivCheck10:
		case R.id.ll10Persent:
			prefs.putBoolean("intent_extra_low_battery_10", ! prefs.getBoolean("intent_extra_low_battery_10", false));
			break;
		// Request code 0 is the only one this activity issues.
		case R.id.llAlarmSound:
			// アラーム音の選択
			startActivityForResult(new Intent(this, GSoundChoice.class), 0);
			break;
		default:
			break;
		}

		// Runs after every click, including the sound row and unknown ids, where no value changed.
		refreshCheckStates();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed choice is stored, so a cancel keeps the previous path. The request code
		// is not checked because 0 is the only request.
		if (resultCode == RESULT_OK) {
			// 選択したアラーム音は AlarmDialog が鳴らす
			prefs.putString("pre_key_select_alarm_file_path", data.getParcelableExtra("rlib_intent_extra_sound_uri").toString());
		}
	}

	/**
	 * No checkable views are registered here, so the switch has only a default branch and the
	 * method just repaints.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
        default:
            break;
        }

		refreshCheckStates();
	}
}
