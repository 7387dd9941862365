/*
 * Settings tab that mirrors preference flags into toggles and status labels and writes toggle
 * changes back. onCreateView wires the click and checked-change listeners and opens the
 * "preBattery" preferences. onResume and every toggle change call refreshViews, which reads the
 * flags, builds the charge-notification summary and counts white-listed apps through the content
 * resolver. Row clicks open other settings screens, the store page, a mail composer, a share sheet
 * or the recommended-apps screen.
 */
package tool.batterysaver.batteryoptimize.fragment;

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

import com.google.android.gms.analytics.HitBuilders;

import jp.pridatra.ilibrary.utils.SystemSettingsHelper;

import apps.batterysaver.fastcharger.BatteryApplication;
import apps.batterysaver.fastcharger.service.BatteryService;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import tool.batterysaver.batteryoptimize.R;
import tool.batterysaver.batteryoptimize.database.AppInfoContract;
import tool.batterysaver.batteryoptimize.service.WatchMemoryService;

public final class SettingsFragment extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ToggleButton showOnStatusBarToggle;
    private ToggleButton plugInOutToggle;
    private ToggleButton batteryDorainToggle;

    private TextView whiteListCountText;
    private TextView chargeNotificationText;
    private TextView chargeNotificationStatusText;

    private LinearLayout rateUsLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout shareAppLayout;
    private LinearLayout moreAppsLayout;

    /**
     * Opened in onCreateView; refreshViews and onCheckedChanged both read it, so neither may run
     * before the view has been created.
     */
    private SharedPreferences preferences;

    public SettingsFragment() { }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_setting, container, false);

        preferences = getActivity().getSharedPreferences("preBattery",
                Context.MODE_PRIVATE);

        LinearLayout tmpLayout = (LinearLayout) v.findViewById(R.id.llTaskKill);
        tmpLayout.setOnClickListener(this);
        tmpLayout = (LinearLayout) v.findViewById(R.id.llChargeNotification);
        tmpLayout.setOnClickListener(this);

        tmpLayout = (LinearLayout) v.findViewById(R.id.llRateUs);
        tmpLayout.setOnClickListener(this);
        tmpLayout = (LinearLayout) v.findViewById(R.id.llFeedback);
        tmpLayout.setOnClickListener(this);
        tmpLayout = (LinearLayout) v.findViewById(R.id.llShareThisApp);
        tmpLayout.setOnClickListener(this);
        tmpLayout = (LinearLayout) v.findViewById(R.id.llMoreApps);
        tmpLayout.setOnClickListener(this);

        showOnStatusBarToggle = (ToggleButton) v.findViewById(R.id.tbShowOnStatusBar);
        showOnStatusBarToggle.setOnCheckedChangeListener(this);
        plugInOutToggle = (ToggleButton) v.findViewById(R.id.tbPlugInOut);
        plugInOutToggle.setOnCheckedChangeListener(this);
        batteryDorainToggle = (ToggleButton) v.findViewById(R.id.tbBatteryDorain);
        batteryDorainToggle.setOnCheckedChangeListener(this);

        chargeNotificationText = (TextView) v.findViewById(R.id.tvChargeNotification);
        chargeNotificationStatusText = (TextView) v.findViewById(R.id.tvChargeNotificationStatus);

        whiteListCountText = (TextView) v.findViewById(R.id.tvWhiteListCount);

        // The four link rows are kept in fields so onClick can reach them; they are the same views
        // registered for clicks above.
        rateUsLayout = (LinearLayout) v.findViewById(R.id.llRateUs);
        feedbackLayout = (LinearLayout) v.findViewById(R.id.llFeedback);
        shareAppLayout = (LinearLayout) v.findViewById(R.id.llShareThisApp);
        moreAppsLayout = (LinearLayout) v.findViewById(R.id.llMoreApps);

        return v;
    }

    private void refreshViews() {
        // The three toggles default to true when no value is stored. If a stored value differs
        // from a toggle's current state, setChecked fires onCheckedChanged, which writes the value
        // back and may show or hide the notification or start or stop the watch service.
        showOnStatusBarToggle.setChecked(preferences.getBoolean("pre_key_setting_show_on_status_bar", true));
        plugInOutToggle.setChecked(preferences
                .getBoolean("pre_key_setting_pulg_in_out_notification", true));
        batteryDorainToggle.setChecked(preferences.getBoolean("pref_key_key_battery_dorain", true));

        // The summary starts with a 3-character prefix, so every length check below passes and
        // each level after the first one checked gets a leading space. The 20% low-battery flag
        // defaults to on, so with only defaults the text becomes " -  20%", length 7.
        String chargeStatus = " - ";
        if (preferences.getBoolean("intent_extra_charge_battery_30", false)) {
            chargeStatus += "30%";
        }

        if (preferences.getBoolean("intent_extra_charge_battery_50", false)) {
            if (chargeStatus.length() > 0) {
                chargeStatus += " ";
            }
            chargeStatus += "50%";
        }

        if (preferences.getBoolean("intent_extra_charge_battery_70", false)) {
            if (chargeStatus.length() > 0) {
                chargeStatus += " ";
            }
            chargeStatus += "70%";
        }

        if (preferences.getBoolean("intent_extra_charge_battery_100", false)) {
            if (chargeStatus.length() > 0) {
                chargeStatus += " ";
            }
            chargeStatus += "100%";
        }

        if (preferences.getBoolean("intent_extra_low_battery_20", true)) {
            if (chargeStatus.length() > 0) {
                chargeStatus += " ";
            }
            chargeStatus += "20%";
        }

        if (preferences.getBoolean("intent_extra_low_battery_10", false)) {
            if (chargeStatus.length() > 0) {
                chargeStatus += " ";
            }
            chargeStatus += "10%";
        }

        // Longer than the " - " prefix means at least one level is enabled
        if (chargeStatus.length() > 4) {
            // With nothing enabled the summary stays " - " (length 3) and the off branch runs; any
            // single level makes it at least 6 characters, as in " - 30%".
            chargeNotificationText
                    .setText(getString(R.string.text_setting_on));
            chargeNotificationStatusText.setText(chargeStatus);
            chargeNotificationText
                    .setTextColor(getResources().getColor(R.color.text_color_blue));
            chargeNotificationStatusText
                    .setTextColor(getResources()
                            .getColor(R.color.text_color_blue));
        } else {
            chargeNotificationText
                    .setText(getString(R.string.text_setting_off));
            chargeNotificationText
                    .setTextColor(getResources()
                            .getColor(R.color.text_color_light_grya));
            chargeNotificationStatusText.setText("1.0");
        }

        // Counts every row behind the white-list URI; if the query returns null, the previous
        // count text is left as it was.
        Cursor cursor = getActivity().getContentResolver().query(
                AppInfoContract.getWhiteListUri(),
                null, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            String formatCountText = getString(R.string.text_format_whitelist_count2) + " ";
            whiteListCountText.setText(String.format(formatCountText, count));
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume so the toggles and labels show the stored state each time the
        // tab returns; this is also the first refresh after onCreateView.
        refreshViews();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        rateUsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);

        switch (view.getId()) {
            case R.id.llTaskKill:
                ActivityLauncher.startSettingTaskKillActivity(getActivity());
                break;
            case R.id.llChargeNotification:
                ActivityLauncher.startChargeNotificationSettings(getActivity());
                break;
            case R.id.llRateUs:
                // Opens the store entry for this app's own package through the market scheme.
                SystemSettingsHelper.openUrl(getActivity(), "market://details?id="
                        + getActivity().getPackageName());
                break;
            case R.id.llFeedback:
                String title = getString(R.string.text_feedback_title);
                // If no activity handles the mailto intent, the exception is caught and the click
                // has no effect.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:feedback@mail.example?subject="
                            + title));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can send mail
                }
                break;
            case R.id.llShareThisApp:
                // The share text is the localized message followed by the store link for this
                // package.
                String share = String.format(getString(R.string.text_share_apps)
                        + "market://details?id="
                        + getActivity().getPackageName());
                SystemSettingsHelper.shareText(getActivity(), share);
                break;
            case R.id.llMoreApps:
                // The analytics event and the recommended-apps screen happen only when the locale
                // is not Japanese.
                if (BatteryUtils.isJapaneseLocale()) {
                    getActivity();
                } else {
                    ((BatteryApplication) getActivity()
                            .getApplication()).getTracker()
                            .send(new HitBuilders.EventBuilder()
                            .setCategory("MoreApps In")
                            .setAction("MoreAPPS画面を表示するためのボタンをタップした回数")
                            .setLabel("1.0")
                            .build());
                    ActivityLauncher.startRecommendAppActivity(getActivity());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One editor collects the change for whichever toggle fired. commit writes it
        // synchronously before refreshViews rereads the preferences, so each toggle is set to the
        // value it already has and this listener is not re-entered.
        SharedPreferences.Editor editor = preferences.edit();
        switch (buttonView.getId()) {
            case R.id.tbShowOnStatusBar:
                editor.putBoolean("pre_key_setting_show_on_status_bar", isChecked);
                if (isChecked) {
                    // The notification is shown or removed only when BatteryService has a live
                    // instance; otherwise only the preference changes.
                    if (BatteryService.getInstance() != null) {
                        BatteryService.getInstance().showNotification();
                    }
                } else {
                    if (BatteryService.getInstance() != null) {
                        BatteryService.stopNotification();
                    }
                }
                break;
            case R.id.tbPlugInOut:
                editor.putBoolean("pre_key_setting_pulg_in_out_notification", isChecked);
                break;
            case R.id.tbBatteryDorain:
                editor.putBoolean("pref_key_key_battery_dorain", isChecked);
                // Turning the drain toggle on starts WatchMemoryService and turning it off stops
                // it, both through the same explicit intent.
                Intent intent = new Intent(getActivity(), WatchMemoryService.class);
                if (!isChecked) {
                    getActivity().stopService(intent);
                } else {
                    getActivity().startService(intent);
                }
                break;

            default:
                break;
        }
        editor.commit();

        refreshViews();
    }
}
