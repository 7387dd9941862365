/*
 * Drives the settings tab of the main screen and the task-kill screen it opens, checking stored
 * preferences, the status bar notification and the intents each row starts, then boots the device
 * to test WatchMemoryService's low-memory warning. Each test starts from Host.freshProcess(), and
 * prefs and notes read the same preference file and notification manager the app writes to. Boot
 * tests collect the services they start in services so tearDown can destroy them.
 * freeMemoryPerMille must run before the boot so that the watcher's check reads the faked memory
 * info.
 */
package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import apps.batterysaver.fastcharger.activity.MainActivity;
import apps.batterysaver.fastcharger.activity.SettingChargeNotificationActivity;
import apps.batterysaver.fastcharger.activity.SettingTaskKillActivity;
import apps.batterysaver.fastcharger.activity.WhiteListActivity;
import apps.batterysaver.fastcharger.recommend.RecommendAppActivity;
import apps.batterysaver.fastcharger.service.WatchMemoryService;
import tool.batterysaver.batteryoptimize.R;

/** The settings tab, the task-kill screen and the low-memory warning of WatchMemoryService. */
@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {

    /**
     * Services created by the boot tests, kept so tearDown can destroy each of them after the
     * test.
     */
    private final List<Service> services = new ArrayList<Service>();
    private SharedPreferences prefs;
    private ShadowNotificationManager notes;

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
        prefs = Host.app().getSharedPreferences("preBattery", Context.MODE_PRIVATE);
        notes = shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        for (Service s : services) s.onDestroy(); // stops the memory watcher's timer
    }

    private Activity settingTab() throws Exception {
        // Battery at 75 % and discharging with no plug source, set before the launch so the app
        // starts from a known state.
        Host.battery(75, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        Activity main = Host.launch();
        click(main, R.id.llSetting);
        // the tab's drain switch (on) starts the memory watcher; left unstarted here
        assertTrue(startedServices().contains(WatchMemoryService.class.getName()));
        return main;
    }

    /**
     * Drains the queue of started-service intents: each getNextStartedService call removes one, so
     * a second call right after returns an empty list and only starts made since the last drain
     * are seen.
     */
    private static List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        Intent i;
        while ((i = shadowOf(Host.app()).getNextStartedService()) != null) names.add(i.getComponent().getClassName());
        return names;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.idle();
    }

    private void boot() throws Exception {
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idle();
    }

    /** Free memory as a share of the device's real total (MemTotal, the first line of /proc/meminfo). */
    private static void freeMemoryPerMille(long perMille) throws Exception {
        BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"));
        // MemTotal is given in kB, so the second whitespace field times 1024 gives bytes; for
        // "MemTotal: 8000000 kB" total is 8,192,000,000.
        long total = Long.parseLong(r.readLine().split("\\s+")[1]) * 1024;
        r.close();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // With perMille 195, availMem is 19.5 % of total, so 80.5 % is used, which the watcher's
        // text shows as 81 %.
        info.availMem = total * perMille / 1000;
        info.totalMem = total;
        shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Boots the device; runs the services started then and waits past the watcher's first check (10 s). */
    private void bootAndWaitForCheck() throws Exception {
        boot();
        services.addAll(Host.runStartedServices());
        // The watcher must be the last service the boot started, so it is the last entry of
        // services.
        assertEquals(WatchMemoryService.class, services.get(services.size() - 1).getClass());
        long end = System.currentTimeMillis() + 13000;
        while (notes.getNotification(300) == null && System.currentTimeMillis() < end) Host.settle(200);
        // A further settle after the loop, whichever way it ended, so work queued by the check
        // runs before the assertions.
        Host.settle(300);
    }

    @Test
    public void settingTabRowsAndSwitches() throws Exception {
        Activity main = settingTab();
        // Id 1 is the status bar notification, present while its switch is at its default of on.
        assertNotNull(notes.getNotification(1));
        assertEquals("ON", ((TextView) main.findViewById(R.id.tvChargeNotification)).getText().toString());
        // the notice screen's defaults: 100 % and 20 % on, one space between them
        assertEquals(" - 100% 20%", ((TextView) main.findViewById(R.id.tvChargeNotificationStatus)).getText().toString());
        assertEquals("0 apps", ((TextView) main.findViewById(R.id.tvWhiteListCount)).getText().toString().trim());

        click(main, R.id.tbShowOnStatusBar);
        // The default passed here is true, so false proves that the click stored false.
        assertFalse(prefs.getBoolean("pre_key_setting_show_on_status_bar", true));
        // Turning the switch off cancels notification 1, and the second click brings it back.
        assertNull(notes.getNotification(1));
        click(main, R.id.tbShowOnStatusBar);
        assertNotNull(notes.getNotification(1));

        click(main, R.id.tbPlugInOut);
        assertFalse(prefs.getBoolean("pre_key_setting_pulg_in_out_notification", true));

        // the drain warning off stops the watcher, and the next boot does not start it
        click(main, R.id.tbBatteryDorain);
        assertFalse(prefs.getBoolean("pref_key_key_battery_dorain", true));
        // Turning the drain switch off asked for the watcher to be stopped.
        assertEquals(WatchMemoryService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
        boot();
        // settingTab already drained the start queue, so an empty list means this boot started no
        // service.
        assertTrue(startedServices().isEmpty());

        click(main, R.id.llChargeNotification);
        assertEquals(SettingChargeNotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String market = "market://details?id=" + main.getPackageName();
        click(main, R.id.llRateUs);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(market, rate.getDataString());

        click(main, R.id.llFeedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));

        click(main, R.id.llShareThisApp);
        // Sharing goes through a chooser, so the send intent is the chooser's EXTRA_INTENT; its
        // text is the share string followed directly by the store link.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.text_share_apps) + market, share.getStringExtra(Intent.EXTRA_TEXT));

        click(main, R.id.llMoreApps);
        assertEquals(RecommendAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Locale locale = Locale.getDefault();
        // Under a Japanese default locale the More apps row starts no activity.
        Locale.setDefault(Locale.JAPAN);
        try {
            click(main, R.id.llMoreApps);
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Restored in finally so that later tests run under the original locale even if the
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void taskKillRowOpensItsScreenWithSwitchAndWhiteList() throws Exception {
        Activity main = settingTab();
        click(main, R.id.llTaskKill);
        Activity screen = Host.startNext(main);
        assertTrue(screen instanceof SettingTaskKillActivity);
        TextView state = (TextView) screen.findViewById(R.id.tvTaskKill);
        assertTrue(((CompoundButton) screen.findViewById(R.id.tbTaskKill)).isChecked());
        assertEquals("ON", state.getText().toString());

        click(screen, R.id.tbTaskKill);
        assertFalse(prefs.getBoolean("pre_key_setting_task_kill", true));
        assertEquals("OFF", state.getText().toString());

        click(screen, R.id.llWhiteList);
        assertTrue(Host.startNext(screen) instanceof WhiteListActivity);
    }

    @Test
    public void bootStartsWatcherThatWarnsOfLowMemoryAndOpensMain() throws Exception {
        freeMemoryPerMille(195);
        bootAndWaitForCheck();
        Notification n = notes.getNotification(300);
        assertNotNull(n);
        assertEquals("Memory is 81% used. Tap to optimize.", shadowOf(n).getContentText().toString());
        // The watcher stores the time of its warning under pref_key_battery_dorain_title, and that
        // time must fall within the last minute.
        assertTrue(prefs.getLong("pref_key_battery_dorain_title", 0) > System.currentTimeMillis() - 60000);

        // Sending the warning's content intent stands for a tap; the intent it starts carries
        // isFromNotification and opens MainActivity.
        n.contentIntent.send();
        Host.idle();
        Intent tap = shadowOf(Host.app()).getNextStartedActivity();
        assertTrue(tap.getBooleanExtra("isFromNotification", false));
        assertTrue(Host.start(tap) instanceof MainActivity);
    }

    @Test
    public void noWarningAboveTwentyPercentFreeNorWithin180MinutesOfTheLast() throws Exception {
        // 205 per mille is 20.5 % free, above the 20 % limit, so the first boot posts no warning.
        freeMemoryPerMille(205);
        bootAndWaitForCheck();
        assertNull(notes.getNotification(300));
        services.remove(0).onDestroy();   // the device restarts
        Host.freshProcess();

        freeMemoryPerMille(195);
        // The last warning is set 179 minutes back, inside the 180-minute window, so this boot
        // with 19.5 % free still posts nothing.
        prefs.edit().putLong("pref_key_battery_dorain_title", System.currentTimeMillis() - 179 * 60000L).commit();
        bootAndWaitForCheck();
        assertNull(notes.getNotification(300));
    }
}
