/*
 * Drives the optimize feature under Robolectric: the tab on the main screen, the scan at launch
 * that fills the AppInfo table, the optimize screen that estimates the time gained and then stops
 * apps and turns settings off, and the stop-running screen where apps are excluded. install puts
 * fake launcher apps into Robolectric's package manager. Each gets a square icon whose width is a
 * chosen number, so the width seen in an icon slot tells which app is shown. Running processes are
 * faked through the activity manager's shadow, and one app may take the JVM's own pid so that a
 * real /proc entry exists for it. Time moves either through pass, on the looper clock, or through
 * Host.settle.
 */
package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import apps.batterysaver.fastcharger.activity.OptimizeCleanActivity;
import apps.batterysaver.fastcharger.activity.StopRunningActivity;
import apps.batterysaver.fastcharger.activity.WhiteListActivity;
import apps.batterysaver.fastcharger.database.AppInfo;
import apps.batterysaver.fastcharger.fragment.FragmentTabOptimize;
import apps.batterysaver.fastcharger.recommend.RecommendAppActivity;
import tool.batterysaver.batteryoptimize.R;

/** The optimize tab, the scan of installed apps, the optimize & clean screen and the stop-running screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class OptimizeTest {

    private final Context app = Host.app();
    /**
     * Shared by every install call. setProcesses replaces the shadow's list each time, so this
     * list must keep every earlier process.
     */
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
    /**
     * An app given this pid has a real process entry, unlike the made-up pids above 2000000.
     */
    private final int jvm = (int) ProcessHandle.current().pid();

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
        // Every test starts discharging at 50 of 100, which the tab shows as "50".
        Host.battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
    }

    /** The device has an app with a launcher entry; pid 0 = not running. Its icon is iconSize pixels wide. */
    private void install(String pkg, int pid, int flags, int iconSize) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // The label becomes the app name stored by the scan, checked as "Label com.example.busy".
        ai.nonLocalizedLabel = "Label " + pkg;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pm.installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        // Icon id 1 is resolved for this package by addDrawableResolution below into an iconSize
        // by iconSize bitmap.
        ri.activityInfo.icon = 1;
        // Each app is added under the same launcher query, so a scan of launcher entries finds all
        // installed apps.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        pm.addDrawableResolution(pkg, 1, new BitmapDrawable(app.getResources(),
                Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)));
        // An app with pid 0 gets no process entry, so the scan sees it as not running.
        if (pid != 0) processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid, null));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private void device(boolean wifi, boolean bluetooth, boolean gps) {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifi);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    /** Time passes on the device: the main looper's clock, timers and background threads. */
    private static void pass(long millis) throws InterruptedException {
        // Each 100 ms step sleeps 40 ms of real time and advances the looper 100 ms. pass(2500) is
        // therefore 25 steps: 1 s of real time and 2.5 s on the looper clock.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static FragmentTabOptimize tab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTabOptimize) return (FragmentTabOptimize) f;
        }
        // Fails the test when no optimize fragment is attached to the main screen.
        throw new AssertionError("no optimize tab");
    }

    /** Taps the tab's big button and opens the screen it asks for. */
    private static ActivityController<OptimizeCleanActivity> openOptimize(Activity main) throws Exception {
        tab(main).getView().findViewById(R.id.llOptimize).performClick();
        // The tap is only recorded; the screen is then built from the recorded intent and brought
        // to resumed with setup.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OptimizeCleanActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<OptimizeCleanActivity> c = Robolectric.buildActivity(OptimizeCleanActivity.class, intent).setup();
        // Lets the screen load the app list and its estimates before the caller checks it.
        pass(2500);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static int iconWidth(Activity a, int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
        // 0 stands for an empty slot. Any other value is the iconSize of the app installed with
        // it.
        return d == null || d.getBitmap() == null ? 0 : d.getBitmap().getWidth();
    }

    /** package -> {running, pid, cpu_time, tmp_white_list} */
    private Map<String, long[]> appInfo(Map<String, String> names) {
        Map<String, long[]> rows = new HashMap<String, long[]>();
        Cursor c = app.getContentResolver().query(AppInfo.getContentUri(), null, null, null, null);
        // An empty table returns an empty map without reading the cursor.
        if (c.getCount() > 0) do {
            // The running flag is read by its column name. The other fields come from AppInfo's
            // getters, and the white-list flag is stored as 1 or 0.
            rows.put(AppInfo.getPackageName(c), new long[] {c.getInt(c.getColumnIndex("running")),
                    AppInfo.getProcessId(c), AppInfo.getCpuTime(c), AppInfo.isTmpWhiteList(c) ? 1 : 0});
            if (names != null) names.put(AppInfo.getPackageName(c), AppInfo.getAppName(c));
        } while (c.moveToNext());
        c.close();
        return rows;
    }

    @Test
    public void optimizeTabShowsBatteryStepsRingerAndOpensScreens() throws Exception {
        Activity main = Host.launch();
        Host.settle(2000);
        View view = tab(main).getView();
        // The level comes from the broadcast that setUp sent.
        assertEquals("50", text(main, R.id.tvBatteryPersentOpt));
        // level 50 of scale 100 is some hours; the status (3) in place of the scale gave hundreds
        int hours = Integer.parseInt(((TextView) view.findViewById(R.id.tvHourNum3)).getText().toString());
        // Any value from 1 to 29 passes, so the exact estimate is not fixed here.
        assertTrue("hours " + hours, hours > 0 && hours < 30);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // the device's sounds
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal, three taps cycle vibrate, silent and back to normal, and each step
        // has its own icon.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        int[] icons = {R.drawable.btn_vibrate_on, R.drawable.btn_vol_off, R.drawable.btn_vol_on};
        for (int i = 0; i < 3; i++) {
            view.findViewById(R.id.llVolume).performClick();
            Host.idle();
            assertEquals(modes[i], audio.getRingerMode());
            ImageView icon = (ImageView) view.findViewById(R.id.ivVolume);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        view.findViewById(R.id.ivShare).performClick();
        // The share icon opens the recommend screen, not a share chooser.
        assertEquals(RecommendAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        openOptimize(main);
    }

    @Test
    public void splashScanFillsAppInfo() throws Exception {
        // Four apps: one on the JVM's pid, one on a made-up pid, one not running, and one flagged
        // as a system app.
        install("com.example.busy", jvm, 0, 8);
        install("com.example.other", 2000002, 0, 8);
        install("com.example.idle", 0, 0, 8);
        install("com.example.system", 2000004, ApplicationInfo.FLAG_SYSTEM, 8);
        Host.launch();

        Map<String, String> names = new HashMap<String, String>();
        Map<String, long[]> rows = appInfo(names);
        // Only three rows are kept, because the system app is left out of the table.
        assertEquals(rows.keySet().toString(), 3, rows.size());
        assertEquals("Label com.example.busy", names.get("com.example.busy"));
        long[] busy = rows.get("com.example.busy");
        assertEquals(1, busy[0]);
        assertEquals(jvm, busy[1]);
        assertTrue(busy[2] > 0); // this process's utime+stime from /proc
        // A made-up pid is still stored as running, even though it has no process entry.
        assertEquals(1, rows.get("com.example.other")[0]);
        assertEquals(2000002, rows.get("com.example.other")[1]);
        assertEquals(0, rows.get("com.example.idle")[0]);
    }

    @Test
    public void everythingIsOptimizedThenNothingIsLeft() throws Exception {
        // App 1 runs on the JVM pid and apps 2 to 7 on made-up pids, and app i gets an icon i
        // pixels wide.
        for (int i = 1; i <= 7; i++) install("com.example.app" + i, i == 1 ? jvm : 2000000 + i, 0, i);
        // High brightness, a 10 min timeout and all three radios on make every row of the optimize
        // screen appear.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 230);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        device(true, true, true);
        Activity main = Host.launch();
        OptimizeCleanActivity opt = openOptimize(main).get();

        int[] rows = {R.id.llRunApps, R.id.llApps, R.id.llBrightness, R.id.llScreenTimeOut, R.id.llWifi, R.id.llBluetooth, R.id.llGPS};
        for (int id : rows) assertEquals(View.VISIBLE, shown(opt, id));
        Set<Integer> first = new HashSet<Integer>();
        for (int id : new int[] {R.id.ivAppIcon1, R.id.ivAppIcon2, R.id.ivAppIcon3, R.id.ivAppIcon4, R.id.ivAppIcon5}) first.add(iconWidth(opt, id));
        // The first round fills the five slots with apps 1 to 5, as the widths 1 to 5 show.
        assertEquals(Set.of(1, 2, 3, 4, 5), first);
        int hours = Integer.parseInt(text(opt, R.id.tvHour));
        assertTrue("hours " + hours, hours > 0 && hours < 30);

        // the GPS row opens the location settings; the user turns GPS off there
        opt.findViewById(R.id.llGPS).performClick();
        // The GPS row starts the location settings for a result instead of switching GPS itself.
        Intent gps = shadowOf(opt).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.getAction());
        // GPS is switched off before the result arrives, so the screen's check on return hides the
        // row and its border.
        device(true, true, false);
        shadowOf(opt).receiveResult(gps, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, shown(opt, R.id.llGPS));
        assertEquals(View.GONE, shown(opt, R.id.llGPSBorder));

        // bluetooth is checked already; the user checks the other three
        opt.findViewById(R.id.llBrightness).performClick();
        opt.findViewById(R.id.llScreenTimeOut).performClick();
        opt.findViewById(R.id.llWifi).performClick();
        // Once checked, the Wi-Fi row announces that Wi-Fi will be turned off.
        assertEquals(opt.getString(R.string.text_will_be_wifi_off), text(opt, R.id.tvWifiStatus));
        Host.settle(3000);
        long cpu = appInfo(null).get("com.example.app1")[2];
        // Only app 1's term depends on its measured CPU time: 8 below 100, 20 up to 300, 32 up to
        // 2000, otherwise 42. With cpu 150 the total is 48+20+42+31+43+43 = 227 minutes, shown as
        // "03" and "47".
        int minutes = 6 * 8 + (cpu < 100 ? 8 : cpu <= 300 ? 20 : cpu <= 2000 ? 32 : 42) + 42 + 31 + 43 + 43;
        assertEquals(String.format("%02d", minutes / 60), text(opt, R.id.tvAfterHour2));
        assertEquals(String.format("%02d", minutes % 60), text(opt, R.id.tvAfterMinuits));

        // the kill rounds: five icons, then the last two
        opt.findViewById(R.id.tvOptimizeing).performClick();
        Set<Integer> seen = new HashSet<Integer>();
        // 60 steps of pass(100) are 6 s on the looper. Slot 1 must show width 6 at some point,
        // which means the second round began with app 6.
        for (int t = 0; t < 60; t++) {
            pass(100);
            seen.add(iconWidth(opt, R.id.ivAppIcon1));
        }
        assertTrue(seen.toString(), seen.contains(6));
        // Lets the kills and the settings changes run to their end.
        Host.settle(2000);

        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        Map<String, long[]> after = appInfo(null);
        // After optimizing, the table marks every app as not running, including app 1 on the JVM
        // pid.
        for (int i = 1; i <= 7; i++) {
            assertEquals(0, after.get("com.example.app" + i)[0]);
        }
        // other apps' processes are stopped through the activity manager, by package
        assertEquals("com.example.app7", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        SharedPreferences prefs = app.getSharedPreferences("preBattery", Context.MODE_PRIVATE);
        // The kill time must have been stored within the last minute.
        assertTrue(System.currentTimeMillis() - prefs.getLong("pre_key_task_kill_time", 0) < 60000);
        // The stored extra minutes equal the estimate shown before optimizing.
        assertEquals(minutes, prefs.getInt("pre_key_optimize_add_remaing", 0));
        assertEquals(opt.getString(R.string.text_done), text(opt, R.id.tvOptimizeing));
        assertEquals(opt.getString(R.string.text_post_optimization), text(opt, R.id.tvStatus));
        assertEquals(String.format("%02d", minutes % 60), text(opt, R.id.tvAfterMinuits));
        assertEquals(View.VISIBLE, shown(opt, R.id.llNoOptimize));
        // each optimised row got the border as it slid out
        for (int id : new int[] {R.id.llBrightness, R.id.llScreenTimeOut, R.id.llWifi, R.id.llBluetooth}) {
            assertEquals(R.drawable.border, shadowOf(opt.findViewById(id).getBackground()).getCreatedFromResId());
        }
        for (int id : new int[] {R.id.llRunApps, R.id.llRunAppsBorder, R.id.llBrightness, R.id.llBrightnessBorder, R.id.llScreenTimeOut,
                R.id.llScreenTimeoutBorder, R.id.llWifi, R.id.llWifiBorder, R.id.llBluetooth, R.id.llBlutoothBorder}) {
            assertEquals(View.GONE, shown(opt, id));
        }

        opt.findViewById(R.id.tvShare).performClick();
        Intent chooser = shadowOf(opt).getNextStartedActivity();
        // The share intent is wrapped in a chooser, so its text is read from EXTRA_INTENT. It
        // carries the hours and minutes gained.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(String.format(opt.getString(R.string.text_share_msg), minutes / 60, minutes % 60),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Once optimizing is done, the same button closes the screen.
        opt.findViewById(R.id.tvOptimizeing).performClick();
        assertTrue(opt.isFinishing());

        // opened again within five minutes: nothing is left to optimise
        opt = openOptimize(main).get();
        // Straight away the screen shows the nothing-left panel and a Done button that finishes
        // it.
        assertEquals(View.VISIBLE, shown(opt, R.id.llNoOptimize));
        assertEquals(View.VISIBLE, shown(opt, R.id.tvExtrant));
        assertEquals(View.GONE, shown(opt, R.id.llOptimize));
        assertEquals(opt.getString(R.string.text_done), text(opt, R.id.tvOptimizeing));
        opt.findViewById(R.id.tvOptimizeing).performClick();
        assertTrue(opt.isFinishing());
    }

    @Test
    public void stopRunningScreenKeepsTheAppsTheUserExcludes() throws Exception {
        // Three apps on made-up pids, with icons 1 to 3 pixels wide.
        for (int i = 1; i <= 3; i++) install("com.example.app" + i, 2000000 + i, 0, i);
        // GPS is off, and the brightness and timeout set by freshProcess leave their rows hidden,
        // as checked below.
        device(true, true, false);
        Activity main = Host.launch();
        ActivityController<OptimizeCleanActivity> controller = openOptimize(main);
        OptimizeCleanActivity opt = controller.get();
        for (int id : new int[] {R.id.llBrightness, R.id.llScreenTimeOut, R.id.llGPS}) assertEquals(View.GONE, shown(opt, id));
        // The third slot shows app 3.
        assertEquals(3, iconWidth(opt, R.id.ivAppIcon3));

        opt.findViewById(R.id.ivAppIcon2).performClick();
        // Opening a screen on top takes the optimize screen through pause and stop, which the
        // controller does by hand here.
        controller.pause().stop();
        Activity stop = Host.startNext(opt);
        assertTrue(stop instanceof StopRunningActivity);
        pass(1000);
        // Nothing is excluded yet, so the count reads 0.
        assertEquals(String.format(stop.getString(R.string.text_format_register_apps), 0), text(stop, R.id.tvWhiteListCount));
        ListView list = (ListView) stop.findViewById(R.id.lvWhiteList);
        assertEquals(3, list.getCount());
        // Searches the attached rows by label. It fails with an exception if app 2 is not among
        // them.
        int row = 0;
        while (!"Label com.example.app2".equals(((TextView) list.getChildAt(row).findViewById(R.id.tvAppName)).getText())) row++;
        // Tapping the row excludes app 2, which sets its white-list flag to 1 in the table and
        // shows its name in white.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        pass(1000);
        assertEquals(1, appInfo(null).get("com.example.app2")[3]);
        TextView name = (TextView) list.getChildAt(row).findViewById(R.id.tvAppName);
        assertEquals(stop.getResources().getColor(R.color.text_color_white), name.getCurrentTextColor());

        // The white-list row only records the start of WhiteListActivity; that screen is not
        // opened.
        stop.findViewById(R.id.llWhiteList).performClick();
        assertEquals(WhiteListActivity.class.getName(), shadowOf(stop).getNextStartedActivity().getComponent().getClassName());
        stop.findViewById(R.id.tvSave).performClick();
        assertTrue(stop.isFinishing());

        // back on the optimize screen: two icons; wifi stays (unchecked), the user unchecks bluetooth
        controller.restart().start().resume();
        // Restarting lets the screen reload without the excluded app, so only two slots are
        // filled.
        pass(1500);
        assertEquals(View.INVISIBLE, shown(opt, R.id.ivAppIcon3));
        // The Bluetooth row was checked, and this tap unchecks it, so Bluetooth must stay on.
        opt.findViewById(R.id.llBluetooth).performClick();
        opt.findViewById(R.id.tvOptimizeing).performClick();
        // 60 steps cover the kill rounds: 2.4 s of real time and 6 s on the looper.
        pass(6000);

        Map<String, long[]> after = appInfo(null);
        assertEquals(0, after.get("com.example.app1")[0]);
        // The excluded app 2 is still marked running, while app 1 and app 3 were stopped.
        assertEquals(1, after.get("com.example.app2")[0]);
        assertEquals("com.example.app3", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Optimized or not, the Bluetooth row and its border are hidden afterwards, and the Wi-Fi
        // border is hidden too.
        assertEquals(View.GONE, shown(opt, R.id.llBluetooth));
        assertEquals(View.GONE, shown(opt, R.id.llBlutoothBorder));
        assertEquals(View.GONE, shown(opt, R.id.llWifiBorder));
    }
}
