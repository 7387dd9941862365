/*
 * Drives the main screen's footer tabs under Robolectric to open RecommendAppActivity and checks
 * its app grid, featured pager and store links. Each test starts a fresh process with the battery
 * at 75% and discharging, launches the main activity, and uses clickInTab to select a tab, click a
 * view in that tab's fragment and collect whatever activity started next. Store links are checked
 * through the ACTION_VIEW intent's data string; installStore registers a handler for the market
 * scheme, without which the app shows a toast instead. The qualifiers fix a 360x640 dp screen, and
 * one test adds a Japanese locale.
 */
package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brilalor.marketplace.internal.view.AppView;
import com.brilalor.marketplace.internal.view.FeaturedAppView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import apps.batterysaver.fastcharger.fragment.FragmentTabBattery;
import apps.batterysaver.fastcharger.fragment.SettingTabFragment;
import apps.batterysaver.fastcharger.recommend.RecommendAppActivity;
import tool.batterysaver.batteryoptimize.R;

/** The recommended-apps screen, reached from the battery and settings tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RecommendAppTest {

    /**
     * The app package from the served list is appended, e.g. STORE + "memopad".
     */
    private static final String STORE = "market://details?id=com.example.";

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
        Host.battery(75, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
    }

    /** Selects a footer tab and clicks a view of that tab's fragment; returns what the app started. */
    private static Activity clickInTab(Activity main, int tab, Class<? extends Fragment> page, int view) throws Exception {
        main.findViewById(tab).performClick();
        Host.idle();
        // Every fragment held by the manager is visited, but only those of the given class get the
        // click.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) f.getView().findViewById(view).performClick();
        }
        Host.idle();
        return Host.startNext(main);
    }

    private static void installStore() {
        // Both the component and a filter for ACTION_VIEW, DEFAULT and the market scheme are
        // needed, so that the intent the app builds resolves to an activity.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    private static void assertOpened(Activity screen, String url) throws Exception {
        Host.idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url, next.getDataString());
    }

    private static int stripColorAt(View indicator, float fraction) {
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // Samples the row halfway down; with two pages, a fraction of 0.25 lands in the first
        // page's half and 0.75 in the second's, and the strip colour marks the current page.
        return bitmap.getPixel((int) (indicator.getWidth() * fraction), indicator.getHeight() / 2);
    }

    @Test
    public void batteryTabOpensFeaturedAppsAndAppsThatOpenTheirStorePages() throws Exception {
        Activity screen = clickInTab(Host.launch(), R.id.llBattery, FragmentTabBattery.class, R.id.ivShare);
        assertTrue(screen instanceof RecommendAppActivity);
        TextView title = (TextView) ((AppCompatActivity) screen).getSupportActionBar().getCustomView();
        assertEquals(screen.getString(R.string.recommend_title), title.getText().toString());
        // Gives the list time to load before the visibility checks.
        Host.settle(500);

        assertEquals(View.GONE, screen.findViewById(R.id.ll_no_connection).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pb_list_empty).getVisibility());
        GridView grid = (GridView) screen.findViewById(R.id.lv_marketplace);
        List<String> texts = Host.texts(grid);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Alarm Clock", "Wakes you up on time",
                "Flashlight", "Memo Pad", "Stopwatch", "Laps and split times")));

        // four featured apps, two a page: the pager advances every six seconds, and its indicator follows
        ViewPager pager = (ViewPager) screen.findViewById(R.id.mp__featured_header_pager);
        View indicator = screen.findViewById(R.id.mp__pager_indicator);
        int strip = screen.getResources().getColor(R.color.default_indicator_strip);
        // Four featured apps at two per page give two pages.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(strip, stripColorAt(indicator, 0.25f));
        // 6.5 s passes one six-second tick but not the second at 12 s, so the pager moves exactly
        // one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(strip, stripColorAt(indicator, 0.75f));
        // The strip has left the first half rather than being drawn over both.
        assertTrue(strip != stripColorAt(indicator, 0.25f));

        // without a store app a tap shows the toast
        int first = 0;
        while (!(grid.getChildAt(first) instanceof AppView)) first++;
        // The adapter position is the first visible position plus the child index.
        grid.performItemClick(grid.getChildAt(first), grid.getFirstVisiblePosition() + first, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Cannot open app download url", ShadowToast.getTextOfLatestToast());

        installStore();
        grid.performItemClick(grid.getChildAt(first), grid.getFirstVisiblePosition() + first, 0);
        assertOpened(screen, STORE + "alarmclock");
        // Child first+2 is the third app row, Memo Pad; its download button opens the same store
        // page as a row click.
        grid.getChildAt(first + 2).findViewById(R.id.app_download).performClick();
        assertOpened(screen, STORE + "memopad");
        // the second page's second view
        ((FeaturedAppView) ((ViewGroup) pager.getChildAt(1)).getChildAt(1)).performClick();
        assertOpened(screen, STORE + "stopwatch");
    }

    @Test
    public void settingsTabWithoutNetworkShowsTheNoConnectionLayout() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity screen = clickInTab(Host.launch(), R.id.llSetting, SettingTabFragment.class, R.id.llMoreApps);
        assertTrue(screen instanceof RecommendAppActivity);
        Host.settle(300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_connection).getVisibility());
        // The offline layout contains no marketplace grid, so the lookup finds nothing.
        assertNull(screen.findViewById(R.id.lv_marketplace));
    }

    @Test
    @Config(qualifiers = "ja-rJP-w360dp-h640dp")
    public void japaneseLocaleKeepsTheBatteryTabEntryClosed() throws Exception {
        // A null result means clicking the share button in this locale started no activity.
        assertNull(clickInTab(Host.launch(), R.id.llBattery, FragmentTabBattery.class, R.id.ivShare));
    }
}
