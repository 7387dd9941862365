/*
 * Lets the user switch six battery-level notification flags on or off: 100, 70, 50 and 30 percent
 * while charging, and 20 and 10 percent for low battery. The flags are booleans in the
 * "preBattery" PrefStore. onCreate binds every check icon and its row to the one onClick handler.
 * That handler flips the matching key and then calls refreshCheckStates, which repaints all six
 * rows from the stored values. The store is the only state; no view keeps its own checked flag, so
 * each repaint reads the current values.
 */
package tool.batterysaver.batteryoptimize.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.pridatra.ilibrary.utils.PrefStore;
import tool.batterysaver.batteryoptimize.R;

public class SettingChargeNotificationActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Created in onCreate and read by every other method, so nothing here may run before onCreate.
	 */
	private PrefStore prefs=null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_charge_battery_notification);
		// Opens the store under the name "preBattery", which other screens in this package also
		// use.
		prefs = new PrefStore(this,"preBattery");

		//View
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
		
		// Paints the initial selection so the screen matches the stored values before any tap.
		refreshCheckStates();
	}

	/**
	 * Rewrites the text colour and check image of every row on each call, not only the row that
	 * changed, so the same method also does the first paint. The default given to each getBoolean
	 * must match the one onClick uses for that key.
	 */
	private void refreshCheckStates()
	{
		// A key that was never written reads as true here, so the 100 percent row first shows as
		// selected, and the first tap stores false.
		if(prefs.getBoolean("intent_extra_charge_battery_100", true))
		{
			 ((TextView)findViewById(R.id.tv100Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			 ((ImageView)findViewById(R.id.ivCheck100)).setImageResource(R.drawable.mode_selected_box);
		}
		else
		{
			 ((TextView)findViewById(R.id.tv100Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
			 ((ImageView)findViewById(R.id.ivCheck100)).setImageResource(R.drawable.mode_unselected_box);
		}
		
		// The 70, 50 and 30 percent charge keys default to off, so their rows show as unselected
		// until the user taps them.
		if(prefs.getBoolean("intent_extra_charge_battery_70", false))
		{
			((TextView)findViewById(R.id.tv70Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			 ((ImageView)findViewById(R.id.ivCheck70)).setImageResource(R.drawable.mode_selected_box);
		}else{
			((TextView)findViewById(R.id.tv70Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
			((ImageView)findViewById(R.id.ivCheck70)).setImageResource(R.drawable.mode_unselected_box);
		}
		
		if(prefs.getBoolean("intent_extra_charge_battery_50", false))
		{
			 ((TextView)findViewById(R.id.tv50Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			 ((ImageView)findViewById(R.id.ivCheck50)).setImageResource(R.drawable.mode_selected_box);
		}else{
		    ((TextView)findViewById(R.id.tv50Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		    ((ImageView)findViewById(R.id.ivCheck50)).setImageResource(R.drawable.mode_unselected_box);
		}
		
		if(prefs.getBoolean("intent_extra_charge_battery_30", false))
		{
			 ((TextView)findViewById(R.id.tv30Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			 ((ImageView)findViewById(R.id.ivCheck30)).setImageResource(R.drawable.mode_selected_box);
		}else{
		     ((TextView)findViewById(R.id.tv30Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		     ((ImageView)findViewById(R.id.ivCheck30)).setImageResource(R.drawable.mode_unselected_box);
		}
		
		// The low-battery keys use a different prefix but the same pattern: 20 defaults to on and
		// 10 to off.
		if(prefs.getBoolean("intent_extra_low_battery_20", true))
		{
			 ((TextView)findViewById(R.id.tv20Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			 ((ImageView)findViewById(R.id.ivCheck20)).setImageResource(R.drawable.mode_selected_box);
		}else{
		     ((TextView)findViewById(R.id.tv20Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		     ((ImageView)findViewById(R.id.ivCheck20)).setImageResource(R.drawable.mode_unselected_box);
		}
		
		if(prefs.getBoolean("intent_extra_low_battery_10", false))
		{
			 ((TextView)findViewById(R.id.tv10Persent)).setTextColor(getResources().getColor(R.color.text_color_blue));
			 ((ImageView)findViewById(R.id.ivCheck10)).setImageResource(R.drawable.mode_selected_box);
		}else{
		     ((TextView)findViewById(R.id.tv10Persent)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		     ((ImageView)findViewById(R.id.ivCheck10)).setImageResource(R.drawable.mode_unselected_box);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) 
	{
		// Each icon id shares a case with its row id, so tapping either one toggles the same key.
		// Each case reads the current value with the same default as refreshCheckStates and writes
		// its negation. For example, an unwritten 70 key reads false and becomes true.
		switch(v.getId())
		{
		case R.id.ll100Persent:
		case R.id.ivCheck100:
			boolean checked100=!prefs.getBoolean("intent_extra_charge_battery_100", true);
			prefs.putBoolean("intent_extra_charge_battery_100",checked100);
			break;
		case R.id.ll70Persent:
		case R.id.ivCheck70:
			boolean checked70=!prefs.getBoolean("intent_extra_charge_battery_70", false);
			prefs.putBoolean("intent_extra_charge_battery_70",checked70);
			break;
		case R.id.ll50Persent:
		case R.id.ivCheck50:
			boolean checked50=!prefs.getBoolean("intent_extra_charge_battery_50", false);
			prefs.putBoolean("intent_extra_charge_battery_50",checked50);
			break;
		case R.id.ll30Persent:
		case R.id.ivCheck30:
			boolean checked30=!prefs.getBoolean("intent_extra_charge_battery_30", false);
			prefs.putBoolean("intent_extra_charge_battery_30",checked30);
			break;
		case R.id.ll20Persent:
		case R.id.ivCheck20:
			boolean checked20=!prefs.getBoolean("intent_extra_low_battery_20", true);
			prefs.putBoolean("intent_extra_low_battery_20",checked20);
			break;
		case R.id.ll10Persent:
		case R.id.ivCheck10:
			boolean checked10=!prefs.getBoolean("intent_extra_low_battery_10", false);
			prefs.putBoolean("intent_extra_low_battery_10",checked10);
			break;
		}
		// Runs after every click, including ids with no case, so the rows always reflect the store
		// after a tap.
		refreshCheckStates();
	}
	/**
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// The switch has no cases, so this callback only repaints from the stored values.
		switch(buttonView.getId())
		{
		}

		refreshCheckStates();
	}
}
