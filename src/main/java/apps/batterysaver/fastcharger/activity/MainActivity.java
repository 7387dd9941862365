/*
 * Hosts the app's five-tab main screen: a ViewPager and a row of footer buttons kept in step
 * through selectTab, which highlights one icon and label and dims the others. onCreate also starts
 * BatteryService, loads a banner ad, and counts launches in the "preBattery" preferences to decide
 * when to request an interstitial. While the activity is resumed it listens for battery and power
 * plug broadcasts through PowerStateReceiver, registering in onResume and unregistering in
 * onPause.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apps.batterysaver.common.rating.dialog.RatingDialogFactory;
import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.service.BatteryService;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import tool.batterysaver.batteryoptimize.R;

public class MainActivity extends FragmentActivity
	implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	private SharedPreferences prefs;

	
	TabPagerAdapter pagerAdapter;
	private ViewPager pager = null;
	
	public boolean adEnabled = true;
	/**
	 * Created in onCreate; loadInterstitialAd and handleAdEvent must not run before that.
	 */
	InterstitialAd interstitialAd = null;
	private boolean adShown = false;
	/**
	 * Registered in onResume and unregistered in onPause; the calls must stay paired, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver batteryReceiver = new PowerStateReceiver(this);

	
	public MainActivity()
	{
	}
	

	// switches to the battery tab
	static void showBatteryTab(MainActivity activity)
	{
		// Index 1 is the battery page in the order that selectTab and onClick use.
		activity.selectTab(1);
	}

	// requests a new interstitial ad
	public static void loadInterstitialAd(MainActivity activity)
	{
		AdRequest request = (new AdRequest.Builder()).addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		activity.interstitialAd.loadAd(request);
	}

	
	// shows the interstitial ad once it has loaded
	public final void handleAdEvent()
	{
		// Calls show without checking isLoaded first.
		interstitialAd.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//preference
		prefs = getSharedPreferences("preBattery", 0);
		
		//pager
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
	      
		// Highlights the first tab at start; the adapter must be set first because selectTab moves
		// the pager.
		this.selectTab(0);
	      
	      
	    //tab button
		findViewById(R.id.llOptimize).setOnClickListener(this);
		findViewById(R.id.llBattery).setOnClickListener(this);
		findViewById(R.id.llApps).setOnClickListener(this);
		findViewById(R.id.llMode).setOnClickListener(this);
		findViewById(R.id.llSetting).setOnClickListener(this);
	      
	      
		BatteryService.start(this);
	     

		//ADMOB
		AdView adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = (new AdRequest.Builder()).build();
		adView.loadAd(adRequest);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.big_ads));
	    interstitialAd.setAdListener(new AdStateListener(this));
	    
	    
	    
		// A true "per_key_ad_none_disp_flag" skips the launch counting and the interstitial
		// entirely.
		if(!prefs.getBoolean("per_key_ad_none_disp_flag", false))
		{
			int kidouCount = prefs.getInt("pre_key_kidou_count", 0);
			BatteryApplication bApp = (BatteryApplication)getApplication();
			// Every launch increments the stored count; an interstitial is requested only when the
			// count before incrementing is a non-zero multiple of adFrequency. With adFrequency 3,
			// the counts 0, 1 and 2 just advance, at 3 an ad is requested and the count becomes 4,
			// and the next request comes at 6. An adFrequency of 0 never requests one, which also
			// keeps the modulo from dividing by zero.
			if(bApp.adFrequency == 0 || kidouCount == 0 || kidouCount % bApp.adFrequency != 0)
			{
				android.content.SharedPreferences.Editor editPref = prefs.edit();
				kidouCount++;
				editPref.putInt("pre_key_kidou_count", kidouCount);
				editPref.commit();
			} else
			{
				android.content.SharedPreferences.Editor editPref = prefs.edit();
				editPref.putInt("pre_key_kidou_count", kidouCount + 1);
				editPref.commit();
				loadInterstitialAd(this);
				// The ad is shown here only if it already reports loaded right after the request;
				// otherwise this call shows nothing.
				if(interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}
			}
		}
		// A null bundle means a fresh start rather than a recreation, so the rating prompt is not
		// offered again after, for example, a rotation.
		if(savedInstanceState == null)
		{
			RatingDialogFactory.newInstance(getString(R.string.app_name)).show(this, getSupportFragmentManager(), "1.1");
		}
	}
	

	public final int getCurrentPage()
	{
		int i;
		// Reports page 0 if the pager has not been set up yet.
		if(pager != null)
		{
			i = pager.getCurrentItem();
		} else
		{
			i = 0;
		}
		return i;
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Swipes and footer taps both go through selectTab, so the footer highlight follows the
		// page whichever way it changed.
		selectTab(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}
	

	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_settings)
		{
			// The settings menu item is consumed without doing anything.
			return true;
		}
	    return super.onOptionsItemSelected(item);
	}
	

	
	/**
	 * Each of the indexes 0 to 4 gets its "on" drawable and light text colour when selected, and
	 * its "off" drawable and footer colour otherwise. An index outside 0 to 4 leaves every tab
	 * dimmed.
	 */
	final void selectTab(int selectPos)
	{
		pager.setCurrentItem(selectPos);
		if(selectPos == 0)
		{
			((ImageView)findViewById(R.id.ivOptimize)).setImageResource(R.drawable.btn_opt_on);
			((TextView)findViewById(R.id.tvTabOptimize)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		} else
		{
			((ImageView)findViewById(R.id.ivOptimize)).setImageResource(R.drawable.btn_opt_off);
			((TextView)findViewById(R.id.tvTabOptimize)).setTextColor(getResources().getColor(R.color.text_color_footer));
		}
		if(selectPos == 1)
		{
			((ImageView)findViewById(R.id.ivBattery)).setImageResource(R.drawable.btn_batt_on);
			((TextView)findViewById(R.id.tvBattery)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		} else
		{
			((ImageView)findViewById(R.id.ivBattery)).setImageResource(R.drawable.btn_batt_off);
			((TextView)findViewById(R.id.tvBattery)).setTextColor(getResources().getColor(R.color.text_color_footer));
		}
		if(selectPos == 2)
		{
			((ImageView)findViewById(R.id.ivApps)).setImageResource(R.drawable.btn_apps_on);
			((TextView)findViewById(R.id.tvApps)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		} else
		{
			((ImageView)findViewById(R.id.ivApps)).setImageResource(R.drawable.btn_apps_off);
			((TextView)findViewById(R.id.tvApps)).setTextColor(getResources().getColor(R.color.text_color_footer));
		}
		if(selectPos == 3)
		{
			((ImageView)findViewById(R.id.ivMode)).setImageResource(R.drawable.btn_mode_on);
			((TextView)findViewById(R.id.tvMode)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		} else
		{
			((ImageView)findViewById(R.id.ivMode)).setImageResource(R.drawable.btn_mode_off);
			((TextView)findViewById(R.id.tvMode)).setTextColor(getResources().getColor(R.color.text_color_footer));
		}
		if(selectPos == 4)
		{
			((ImageView)findViewById(R.id.ivSetting)).setImageResource(R.drawable.btn_setting_on);
			((TextView)findViewById(R.id.tvSetting)).setTextColor(getResources().getColor(R.color.text_color_light_grya));
		} else
		{
			((ImageView)findViewById(R.id.ivSetting)).setImageResource(R.drawable.btn_setting_off);
			((TextView)findViewById(R.id.tvSetting)).setTextColor(getResources().getColor(R.color.text_color_footer));
		}
	}
	

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.llOptimize:
				selectTab(0);
				break;
			case R.id.llBattery:
				selectTab(1);
				break;
			case R.id.llApps:
				selectTab(2);
				break;
			case R.id.llMode:
				selectTab(3);
				break;
			case R.id.llSetting:
				selectTab(4);
				break;
		}
	}
	

	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		//タスクキルを一旦リセットする
	    long lastTaskKillTime = prefs.getLong("pre_key_task_kill_time", 1);
	    long limit = 300000; // 5分
	    // If the last recorded task kill is more than 300000 ms (five minutes) ago,
	    // "pre_key_optimize_add_remaing" is reset to 1. A missing time defaults to 1 ms after the
	    // epoch, so it counts as long ago.
	    if(System.currentTimeMillis() - lastTaskKillTime > limit)
	    {
	    	android.content.SharedPreferences.Editor editPref = prefs.edit();
	    	editPref.putInt("pre_key_optimize_add_remaing", 1);
	    	editPref.commit();
	    }
		
		//バッテリーの状態のブロードキャストを受け取るアクションを追加
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(Intent.ACTION_BATTERY_CHANGED);
	    filter.addAction(Intent.ACTION_POWER_CONNECTED);
	    filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
	    // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
	    // state right after registering.
	    registerReceiver(batteryReceiver, filter);
	}
	


	@Override
	protected void onPause()
	{
		unregisterReceiver(batteryReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	}
	
	
	
	
}
