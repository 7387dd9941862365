/*
 * Settings tab that shows flags from the "preBattery" preferences as toggles and summary text, and
 * writes changes back to them. onCreateView must run first, because it opens the preferences and
 * caches the views that refreshSettings and both listeners use. onResume and every toggle change
 * call refreshSettings, which re-reads the preferences and counts white-list rows through the
 * content resolver. Row clicks open other screens, the store page, an email composer or a share
 * sheet. Toggle changes save a flag and show or remove the service notification, or start or stop
 * WatchMemoryService.
 */
package apps.batterysaver.fastcharger.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.service.BatteryService;
import apps.batterysaver.fastcharger.service.WatchMemoryService;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.BatteryUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.pridatra.ilibrary.utils.SystemSettingsHelper;

import tool.batterysaver.batteryoptimize.R;

public final class SettingTabFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private LinearLayout rateUsLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout shareAppLayout;
	private LinearLayout moreAppsLayout;
	private ToggleButton showOnStatusBarToggle;
	private ToggleButton plugInOutToggle;
	private ToggleButton batteryDrainToggle;
	private TextView chargeNotificationText;
	private TextView chargeNotificationStatus;
	/**
	 * Opened in onCreateView and null until then, so refreshSettings and onCheckedChanged depend
	 * on the view having been created.
	 */
	private SharedPreferences preferences;
	private TextView whiteListCountText;

public SettingTabFragment()
{
}

public void onCreate(Bundle bundle)
{
    super.onCreate(bundle);
}

public static SettingTabFragment newInstance()
{
    return new SettingTabFragment();
}

public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
    View v = inflater.inflate(R.layout.fragment_tab_setting, container, false);
    preferences = getActivity().getSharedPreferences("preBattery", Context.MODE_PRIVATE);
    // All six rows route to this fragment's onClick, which tells them apart by view id.
    v.findViewById(R.id.llTaskKill).setOnClickListener(this);
    v.findViewById(R.id.llChargeNotification).setOnClickListener(this);
    v.findViewById(R.id.llRateUs).setOnClickListener(this);
    v.findViewById(R.id.llFeedback).setOnClickListener(this);
    v.findViewById(R.id.llShareThisApp).setOnClickListener(this);
    v.findViewById(R.id.llMoreApps).setOnClickListener(this);
    // The three toggles route to onCheckedChanged, which saves their state under the same keys
    // that refreshSettings reads.
    showOnStatusBarToggle = (ToggleButton)v.findViewById(R.id.tbShowOnStatusBar);
    showOnStatusBarToggle.setOnCheckedChangeListener(this);
    plugInOutToggle = (ToggleButton)v.findViewById(R.id.tbPlugInOut);
    plugInOutToggle.setOnCheckedChangeListener(this);
    batteryDrainToggle = (ToggleButton)v.findViewById(R.id.tbBatteryDorain);
    batteryDrainToggle.setOnCheckedChangeListener(this);
    chargeNotificationText = (TextView)v.findViewById(R.id.tvChargeNotification);
    chargeNotificationStatus = (TextView)v.findViewById(R.id.tvChargeNotificationStatus);
    whiteListCountText = (TextView)v.findViewById(R.id.tvWhiteListCount);
    rateUsLayout = (LinearLayout)v.findViewById(R.id.llRateUs);
    feedbackLayout = (LinearLayout)v.findViewById(R.id.llFeedback);
    shareAppLayout = (LinearLayout)v.findViewById(R.id.llShareThisApp);
    moreAppsLayout = (LinearLayout)v.findViewById(R.id.llMoreApps);
    return v;
}

/**
 * Syncs the toggles and texts with the stored preferences and the white-list size. Calling
 * setChecked with a state that differs from the current one fires onCheckedChanged, which writes
 * the same value back and calls this method again.
 */
private void refreshSettings()
{
    boolean showOnStatusBar = preferences.getBoolean("pre_key_setting_show_on_status_bar", true);
    showOnStatusBarToggle.setChecked(showOnStatusBar);
    boolean plugInOut = preferences.getBoolean("pre_key_setting_pulg_in_out_notification", true);
    plugInOutToggle.setChecked(plugInOut);
    boolean batteryDrainCheck = preferences.getBoolean("pref_key_key_battery_dorain", true);
    batteryDrainToggle.setChecked(batteryDrainCheck);
    // Builds a summary of the enabled thresholds after the three-character prefix " - ". The
    // length > 3 checks add a separating space only once a value has already been appended. With
    // no keys stored, the defaults give " - 100% 20%".
    String chargeNotifyText = " - ";
    if (preferences.getBoolean("intent_extra_charge_battery_30", false))
        chargeNotifyText = " - " + "30%";
    if (preferences.getBoolean("intent_extra_charge_battery_50", false))
    {
        if (chargeNotifyText.length() > 3)
            chargeNotifyText = chargeNotifyText + " ";
        chargeNotifyText = chargeNotifyText + "50%";
    }
    if (preferences.getBoolean("intent_extra_charge_battery_70", false))
    {
        if (chargeNotifyText.length() > 3)
            chargeNotifyText = chargeNotifyText + " ";
        chargeNotifyText = chargeNotifyText + "70%";
    }
    if (preferences.getBoolean("intent_extra_charge_battery_100", true))
    {
        if (chargeNotifyText.length() > 3)
            chargeNotifyText = chargeNotifyText + " ";
        chargeNotifyText = chargeNotifyText + "100%";
    }
    if (preferences.getBoolean("intent_extra_low_battery_20", true))
    {
        if (chargeNotifyText.length() > 3)
            chargeNotifyText = chargeNotifyText + " ";
        chargeNotifyText = chargeNotifyText + "20%";
    }
    if (preferences.getBoolean("intent_extra_low_battery_10", false))
    {
        if (chargeNotifyText.length() > 3)
            chargeNotifyText = chargeNotifyText + " ";
        chargeNotifyText = chargeNotifyText + "10%";
    }
    // Any appended value makes the text at least six characters long, so a length above 4 means at
    // least one threshold is on, and the row shows the on state in blue.
    if (chargeNotifyText.length() > 4)
    {
        chargeNotificationText.setText(getString(R.string.text_setting_on));
        chargeNotificationStatus.setText(chargeNotifyText);
        chargeNotificationText.setTextColor(getResources().getColor(R.color.text_color_blue));
        chargeNotificationStatus.setTextColor(getResources().getColor(R.color.text_color_blue));
    }
    else
    {
        chargeNotificationText.setText(getString(R.string.text_setting_off));
        chargeNotificationText.setTextColor(getResources().getColor(R.color.text_color_light_grya));
        chargeNotificationStatus.setText("1.1");
    }
    // Shows the number of rows returned for the white-list URI; a null cursor leaves the previous
    // count text in place.
    Cursor cursor = getActivity().getContentResolver().query(AppInfo.getWhiteListUri(), null, null, null, null);
    if (cursor != null)
    {
        int cnt = cursor.getCount();
        whiteListCountText.setText(String.format(getString(R.string.text_format_whitelist_count2) + " ", new Object[] {
            Integer.valueOf(cnt)
        }));
        cursor.close();
    }
}

/**
 * Re-reads the preferences and white-list count each time the tab resumes, including on return
 * from the screens that onClick opens.
 */
public void onResume()
{
    refreshSettings();
    super.onResume();
}

public void onDestroy()
{
    super.onDestroy();
}

/**
 * Dispatches on the clicked view's id; an id not listed does nothing.
 */
public void onClick(View view)
{
    rateUsLayout.setOnClickListener(this);
    feedbackLayout.setOnClickListener(this);
    shareAppLayout.setOnClickListener(this);
    moreAppsLayout.setOnClickListener(this);
    switch(view.getId())
    {
    case R.id.llTaskKill:
        		ActivityLauncher.startSettingTaskKillActivity(getActivity());
        break;
    case R.id.llChargeNotification:
        		ActivityLauncher.startChargeNotificationSettings(getActivity());
        break;
    case R.id.llRateUs:
        		// Opens the store page for this app's own package name through a market: URL.
        		SystemSettingsHelper.openUrl(getActivity(), "market://details?id=" + getActivity().getPackageName());
        break;
    case R.id.llFeedback:
        		String subject = getString(R.string.text_feedback_title);
				// ActivityNotFoundException is swallowed, so when no app handles the mailto intent
				// the click has no effect.
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:support@app.example?subject=" + subject));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {}
        break;
    case R.id.llShareThisApp:
    		// Shares the text_share_apps string followed by this app's store URL.
    		SystemSettingsHelper.shareText(getActivity(), String.format(getString(R.string.text_share_apps) + "market://details?id=" + getActivity().getPackageName(), new Object[0]));
    	break;
    case R.id.llMoreApps:
    	// Under a Japanese locale nothing happens. Otherwise an analytics event is sent and the
    	// recommended-apps screen is opened.
    	if (BatteryUtils.isJapaneseLocale())
    	{
    	}
    	else
    	{
	        BatteryApplication application = (BatteryApplication)getActivity().getApplication();
	        Tracker tracker = application.getTracker();
	        tracker.send((new HitBuilders.EventBuilder()).setCategory("MoreApps In").setAction("MoreAPPS\u753b\u9762\u3092\u8868\u793a\u3059\u308b\u305f\u3081\u306e\u30dc\u30bf\u30f3\u3092\u30bf\u30c3\u30d7\u3057\u305f\u56de\u6570").setLabel("1.1").build());
	
	        ActivityLauncher.startRecommendAppActivity(getActivity());
    	}
        break;
    default:
        break;
    }
}

/**
 * Saves the changed toggle under its preference key, applies any side effect, commits, and then
 * redraws through refreshSettings.
 */
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
{
    android.content.SharedPreferences.Editor editor = preferences.edit();
    switch(buttonView.getId())
    {
    case R.id.tbShowOnStatusBar:
        editor.putBoolean("pre_key_setting_show_on_status_bar", isChecked);
        // The notification is shown or removed only while BatteryService has a live instance; the
        // preference is saved either way.
        if (isChecked) {
            if (BatteryService.getInstance() != null)
                (BatteryService.getInstance()).showNotification();
        } else {
            if (BatteryService.getInstance() != null)
                BatteryService.stopNotification();
        }
        break;
    case R.id.tbPlugInOut:
        editor.putBoolean("pre_key_setting_pulg_in_out_notification", isChecked);
        break;
    case R.id.tbBatteryDorain:
        editor.putBoolean("pref_key_key_battery_dorain", isChecked);
        {
            // Turning the drain toggle off stops WatchMemoryService and turning it on starts it;
            // starting an already-running service just delivers another start command.
            Intent intent = new Intent(getActivity(), WatchMemoryService.class);
            if (!isChecked)
                getActivity().stopService(intent);
            else
                getActivity().startService(intent);
        }
        break;
    default:
        break;
    }
    // commit writes synchronously before refreshSettings re-reads the same preferences, so the
    // redraw sees the new value.
    editor.commit();
    refreshSettings();
}
}
