/*
 * Robolectric tests that drive the real app through its apps tab, sort dialog, white list and
 * optimize screen. install fakes each launcher app: a package entry with size stats, a launcher
 * resolve entry, an icon drawable and an optional running process. Each test then launches through
 * Host, clicks views by id and waits with settle. It checks row order, row texts, check-box
 * drawables, uninstall intents and the last stopped package. names, row and tap read only the
 * ListView's attached children after idling, so they see the rows that are laid out.
 */
package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apps.batterysaver.fastcharger.database.AppInfo;
import tool.batterysaver.batteryoptimize.R;

/** The apps tab, its sort dialog and the white list, with the device's installed packages as input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppsTabTest {

    /**
     * Accumulates across install calls. setProcesses is given the whole list each time, so apps
     * installed earlier as running stay running.
     */
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
    /**
     * Keeps the exact bitmap object given to each package, so rows can be checked by identity with
     * assertSame.
     */
    private final Map<String, Bitmap> icons = new HashMap<String, Bitmap>();

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
        Host.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
    }

    /** The device has this launcher app installed; size null: the device gives no size for it; pid 0: not running. */
    private void install(String pkg, String label, Long size, int pid) throws Exception {
        PackageManager pm = Host.app().getPackageManager();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        PackageStats stats = new PackageStats(pkg);
        if (size != null) {
            stats.codeSize = size;
            // A quarter of the code size, e.g. 3000000 gives 750000, which the white list shows as
            // 732 KB.
            stats.dataSize = size / 4;
        }
        shadowOf(pm).addPackage(pi, stats);
        if (size == null) {
            // no size answer, as PackageManager gives one on API 26+ to an app targeting 25
            Field answers = ShadowPackageManager.class.getDeclaredField("packageStatsMap");
            answers.setAccessible(true);
            ((Map<?, ?>) answers.get(null)).remove(pkg);
        }
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.applicationInfo = ai;
        // Every fake app uses the same icon id. Drawable resolution is keyed by package as well,
        // so each app still gets its own bitmap.
        activity.icon = 0x7f0f0001;
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = activity;
        // Each call adds another resolve entry for the launcher intent, so a launcher query
        // returns every installed fake app.
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icons.put(pkg, icon);
        shadowOf(pm).addDrawableResolution(pkg, activity.icon, new BitmapDrawable(Host.app().getResources(), icon));
        if (pid != 0) {
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] {pkg}));
            // Passing the full list, not just the new process, keeps earlier running apps in the
            // activity manager's answer.
            shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        }
    }

    /**
     * Camera runs under this JVM's own pid; Books uses 4242.
     */
    private static final int SELF = (int) ProcessHandle.current().pid();

    /** Three apps of different sizes, two of them running, and one the device gives no size for. */
    private void installFour() throws Exception {
        // Result: Camera and Books are running, Alarm and Diary are not, and Diary has no size
        // stats.
        install("com.example.camera", "Camera", 3000000L, SELF);
        install("com.example.alarm", "Alarm", 1000000L, 0);
        install("com.example.books", "Books", 9000000L, 4242);
        install("com.example.diary", "Diary", null, 0);
    }

    private static List<String> names(ListView list) {
        // Idles first so pending list updates are laid out before the children are read.
        Host.idle();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
        }
        return out;
    }

    private static View row(ListView list, String name) {
        // indexOf gives -1 for a name not shown, and getChildAt(-1) then returns null.
        return list.getChildAt(names(list).indexOf(name));
    }

    private static void tap(ListView list, String name) throws Exception {
        int i = names(list).indexOf(name);
        // Passes the child view, its position and its adapter id, as a real tap on that row would.
        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        settle();
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Background work ends and a second passes on the device's clock (page scrolls, delayed posts). */
    private static void settle() throws Exception {
        Host.settle(300);
        // Advances the main looper's clock by one second, so posts delayed up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int checkIcon(View row) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.ivSelected)).getDrawable()).getCreatedFromResId();
    }

    /** What the screen shows once it is drawn (the pager scrolls to the tapped tab as it draws). */
    private static List<String> texts(Activity activity) throws Exception {
        Host.screenshot(activity, activity.getClass().getSimpleName());
        return Host.texts(activity.getWindow().getDecorView());
    }

    /** The user closed `closed` and is back on `under`, which Android pauses and resumes. */
    private static void back(Activity closed, Activity under) throws Exception {
        assertTrue(closed.isFinishing());
        // Drives under through onPause and then onResume with the instrumentation, then settles so
        // work started on resume finishes.
        Instrumentation android = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        android.callActivityOnPause(under);
        android.callActivityOnResume(under);
        settle();
    }

    /** The uninstall the app last asked Android for (ACTION_DELETE), or null. */
    private static Intent nextUninstall(Activity main) {
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // Each call takes the next recorded start-for-result. A start that is not ACTION_DELETE
        // also yields null.
        return next == null || !Intent.ACTION_DELETE.equals(next.intent.getAction()) ? null : next.intent;
    }

    /** The package the app last asked the activity manager to stop, as Android lets it stop another app. */
    private static String lastStopped() {
        // The shadow activity manager records the package named in the last background-kill
        // request.
        return shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    private static Activity appsTab() throws Exception {
        Activity main = Host.launch();
        click(main, R.id.llApps);
        settle();
        return main;
    }

    @Test
    public void appsTabListsStopsAndUninstalls() throws Exception {
        installFour();
        Activity main = appsTab();
        ListView list = (ListView) main.findViewById(R.id.lvAppList);
        // running apps, most CPU first, each with the icon of its package
        assertEquals(Arrays.asList("Camera", "Books"), names(list));
        // Given the percentage formula, 100.0% means one row's CPU time equals the whole draining
        // total.
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("Running (2)", "All (4)", "100.0%")));
        // the tab's view is made again after a far tab: the shares stay (the total is not counted twice)
        ViewGroup footer = (ViewGroup) main.findViewById(R.id.llBattery).getParent();
        for (int tab : new int[] {R.id.llBattery, R.id.llOptimize, R.id.llApps}) {
            footer.findViewById(tab).performClick();
            settle();
        }
        // The apps tab's views are rebuilt after the far tab, so the ListView is looked up again;
        // the old reference would be stale.
        list = (ListView) main.findViewById(R.id.lvAppList);
        assertTrue(texts(main).toString(), texts(main).contains("100.0%"));
        for (String[] app : new String[][] {{"Camera", "com.example.camera"}, {"Books", "com.example.books"}}) {
            // assertSame needs the very bitmap registered for that package, not an equal copy.
            assertSame(icons.get(app[1]), ((BitmapDrawable) ((ImageView) row(list, app[0]).findViewById(R.id.ivAppIcon)).getDrawable()).getBitmap());
        }

        // the app without a size answer stays in the list, "calculating"
        click(main, R.id.tvAll);
        assertEquals(Arrays.asList("Camera", "Alarm", "Books", "Diary"), names(list));
        assertEquals(main.getString(R.string.text_calculation), ((TextView) row(list, "Diary").findViewById(R.id.tvMemory)).getText().toString());

        // stop: a tap selects the row, Stop kills its process
        click(main, R.id.tvRunning);
        tap(list, "Camera");
        // Only the tapped row shows the selected box; Books stays unselected.
        assertEquals(R.drawable.mode_selected_box, checkIcon(row(list, "Camera")));
        assertEquals(R.drawable.mode_unselected_box, checkIcon(row(list, "Books")));
        click(main, R.id.tvStop);
        assertEquals("com.example.camera", lastStopped());
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("Running (0)", main.getString(R.string.label_no_running_apps))));

        // uninstall two: the user keeps Alarm, removes Books; only the removed one leaves the list
        click(main, R.id.tvAll);
        tap(list, "Alarm");
        tap(list, "Books");
        click(main, R.id.tvUninstall);
        // Both uninstall requests get RESULT_OK, but only Books is removed from the package
        // manager first. The expected list keeps Alarm, so the list must follow the installed
        // packages, not the result code.
        for (String pkg : new String[] {"com.example.alarm", "com.example.books"}) {
            Intent delete = nextUninstall(main);
            assertEquals("package:" + pkg, delete.getDataString());
            if (pkg.endsWith("books")) shadowOf(Host.app().getPackageManager()).removePackage(pkg);
            shadowOf(main).receiveResult(delete, Activity.RESULT_OK, null);
            settle();
        }
        // Exactly two uninstall requests were made, one per selected app.
        assertNull(nextUninstall(main));
        assertEquals(Arrays.asList("Camera", "Alarm", "Diary"), names(list));
        assertTrue(texts(main).toString(), texts(main).contains("All (3)"));
    }

    @Test
    public void sortDialogReordersTheList() throws Exception {
        installFour();
        Activity main = appsTab();
        ListView list = (ListView) main.findViewById(R.id.lvAppList);
        click(main, R.id.tvAll);
        // by name (Save), by size (Cancel keeps the tapped order), by battery use
        int[] rows = {R.id.ll10Persent, R.id.ll20Persent, R.id.llAuto};
        int[] closes = {R.id.tvSave, R.id.tvCancel, R.id.tvSave};
        // By size: Books 9000000, Camera 3000000 and Alarm 1000000, with Diary, which has no size,
        // last. The third order is reached from this one.
        String[] orders = {"[Alarm, Books, Camera, Diary]", "[Books, Camera, Alarm, Diary]", "[Camera, Alarm, Books, Diary]"};
        for (int i = 0; i < 3; i++) {
            click(main, R.id.ivSort);
            Activity dialog = Host.startNext(main);
            assertTrue(texts(dialog).toString(), texts(dialog).containsAll(Arrays.asList("Battery use", "Name", "Size", "Cancel", "Save")));
            click(dialog, rows[i]);
            // The first child of each option row is its check image, and it must switch to the
            // selected box as soon as the row is tapped.
            assertEquals(R.drawable.mode_selected_box, shadowOf(((ImageView) ((ViewGroup) dialog.findViewById(rows[i])).getChildAt(0)).getDrawable()).getCreatedFromResId());
            click(dialog, closes[i]);
            back(dialog, main);
            assertEquals(orders[i], names(list).toString());
        }
    }

    @Test
    public void whiteListIsSavedAndSparedByTheOptimizeScreen() throws Exception {
        installFour();
        Activity main = appsTab();
        // from the settings: names, sizes and icons; a tap checks, a second unchecks
        click(main, R.id.llSetting);
        click(main, R.id.llTaskKill);
        Activity taskKill = Host.startNext(main);
        click(taskKill, R.id.llWhiteList);
        Activity white = Host.startNext(taskKill);
        ListView list = (ListView) white.findViewById(R.id.lvWhiteList);
        assertEquals(Arrays.asList("Camera", "Alarm", "Books", "Diary"), names(list));
        // The sizes shown are data sizes: Camera 750000 / 1024 gives 732 KB, Alarm 250000 / 1024
        // gives 244 KB, and Books 2250000 / 1048576 gives 2.15 MB. Diary has no size, so it shows
        // Calculating....
        assertTrue(texts(white).toString(), texts(white).containsAll(Arrays.asList("0 apps selected", "732 KB", "244 KB", "2.15 MB", "Calculating...")));
        assertSame(icons.get("com.example.books"), ((BitmapDrawable) ((ImageView) row(list, "Books").findViewById(R.id.ivAppIcon)).getDrawable()).getBitmap());
        tap(list, "Camera");
        tap(list, "Books");
        // The second tap on Books unchecks it, leaving only Camera selected.
        tap(list, "Books");
        assertTrue(texts(white).toString(), texts(white).contains("1 apps selected"));
        assertEquals(R.drawable.mode_selected_box, checkIcon(row(list, "Camera")));
        assertEquals(R.drawable.mode_unselected_box, checkIcon(row(list, "Books")));
        click(white, R.id.tvSave);
        back(white, main);

        // from the stop-running screen of the optimize screen: the saved choice is shown
        click(main, R.id.llOptimize);
        // llOptimize exists both in the footer and inside the pager; this click uses the one
        // inside the pager.
        main.findViewById(R.id.pager).findViewById(R.id.llOptimize).performClick();
        Activity optimize = Host.startNext(main);
        click(optimize, R.id.ivArrow);
        Activity stop = Host.startNext(optimize);
        click(stop, R.id.llWhiteList);
        white = Host.startNext(stop);
        list = (ListView) white.findViewById(R.id.lvWhiteList);
        assertTrue(texts(white).toString(), texts(white).contains("1 apps selected"));
        assertEquals(R.drawable.mode_selected_box, checkIcon(row(list, "Camera")));
        click(white, R.id.tvSave);
        back(white, stop);
        click(stop, R.id.tvSave);
        back(stop, optimize);

        // the optimize run stops the running apps but the white-listed one
        click(optimize, R.id.tvOptimizeing);
        // Ten seconds on the main looper's clock lets the optimize run finish its delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Books is the last package stopped. Camera, being white-listed, is never stopped.
        assertEquals("com.example.books", lastStopped());
        Cursor running = Host.app().getContentResolver().query(AppInfo.getRunningUri(), null, null, null, null);
        // The running-apps provider afterwards holds only the spared white-listed app.
        assertEquals(1, running.getCount());
        assertEquals("com.example.camera", AppInfo.getPackageName(running));
        // The cursor comes straight from the content resolver and is closed here.
        running.close();
    }

    @Test
    public void emptyDeviceShowsEmptyListsAndButtonsDoNothing() throws Exception {
        Activity main = appsTab();
        ListView list = (ListView) main.findViewById(R.id.lvAppList);
        // With no fake apps installed, the list has no rows at all.
        assertEquals(0, list.getCount());
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("Running (0)", "All (0)", main.getString(R.string.label_no_running_apps))));
        // Stop and Uninstall are each clicked twice, before and after switching to All, with
        // nothing listed or selected.
        for (int id : new int[] {R.id.tvStop, R.id.tvUninstall, R.id.tvAll, R.id.tvStop, R.id.tvUninstall}) click(main, id);
        assertNull(nextUninstall(main));
        assertEquals(0, list.getCount());
        click(main, R.id.llSetting);
        click(main, R.id.llTaskKill);
        Activity taskKill = Host.startNext(main);
        click(taskKill, R.id.llWhiteList);
        Activity white = Host.startNext(taskKill);
        assertTrue(texts(white).toString(), texts(white).contains("0 apps selected"));
        click(white, R.id.tvSave);
        // Save finishes the white list even when nothing is selected.
        assertTrue(white.isFinishing());
    }
}
