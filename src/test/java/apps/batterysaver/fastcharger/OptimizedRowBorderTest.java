package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import apps.batterysaver.fastcharger.activity.OptimizeCleanActivity;
import apps.batterysaver.fastcharger.fragment.FragmentTabOptimize;
import tool.batterysaver.batteryoptimize.R;

/** The TOOL screen's border on optimised rows, as the running optimise screen shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptimizedRowBorderTest {

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void optimisedRowGetsTheBorderAndAKeptRowDoesNot() throws Exception {
        // the screen stays on 10 minutes, so its row is offered
        Settings.System.putInt(Host.app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        Host.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        FragmentActivity main = (FragmentActivity) Host.launch();
        View circle = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentTabOptimize) circle = f.getView().findViewById(R.id.llOptimize);
        }
        circle.performClick();
        Activity clean = Host.startNext(main);
        assertTrue(clean instanceof OptimizeCleanActivity);

        clean.findViewById(R.id.llRunningApps).performClick(); // no app kill
        clean.findViewById(R.id.llScreenTimeOut).performClick(); // optimise the timeout
        clean.findViewById(R.id.tvOptimizeing).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(60000, Settings.System.getInt(clean.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.border, resId(clean.findViewById(R.id.llScreenTimeOut).getBackground()));
        // Wi-Fi is on but its row was left unticked: it is not optimised and gets no border
        assertEquals(View.VISIBLE, clean.findViewById(R.id.llWifi).getVisibility());
        assertNotEquals(R.drawable.border, resId(clean.findViewById(R.id.llWifi).getBackground()));
    }

    private static int resId(Drawable d) {
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }
}
