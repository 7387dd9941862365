/*
 * Checks, under Robolectric, that starting the app schedules one alarm for GNotificationService
 * and that firing the alarm fetches a JSON config from a local PromotionServer, posts the
 * promotion once and caches its image. setUp gives each test a fresh process, temporary config and
 * image files served by the server, and the preference holding the config URL. tearDown stops the
 * server and fails if any thread threw uncaught. Each test writes the config, either through serve
 * or directly, then calls fireAlarm, which fires the next alarm, runs the started service, waits
 * for the app's new threads to end and returns every posted notification.
 */
package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.pridatra.ilibrary.service.GNotificationService;
import server.PromotionServer;
import tool.batterysaver.batteryoptimize.R;

/**
 * Promotion notifications: the alarm the app sets at start runs GNotificationService, which reads
 * the promotion config from the stand-in server the setting names and posts it once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copy-on-write because the handler adds from whichever thread dies while tearDown reads on
     * the test thread.
     */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
    private Thread.UncaughtExceptionHandler previous;
    private PromotionServer server;
    private File config;
    private File image;

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // The service's fetch and downloads throw on their own threads, never on the test thread,
        // so this handler is how such failures reach the test; tearDown puts the previous handler
        // back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        config = tmp.newFile("config.json");
        image = tmp.newFile("promo.png");
        server = new PromotionServer(0, config, image);
        // the setting that points the app at the promotion server
        Host.app().getSharedPreferences("preiLibrary", Context.MODE_PRIVATE).edit()
                .putString("pre_key_promotion_config_url", server.url("config.json")).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // Comparing against the string "[]" makes a failure print every captured throwable.
        assertEquals("no thread of the app may crash", "[]", crashes.toString());
    }

    @Test
    public void startSchedulesServiceThatPostsEachPromotionOnceAndCachesItsImage() throws Exception {
        // the app's start set one alarm, about three hours ahead, for the registered service
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        long ahead = scheduled.get(0).getTriggerAtMs() - System.currentTimeMillis();
        // Three hours is 10,800,000 ms; the 2.9 bound (10,440,000 ms) allows up to six minutes
        // between the app scheduling the alarm and this check.
        assertTrue(ahead > 2.9 * 3600000 && ahead <= 3 * 3600000);
        ComponentName service = new ComponentName(Host.app(), GNotificationService.class);
        assertEquals(service, shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent());
        // getServiceInfo throws NameNotFoundException when the service is not declared, so
        // reaching the next line proves it is registered.
        assertNotNull(Host.app().getPackageManager().getServiceInfo(service, 0));

        // A 40 px width makes the cached copy distinguishable from the 10 px image written later.
        png(40, 20);
        serve(promotion(7, ",\"msg\":\"Try our new app\""));
        List<Notification> posted = fireAlarm();
        assertEquals(1, posted.size());
        assertEquals("Try our new app", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Host.app().getString(R.string.app_name),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        File cached = new File(Host.app().getFilesDir(), "image/promo.png");
        assertEquals(40, width(cached));

        // the user dismisses it; the next run finds the same promotion shown and its image cached
        ((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The source image now decodes to width 10, so a cached width still at 40 proves the
        // second run did not download it again.
        png(10, 10);
        // After cancelAll, zero here means promotion 7 was not posted a second time.
        assertEquals(0, fireAlarm().size());
        assertEquals(40, width(cached));

        // a new promotion is posted again
        serve(promotion(8, ",\"msg\":\"Another app\""));
        // Only the id under key "0" changed, which is enough for the service to post it.
        assertEquals(1, fireAlarm().size());
    }

    @Test
    public void configWithoutPromotionMessagePostsNone() throws Exception {
        serve(promotion(7, ",\"msg\":\"\""));
        assertEquals(0, fireAlarm().size());
    }

    @Test
    public void brokenConfigOrUnreachableServerPostsNone() throws Exception {
        // Truncated JSON the service cannot parse.
        Files.write(config.toPath(), "{\"promotion\":{\"0\":7,".getBytes(StandardCharsets.UTF_8));
        assertEquals(0, fireAlarm().size());
        // With the server stopped, the next fetch cannot connect.
        server.stop();
        assertEquals(0, fireAlarm().size());
    }

    /**
     * The id goes under key "0"; msg is pasted in verbatim, so callers pass its leading comma, and
     * the image URL points at the served promo.png.
     */
    private String promotion(int id, String msg) {
        return "{\"0\":" + id + ",\"label\":\"More\",\"image_url\":\"" + server.url("promo.png")
                + "\",\"url\":\"https://app.example/\"" + msg + "}";
    }

    private void serve(String promotion) throws Exception {
        // The promotion sits among leading and review sections, so parsing covers the whole
        // document, not just the promotion object.
        String json = "{\"leading\":{\"force\":false,\"msg\":\"\",\"url\":\"\",\"version\":\"1\"},"
                + "\"promotion\":" + promotion + ","
                + "\"review\":{\"msg\":\"Please rate us\"}}";
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void png(int width, int height) throws Exception {
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static int width(File file) throws Exception {
        // A missing file becomes an empty array, which decodeByteArray turns into null, so width
        // returns -1 for a missing or undecodable file.
        byte[] bytes = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The system delivers the app's alarm and starts the service; its fetch and downloads run on threads of their own. */
    private static List<Notification> fireAlarm() throws Exception {
        // Snapshot of live threads so only threads started by this firing are waited for.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        Host.runStartedServices();
        // Polls every 20 ms via Host.settle, giving up after 30 seconds; the assert below then
        // fails instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (appThreadRunning(before) && System.currentTimeMillis() < end) Host.settle(20);
        assertFalse("the app's threads end", appThreadRunning(before));
        return notifications().getAllNotifications();
    }

    private static boolean appThreadRunning(Set<Thread> before) {
        // Java names unnamed threads "Thread-N", so the prefix picks the app's plain worker
        // threads and skips named pool or framework threads.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> !before.contains(t) && t.getName().startsWith("Thread-"));
    }
}
