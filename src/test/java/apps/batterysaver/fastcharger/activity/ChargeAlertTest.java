/*
 * Checks the charge notification settings screen, the alarm BatteryService raises when the level
 * crosses an enabled percentage, and the popup on plugging in and out. Battery changes go through
 * Host.battery after runService has started the service. Each started activity is taken from the
 * application's shadow queue and run with Host.start, so a test sees one started intent per event
 * and null when none was asked for. The chosen alarm sound is kept in the preBattery preferences
 * under pre_key_select_alarm_file_path.
 */
package apps.batterysaver.fastcharger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import apps.batterysaver.fastcharger.Host;
import apps.batterysaver.fastcharger.service.BatteryService;
import jp.pridatra.ilibrary.utils.GSoundChoice;
import tool.batterysaver.batteryoptimize.R;

/** Charge alerts: their settings, the alarm with its chosen sound, and the plug-in/out popup. */
@RunWith(RobolectricTestRunner.class)
public class ChargeAlertTest {

    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    private static void runService(int level, int status) throws Exception {
        // The AC plug source is set only while charging, so a discharging battery reports no plug.
        Host.battery(level, status, status == CHARGING ? BatteryManager.BATTERY_PLUGGED_AC : 0);
        // the splash and the main screen both ask for the service
        BatteryService.start(Host.app());
        BatteryService.start(Host.app());
        // Runs the queued start requests, leaving a service that is listening when the battery
        // changes next.
        Host.runStartedServices();
    }

    /** The alarm dialog the service asked for, or null. */
    private static AlarmDialog nextAlarm() throws Exception {
        // Null when nothing was started, so assertNull(nextAlarm()) shows that no alarm was asked
        // for.
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        return intent == null ? null : (AlarmDialog) Host.start(intent);
    }

    @Test
    public void settingsToggleTheSixLevelsAndStoreTheChosenSound() throws Exception {
        Activity main = Host.launch();
        main.findViewById(R.id.llSetting).performClick();
        Host.idle();
        main.findViewById(R.id.llChargeNotification).performClick();
        Activity settings = Host.startNext(main);
        assertTrue(settings instanceof SettingChargeNotificationActivity);

        int[] rows = {R.id.ll100Persent, R.id.ll70Persent, R.id.ll50Persent, R.id.ll30Persent, R.id.ll20Persent, R.id.ll10Persent};
        int[] boxes = {R.id.ivCheck100, R.id.ivCheck70, R.id.ivCheck50, R.id.ivCheck30, R.id.ivCheck20, R.id.ivCheck10};
        int[] labels = {R.id.tv100Persent, R.id.tv70Persent, R.id.tv50Persent, R.id.tv30Persent, R.id.tv20Persent, R.id.tv10Persent};
        // Only 100 % and 20 % start enabled, matching the settings tab's " - 100% 20%".
        boolean[] on = {true, false, false, false, true, false};
        int blue = settings.getResources().getColor(R.color.text_color_blue);
        for (int i = 0; i < 6; i++) {
            // Two rounds per row: check, click and flip the expectation, then check and click
            // back, so each row ends as it began; 70 % goes from off to on and back to off.
            for (int round = 0; round < 2; round++) {
                int box = shadowOf(((ImageView) settings.findViewById(boxes[i])).getDrawable()).getCreatedFromResId();
                assertEquals(on[i] ? R.drawable.mode_selected_box : R.drawable.mode_unselected_box, box);
                // A label is blue exactly when its level is enabled.
                assertEquals(on[i], ((TextView) settings.findViewById(labels[i])).getCurrentTextColor() == blue);
                settings.findViewById(rows[i]).performClick();
                on[i] = !on[i];
            }
        }

        // the alarm sound: GSoundChoice, then the ringtone picker
        settings.findViewById(R.id.llAlarmSound).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivityForResult().intent;
        GSoundChoice choice = (GSoundChoice) Host.start(choose);
        // The first item of the sound choice dialog leads to the ringtone picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent picker = shadowOf(choice).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // The picker's result goes to GSoundChoice, and its own result is then handed back to the
        // settings screen, which stores the uri.
        shadowOf(choice).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        shadowOf(settings).receiveResult(choose, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals(sound.toString(), settings.getSharedPreferences("preBattery", 0)
                .getString("pre_key_select_alarm_file_path", null));
    }

    @Test
    public void alarmRingsTheChosenSoundWhenAnEnabledLevelIsCrossed() throws Exception {
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // Registers the uri's media info (60 s long, no preparation delay) so the shadow player
        // can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Host.app().getSharedPreferences("preBattery", 0).edit()
                .putString("pre_key_select_alarm_file_path", sound.toString())
                .putBoolean("intent_extra_charge_battery_70", true).commit();
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);

        // charging upward across 70 % (enabled) rings; across 50 % (not enabled) does not
        runService(68, CHARGING);
        Host.battery(70, CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        AlarmDialog alarm = nextAlarm();
        assertEquals(70, alarm.getIntent().getIntExtra("intent_extra_battery_chage_persent", 0));
        Host.idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(alarm.mediaPlayer).getState());
        assertTrue("rings until the user leaves", !alarm.isFinishing());
        assertTrue(shadowOf(nm).getNotification(R.id.notification_id_chargin_status).tickerText.toString().contains("70"));
        // The charge status notification opens SplashActivity when tapped.
        assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(nm).getNotification(R.id.notification_id_chargin_status)
                .contentIntent).getSavedIntent().getComponent().getClassName());
        // Going from 40 to 55 crosses 50 %, which is off, so no alarm follows.
        Host.battery(40, CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        Host.battery(55, CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertNull(nextAlarm());

        // discharging downward across 20 % rings, without a chosen sound no sound plays
        Host.app().getSharedPreferences("preBattery", 0).edit().remove("pre_key_select_alarm_file_path").commit();
        // At 21 % discharging nothing has been crossed yet; the drop to 20 % crosses the
        // default-on 20 % level.
        Host.battery(21, DISCHARGING, 0);
        assertNull(nextAlarm());
        Host.battery(20, DISCHARGING, 0);
        alarm = nextAlarm();
        assertEquals(20, alarm.getIntent().getIntExtra("intent_extra_battery_chage_persent", 0));
        // With the sound path removed there is either no player or one that was not started.
        assertTrue(alarm.mediaPlayer == null || shadowOf(alarm.mediaPlayer).getState() != ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void plugInAndOutShowTheirPopupWhileSwitchedOn() throws Exception {
        runService(60, DISCHARGING);
        // Plugging in makes the service start PlugInOutActivity, which shows its toast and
        // finishes.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Host.idle();
        Activity popup = Host.start(shadowOf(Host.app()).getNextStartedActivity());
        Host.idle();
        assertTrue(popup instanceof PlugInOutActivity);
        View in = ShadowToast.getLatestToast().getView();
        // The plug-in toast has tvHourTime visible.
        assertEquals(View.VISIBLE, in.findViewById(R.id.tvHourTime).getVisibility());
        assertTrue(popup.isFinishing());

        Host.app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        Host.idle();
        Host.start(shadowOf(Host.app()).getNextStartedActivity());
        Host.idle();
        View out = ShadowToast.getLatestToast().getView();
        // The unplug toast fills both tvHour and tvAddMinuits.
        assertTrue(((TextView) out.findViewById(R.id.tvHour)).getText().length() > 0);
        assertTrue(((TextView) out.findViewById(R.id.tvAddMinuits)).getText().length() > 0);

        // With the switch off the popup still starts, but it finishes without a toast.
        Host.app().getSharedPreferences("preBattery", 0).edit().putBoolean("pre_key_setting_pulg_in_out_notification", false).commit();
        Toast last = ShadowToast.getLatestToast();
        Host.app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Host.idle();
        Activity quiet = Host.start(shadowOf(Host.app()).getNextStartedActivity());
        Host.idle();
        assertTrue(quiet.isFinishing());
        // The latest toast is still the one saved before, so no new toast was shown.
        assertTrue(last == ShadowToast.getLatestToast());
        assertNull("one popup each time", shadowOf(Host.app()).getNextStartedActivity());
    }
}
