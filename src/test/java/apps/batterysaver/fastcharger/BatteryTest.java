/*
 * Drives the app's battery screens under Robolectric and checks the battery tab, the status-bar
 * notification and the home-screen widget. Each test sends sticky battery broadcasts through Host
 * and then checks the views. Expected times come from calling TimeEstimator with the same level
 * and plug values, so the tests check that those figures reach the screen and not the estimate
 * itself. Each test starts with Host.freshProcess so that no service instance or database from an
 * earlier test is reused. Host.settle lets timers and background threads run in real time, while
 * Host.idle only drains the main looper.
 */
package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import apps.batterysaver.fastcharger.activity.SplashActivity;
import apps.batterysaver.fastcharger.service.BatteryService;
import apps.batterysaver.fastcharger.util.TimeEstimator;
import apps.batterysaver.fastcharger.widget.BatteryInfoWidget;
import tool.batterysaver.batteryoptimize.R;

/** Battery monitoring: the battery tab, the status-bar notification and the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    /**
     * BatteryManager codes passed as the status and plugged extras of Host.battery. A plugged
     * value of 0 means the device runs on battery.
     */
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;

    @Before
    public void setUp() throws Exception {
        // Must run before any launch. It drops the kept service controllers and the static
        // instances, and sets brightness 102 (manual), a 30 s timeout and rotation off, which
        // later assertions count from.
        Host.freshProcess();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if
        // nothing under root has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int image(View root, int id) {
        // Robolectric remembers the resource id a drawable was loaded from, so comparing it with
        // an R.drawable id shows which icon is displayed.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action) {
        // Down time and event time are the same and the point is (1,1). The view's own touch
        // handling receives the event, which performClick would skip.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static String firstUsageTime(View tab) {
        // Reads the usage-time text of the grid's first attached cell. It fails if the grid has
        // not laid out any child.
        return text(((GridView) tab.findViewById(R.id.gvBatteryItem)).getChildAt(0), R.id.tvRemingTime);
    }

    @Test
    public void batteryTabFollowsTheBatteryAndItsPanelOpensAndCloses() throws Exception {
        // The sticky broadcast already exists when the app registers its receiver during launch.
        Host.battery(75, DISCHARGING, 0);
        // Settling 0 ms after the splash hands over leaves the tab still counting up toward 75
        // when the next broadcast arrives.
        Activity main = Host.launch(0);
        // plugged into AC at 40 % while the tab still counts up to 75: the service tells the tab
        Host.battery(40, CHARGING, AC);
        // The 2000 ms settle lets the tab switch and any count-up finish before the values are
        // read.
        main.findViewById(R.id.llBattery).performClick();
        Host.settle(2000);
        // The root view of the grid is the window's root, so the lookups below search the whole
        // screen.
        View tab = main.findViewById(R.id.gvBatteryItem).getRootView();
        // Index 0 holds hours and index 1 holds minutes. The tab shows each as two digits, so 3
        // would read "03".
        Integer[] toFull = TimeEstimator.getRemainingTime(AC, 40);
        assertEquals("40", text(tab, R.id.tvBigBatteryPersent2));
        assertEquals("40", text(tab, R.id.tvCenterBatteryPersent));
        assertEquals(main.getString(R.string.text_status_charging), text(tab, R.id.tvStatus));
        assertEquals(String.format("%02d", toFull[0]), text(tab, R.id.tvHourNum2));
        assertEquals(String.format("%02d", toFull[1]), text(tab, R.id.tvMinutesNum2));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llChargingTyu).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.llNoChargingTyu).getVisibility());
        assertEquals(R.drawable.img_stage_2, image(tab, R.id.ivChargingStatsImg));

        // unplugged at 75 %: the time left
        Host.battery(75, DISCHARGING, 0);
        // Host.battery has already drained the looper once; this drains anything the receiver
        // posted while it ran.
        Host.idle();
        Integer[] left = TimeEstimator.getEstimatedTime(main, 75, 100);
        assertEquals("75", text(tab, R.id.tvBigBatteryPersent2));
        assertEquals(main.getString(R.string.text_status_remaing), text(tab, R.id.tvStatus));
        assertEquals(String.format("%02d", left[0]), text(tab, R.id.tvHourNum2));
        assertEquals(String.format("%02d", left[1]), text(tab, R.id.tvMinutesNum2));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llNoChargingTyu).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.llChargingTyu).getVisibility());
        // The usage grid always lists 12 entries, whatever the level.
        assertEquals(12, ((GridView) tab.findViewById(R.id.gvBatteryItem)).getAdapter().getCount());

        // the left panel opens on a tap, its usage times follow the battery, and a long press on its close button keeps it closed
        View open = tab.findViewById(R.id.ivOpenLeftLayout);
        // A DOWN followed at once by an UP is a tap on the open button.
        touch(open, MotionEvent.ACTION_DOWN);
        touch(open, MotionEvent.ACTION_UP);
        // Gives the panel's opening animation time to finish before its visibility is checked.
        Host.settle(800);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llLeftLayout).getVisibility());
        // Only a change is required: the text at 75 % must differ from the text after the drop to
        // 20 %, whatever the values are.
        String at75 = firstUsageTime(tab);
        Host.battery(20, DISCHARGING, 0);
        Host.settle(100);
        assertTrue(at75 + " at 75 %, " + firstUsageTime(tab) + " at 20 %", !at75.equals(firstUsageTime(tab)));
        View close = tab.findViewById(R.id.ivClose);
        touch(close, MotionEvent.ACTION_DOWN);
        // Waiting 800 ms between DOWN and UP makes this a long press rather than a tap.
        Host.settle(800);
        touch(close, MotionEvent.ACTION_UP);
        Host.settle(800);
        assertEquals(View.GONE, tab.findViewById(R.id.llLeftLayout).getVisibility());
    }

    @Test
    public void statusBarShowsTheLevelWhileSwitchedOn() throws Exception {
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Host.battery(75, DISCHARGING, 0);
        // Starting only queues the request. runStartedServices creates the service and delivers
        // onStartCommand, after which one notification is expected at index 0.
        BatteryService.start(Host.app());
        Host.runStartedServices();
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("75%", shadowOf(shown).getContentText());

        // No runStartedServices here: the running service handles the broadcast itself and updates
        // the same notification.
        Host.battery(40, CHARGING, AC);
        assertEquals("40%", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());

        BatteryService.stopNotification();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // commit writes synchronously, so the switched-off setting is stored before the next
        // broadcast at 41 % is handled.
        Host.app().getSharedPreferences("preBattery", 0).edit().putBoolean("pre_key_setting_show_on_status_bar", false).commit();
        Host.battery(41, CHARGING, AC);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void widgetShowsTheBatteryAndItsButtonsChangeTheSettings() throws Exception {
        Host.battery(75, DISCHARGING, 0);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Host.app()));
        // placed while the service does not run yet: the widget starts it
        int id = widgets.createWidget(BatteryInfoWidget.class, R.layout.widget_battery_info);
        // Placing the widget only asks for the service; the instance stays null until Host runs
        // the queued start.
        assertNull(BatteryService.getInstance());
        Host.runStartedServices();
        View widget = widgets.getViewFor(id);
        // The expected text is the formatted hours and minutes of the discharging estimate at 75
        // of 100.
        Integer[] left = TimeEstimator.getEstimatedTime(Host.app(), 75, 100);
        String time = Host.app().getString(R.string.text_format_time, left[0], left[1]);
        assertEquals("75%", text(widget, R.id.tvBatteryPersent));
        assertEquals(time, text(widget, R.id.tvRemaingTime));

        WifiManager wifi = (WifiManager) Host.app().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so a single tap must turn it on.
        wifi.setWifiEnabled(false);
        widget.findViewById(R.id.ivWifi).performClick();
        Host.idle();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.btn_widget_wifi_on, image(widget, R.id.ivWifi));
        // a tap does not replace the time with one computed from no figures
        assertEquals(time, text(widget, R.id.tvRemaingTime));

        // Icons in tap order. Each tap moves one step from 10 % through 100 % to automatic.
        int[] brightness = {R.drawable.btn_widget_br_10, R.drawable.btn_widget_br_20, R.drawable.btn_widget_br_50,
                R.drawable.btn_widget_br_80, R.drawable.btn_widget_br_100, R.drawable.btn_widget_br_auto};
        // Mode 1 is automatic brightness, so the first tap lands on the 10 % step and the sixth
        // tap comes back to automatic.
        Settings.System.putInt(Host.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        for (int icon : brightness) {
            widget.findViewById(R.id.ivBrightness).performClick();
            Host.idle();
            assertEquals(icon, image(widget, R.id.ivBrightness));
        }

        AudioManager audio = (AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE);
        // Starting from silent, three taps cycle vibrate, normal and silent, and each step has its
        // own icon.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        int[] ringer = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT};
        int[] ringerIcon = {R.drawable.btn_widget_vibe_on, R.drawable.btn_widget_sound_on, R.drawable.btn_widget_sound_off};
        for (int i = 0; i < 3; i++) {
            widget.findViewById(R.id.ivVolume).performClick();
            Host.idle();
            assertEquals(ringer[i], audio.getRingerMode());
            assertEquals(ringerIcon[i], image(widget, R.id.ivVolume));
        }

        // freshProcess left rotation at 0, so one tap sets it to 1.
        widget.findViewById(R.id.ivOriantation).performClick();
        Host.idle();
        assertEquals(1, Settings.System.getInt(Host.app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.btn_widget_rotation_on, image(widget, R.id.ivOriantation));

        widget.findViewById(R.id.ivSettingApp).performClick();
        Host.idle();
        // getNextStartedActivity consumes the recorded intent, so the later check at 196 sees only
        // the next one.
        assertEquals("android.settings.SETTINGS", shadowOf(Host.app()).getNextStartedActivity().getAction());

        // charging on AC at 40 %: the time to full
        Host.battery(40, CHARGING, AC);
        // 1 is the value of BATTERY_PLUGGED_AC, matching the plug sent just above.
        Integer[] toFull = TimeEstimator.getRemainingTime(1, 40);
        assertEquals("40%", text(widget, R.id.tvBatteryPersent));
        assertEquals(Host.app().getString(R.string.text_format_time, toFull[0], toFull[1]), text(widget, R.id.tvRemaingTime));
        // While charging, the label beside the time switches to the time-to-full wording.
        assertEquals(Host.app().getString(R.string.text_charging_left), text(widget, R.id.tvRemaingText));

        widget.findViewById(R.id.tvOptimize).performClick();
        Host.idle();
        // The optimize button on the widget opens the app at its splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
