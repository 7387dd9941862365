package apps.batterysaver.fastcharger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part under Robolectric: launches the app as a launcher does, starts the services the
 * app asks for, delivers battery broadcasts and starts the activities the app starts.
 */
public final class Host {

    /** The running instance of each service class, as the system keeps one. */
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Robolectric keeps static fields between tests; the process of each test starts fresh. */
    public static void freshProcess() throws Exception {
        services.clear();
        setStatic(Class.forName("jp.pridatra.ilibrary.database.DatabaseHelper"), "database", null);
        setStatic(Class.forName("apps.batterysaver.fastcharger.service.BatteryService"), "instance", null);
        ContentResolver settings = app().getContentResolver();
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 102);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Sends the sticky ACTION_BATTERY_CHANGED the system keeps for the battery. */
    public static void battery(int level, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        app().sendStickyBroadcast(intent);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's timers and background threads run for a while, the main thread included. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            idle();
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Starts every service the app asked for since the last call: a service that runs gets the
     * request in onStartCommand, one that is not running (or stopped itself) is created first.
     */
    public static List<Service> runStartedServices() throws Exception {
        List<Service> started = new ArrayList<Service>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = services.get(cls);
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) service.destroy();
                service = Robolectric.buildService(cls, intent).create();
                services.put(cls, service);
            }
            started.add(service.withIntent(intent).startCommand(0, ++startId).get());
        }
        idle();
        return started;
    }

    /** Starts the activity the given one asked for, or null when it asked for none. */
    public static Activity startNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        runStartedServices();
        return activity;
    }

    /** Android makes the activity again, as on a rotation: its state is saved and a new instance restores it. */
    public static Activity recreate(Activity activity) throws Exception {
        Field field = ShadowActivity.class.getDeclaredField("controller");
        field.setAccessible(true);
        Activity again = ((ActivityController<?>) field.get(shadowOf(activity))).recreate().get();
        idle();
        return again;
    }

    /** Launches the app from its launcher entry and waits for the splash to hand over. */
    public static Activity launch() throws Exception {
        return launch(1500);
    }

    /** As launch(), letting the main screen run for the given time before it returns. */
    public static Activity launch(long settleMillis) throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = start(launcher);
        long end = System.currentTimeMillis() + 10000;
        Activity next = null;
        while (next == null && System.currentTimeMillis() < end) {
            settle(50);
            next = startNext(splash);
        }
        settle(settleMillis);
        return next;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
