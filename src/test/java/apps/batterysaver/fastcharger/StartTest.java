/*
 * Launches the app the way a launcher does and checks that the front activity is MainActivity and
 * that the mode table holds My mode beside Normal. It then checks that each of the five footer
 * buttons selects its page, icon and label colour, and that the rating dialog shown on a fresh
 * start opens the store page. It also prints the front activity's class and texts and saves a
 * screenshot through Host. NATIVE graphics and the fixed 360×640 dp qualifiers give that
 * screenshot a fixed screen size.
 */
package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apps.batterysaver.fastcharger.activity.MainActivity;
import apps.batterysaver.fastcharger.dialog.MessageDialogFragment;
import apps.batterysaver.fastcharger.database.Mode;
import tool.batterysaver.batteryoptimize.R;

/**
 * The app's start as a launcher does it. Run alone (see README) it prints the activity in front and
 * its texts, and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Each run starts from a fresh process, so the launch counts as the fresh start that the
        // rating dialog check relies on.
        Host.freshProcess();
    }

    @Test
    public void launcherOpensSplashThenMainWithItsTabs() throws Exception {
        Host.battery(75, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        Activity front = Host.launch();

        System.out.println("In front: " + front.getClass().getName());
        System.out.println("Texts: " + Host.texts(front.getWindow().getDecorView()));
        System.out.println("Screenshot: " + Host.screenshot(front, "start").getAbsolutePath());

        // Asserted after the printing, so the output is there even when this check fails.
        assertTrue(front instanceof MainActivity);

        // first launch stores "My mode" beside the preset modes
        List<String> names = new ArrayList<String>();
        Cursor c = front.getContentResolver().query(Mode.getContentUri(), null, null, null, null);
        do {
            names.add(Mode.getModeName(c));
        } while (c.moveToNext());
        c.close();
        // The list of names is the failure message, so a miss shows every mode that was found.
        assertTrue(names.toString(), names.contains(front.getString(R.string.text_mode_my_mode)));
        assertTrue(names.toString(), names.contains(front.getString(R.string.text_mode_normal)));

        // the five tabs: each footer button selects its page, icon and colour
        ViewPager pager = (ViewPager) front.findViewById(R.id.pager);
        // The pager must hold exactly one page per footer button.
        assertEquals(5, pager.getAdapter().getCount());
        // R.id.llOptimize also stands in the optimize tab: look each button up in the footer
        ViewGroup footer = (ViewGroup) front.findViewById(R.id.llBattery).getParent();
        int[] buttons = {R.id.llOptimize, R.id.llBattery, R.id.llApps, R.id.llMode, R.id.llSetting};
        int[] icons = {R.id.ivOptimize, R.id.ivBattery, R.id.ivApps, R.id.ivMode, R.id.ivSetting};
        int[] labels = {R.id.tvTabOptimize, R.id.tvBattery, R.id.tvApps, R.id.tvMode, R.id.tvSetting};
        int[] on = {R.drawable.btn_opt_on, R.drawable.btn_batt_on, R.drawable.btn_apps_on, R.drawable.btn_mode_on, R.drawable.btn_setting_on};
        int selected = front.getResources().getColor(R.color.text_color_light_grya);
        int other = front.getResources().getColor(R.color.text_color_footer);
        // k runs from 1 to 5, so i takes 1, 2, 3, 4 and then 0; the fifth pass, k = 5, clicks
        // Optimize.
        for (int k = 1; k <= 5; k++) {
            int i = k % 5;   // Optimize last, so its click has a page to leave
            footer.findViewById(buttons[i]).performClick();
            Host.idle();
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < 5; j++) {
                ImageView icon = (ImageView) front.findViewById(icons[j]);
                // The resource the drawable was created from tells which icon is shown; only the
                // selected tab's icon may be its on-drawable.
                int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
                assertEquals(i == j, res == on[j]);
                // Only the selected tab's label takes the light colour; the other four keep the
                // footer colour.
                assertEquals(i == j ? selected : other, ((TextView) front.findViewById(labels[j])).getCurrentTextColor());
            }
        }

        // the rating dialog of a fresh start; OK opens the store page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The dialog is found by the tag it was added under, and its positive button is then
        // clicked.
        DialogFragment rating = (DialogFragment) ((FragmentActivity) front).getSupportFragmentManager().findFragmentByTag("1.1");
        assertTrue(rating instanceof MessageDialogFragment);
        rating.getDialog().findViewById(R.id.tvPositive).performClick();
        assertEquals("market://details?id=" + front.getPackageName(),
                shadowOf(front).getNextStartedActivity().getData().toString());
    }
}
