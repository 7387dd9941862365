/*
 * Drives the mode tab of the main screen under Robolectric. It checks the mode list, the summary
 * dialog whose Save applies a mode's settings to the device, the edit screen with its brightness
 * and timeout pickers, and deleting with a confirmation. setUp launches the app fresh, opens the
 * mode tab and keeps its ListView. The helpers address rows through the list's attached children,
 * so a position equals an adapter position only while no row is scrolled off. Activities the app
 * starts are built by Host.startNext, and their results are passed back with returnResult before
 * the caller's screen is checked again.
 */
package apps.batterysaver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apps.batterysaver.fastcharger.activity.ModeEditActivity;
import apps.batterysaver.fastcharger.activity.SettingEditDialog;
import apps.batterysaver.fastcharger.database.Mode;
import apps.batterysaver.fastcharger.dialog.MessageDialogFragment;
import apps.batterysaver.fastcharger.fragment.BrightnessSettingFragment;
import apps.batterysaver.fastcharger.fragment.ModeSummaryDialog;
import apps.batterysaver.fastcharger.fragment.ScreenTimeoutFragment;
import tool.batterysaver.batteryoptimize.R;

/** The mode tab, the mode edit screen with its pickers, and the delete confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ModeTest {

    /**
     * Held as a FragmentActivity so that its support fragment manager can be searched for showing
     * dialogs.
     */
    private FragmentActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Host.freshProcess();
        // Waits for the splash to hand over and lets the main screen run for 1500 ms.
        main = (FragmentActivity) Host.launch();
        // The 300 ms settle lets the list fill and lay out before setUp grabs it.
        main.findViewById(R.id.llMode).performClick();
        Host.settle(300);
        list = (ListView) main.findViewById(R.id.lvMode);
    }

    @Test
    public void modeTabListsModesAndSetAppliesOne() throws Exception {
        // The four presets in row order, followed by the row that adds a mode.
        assertEquals("[Super saving, Saving, Normal, My mode, Add mode]", names().toString());
        // On a fresh process "My mode" at row 3 is the selected mode. The add row at 4 shows its
        // own button instead of a check box.
        assertEquals(R.drawable.mode_selected_box, checkIcon(3));
        assertEquals(R.drawable.mode_unselected_box, checkIcon(1));
        assertEquals(R.drawable.btn_addmode, checkIcon(4));

        // the device before: Wi-Fi, Bluetooth, ringer and sync on
        ContentResolver cr = main.getContentResolver();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        // Every setting that "Saving" changes is put in the opposite state first, so each
        // assertion after Save sees a real change.
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ContentResolver.setMasterSyncAutomatically(true);

        // row tap: the summary of "Saving"; Cancel leaves everything as it was
        click(1, 0);
        // Returns the dialog only if it is showing, so the later null check proves it was
        // dismissed.
        ModeSummaryDialog summary = dialog(ModeSummaryDialog.class);
        // Only visible, non-empty TextViews are collected. The summary must name the mode and show
        // automatic brightness and a 1 min timeout.
        List<String> texts = Host.texts(summary.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Saving") && texts.contains("Auto") && texts.contains("1 min"));
        summary.getDialog().findViewById(R.id.tvCancel).performClick();
        Host.settle(300);
        assertNull(dialog(ModeSummaryDialog.class));
        // Wi-Fi is still on, which shows that Cancel applied nothing.
        assertTrue(wifi.isWifiEnabled());

        // SET of "Saving": automatic brightness, 1 min, vibrate, Wi-Fi, Bluetooth and sync off
        click(1, 0);
        dialog(ModeSummaryDialog.class).getDialog().findViewById(R.id.tvSave).performClick();
        Host.settle(500);
        assertNull(dialog(ModeSummaryDialog.class));
        // 1 is automatic brightness mode, and 60000 ms is the 1 min timeout shown in the summary.
        assertEquals(1, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(60000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        // The selected box moves from "My mode" at row 3 to "Saving" at row 1.
        assertEquals(R.drawable.mode_selected_box, checkIcon(1));
        assertEquals(R.drawable.mode_unselected_box, checkIcon(3));

        // SET by the check icon of "Normal": manual brightness 255, 10 min, Wi-Fi and sync on
        click(2, R.id.ivCheck);
        // Tapping the check icon opens the same summary as a row tap, so Save is pressed the same
        // way.
        dialog(ModeSummaryDialog.class).getDialog().findViewById(R.id.tvSave).performClick();
        Host.settle(500);
        // 0 is manual mode, 255 is the highest brightness, and 600000 ms is 10 minutes.
        assertEquals(0, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(255, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(600000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.mode_selected_box, checkIcon(2));
        assertEquals(R.drawable.mode_unselected_box, checkIcon(1));

        // the screen is made again (a rotation) while the summary and the launch's rating dialog show
        click(1, 0);
        // The summary for row 1 stays open during the recreate. The new instance must restore both
        // it and the rating dialog from launch, so lookups use `again` and not the destroyed
        // `main`.
        FragmentActivity again = (FragmentActivity) Host.recreate(main);
        Host.settle(300);
        assertNotNull(dialog(again, MessageDialogFragment.class));
        texts = Host.texts(dialog(again, ModeSummaryDialog.class).getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Saving") && texts.contains("1 min"));
    }

    @Test
    public void addRowCreatesCustomModeKeptOnlyWhenSaved() throws Exception {
        // cancelled: the new row goes again
        click(4, 0);
        // Tapping the add row starts the edit screen, whose name field is prefilled with "Custom
        // mode".
        ModeEditActivity edit = (ModeEditActivity) Host.startNext(main);
        assertEquals("Custom mode", ((EditText) edit.findViewById(R.id.etModeName)).getText().toString());
        edit.findViewById(R.id.tvCancel).performClick();
        // Delivering the cancel result makes main reload, and the row made for the new mode must
        // disappear again.
        returnResult(edit, main);
        assertEquals("[Super saving, Saving, Normal, My mode, Add mode]", names().toString());

        // saved with an empty name: the row stays, first by its order 0
        click(4, R.id.ivEdit);
        // The edit icon on the add row opens the same edit screen as a row tap.
        edit = (ModeEditActivity) Host.startNext(main);
        ((EditText) edit.findViewById(R.id.etModeName)).setText("");
        edit.findViewById(R.id.tvRegMode).performClick();
        // Saving finishes the edit screen at once, even with an empty name.
        assertTrue(edit.isFinishing());
        returnResult(edit, main);
        // The new mode takes order 0 and sorts first, and its empty name shows as an empty string.
        assertEquals("[, Super saving, Saving, Normal, My mode, Add mode]", names().toString());
        assertEquals("Custom settings", ((TextView) row(0).findViewById(R.id.tvModeDescription)).getText().toString());
    }

    @Test
    public void editScreenTogglesPicksAndSavesAPreset() throws Exception {
        // Row 2 is the preset "Normal".
        click(2, R.id.ivEdit);
        ModeEditActivity edit = (ModeEditActivity) Host.startNext(main);
        EditText name = (EditText) edit.findViewById(R.id.etModeName);
        assertEquals("Normal", name.getText().toString());
        // 0 is InputType.TYPE_NULL, so the name of a preset cannot be typed into.
        assertEquals(0, name.getInputType());
        // The stored brightness of "Normal" is shown as a percentage, here 100%.
        assertEquals("100%", text(edit, R.id.tvBrightness));
        assertEquals("10 minutes", text(edit, R.id.tvScreenTimeOut));

        ToggleButton wifi = (ToggleButton) edit.findViewById(R.id.tbWifi);
        ToggleButton bluetooth = (ToggleButton) edit.findViewById(R.id.tbBluetooth);
        assertTrue(wifi.isChecked());
        assertFalse(bluetooth.isChecked());
        // A tap on the Wi-Fi row flips its toggle, and a tap on the Bluetooth toggle itself flips
        // that one. The task-kill change is checked only in the saved row at 589.
        edit.findViewById(R.id.llWifi).performClick();
        bluetooth.performClick();
        edit.findViewById(R.id.llTaskKill).performClick();
        assertFalse(wifi.isChecked());
        assertTrue(bluetooth.isChecked());

        // brightness picker (type 1): 20 %, stored raw
        edit.findViewById(R.id.llBrightness).performClick();
        // The picker is a separate activity. Extra value 1 selects the brightness fragment, and -1
        // is only the fallback when the extra is absent.
        SettingEditDialog picker = (SettingEditDialog) Host.startNext(edit);
        assertEquals(1, picker.getIntent().getIntExtra("intent_extra_setting_type", -1));
        assertTrue(fragment(picker) instanceof BrightnessSettingFragment);
        // 20 % is stored as a raw value; at 585 it reads 51, which is 20 % of 255.
        picker.findViewById(R.id.ll20Persent).performClick();
        picker.findViewById(R.id.tvSave).performClick();
        returnResult(picker, edit);
        // After the result comes back, the edit screen shows the picked percentage.
        assertEquals("20%", text(edit, R.id.tvBrightness));

        // timeout picker (type 0): 30 seconds; a cancelled pick changes nothing
        edit.findViewById(R.id.llScreenTimeout).performClick();
        // Opened without a type check; the fragment class shows that it is the timeout picker,
        // type 0.
        picker = (SettingEditDialog) Host.startNext(edit);
        assertTrue(fragment(picker) instanceof ScreenTimeoutFragment);
        picker.findViewById(R.id.ll30SecCheck).performClick();
        picker.findViewById(R.id.tvSave).performClick();
        returnResult(picker, edit);
        assertEquals("30 seconds", text(edit, R.id.tvScreenTimeOut));
        // Cancel case: 30 minutes is ticked but cancelled, so the field must keep "30 seconds".
        edit.findViewById(R.id.llScreenTimeout).performClick();
        picker = (SettingEditDialog) Host.startNext(edit);
        picker.findViewById(R.id.ll30minCheck).performClick();
        picker.findViewById(R.id.tvCancel).performClick();
        returnResult(picker, edit);
        assertEquals("30 seconds", text(edit, R.id.tvScreenTimeOut));

        edit.findViewById(R.id.tvRegMode).performClick();
        // The edit screen returns RESULT_OK to its caller once the mode is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The row with id 1 must be "Normal", and it holds every edited value: brightness 51, a
        // 30000 ms timeout, Wi-Fi off, Bluetooth on and task kill off.
        Cursor c = main.getContentResolver().query(Mode.getUriForId(1), null, null, null, null);
        assertEquals("Normal", Mode.getModeName(c));
        assertEquals(51, Mode.getBrightness(c));
        assertEquals(30000, Mode.getScreenTimeout(c));
        assertFalse(Mode.isWifi(c));
        assertTrue(Mode.isBluetooth(c));
        assertFalse(Mode.isTaskKill(c));
        c.close();
    }

    @Test
    public void deleteAsksFirstAndDeletesOnlyOnOk() throws Exception {
        // A custom mode named "Night" is created first, so that deleting it leaves the presets
        // untouched.
        click(4, 0);
        ModeEditActivity edit = (ModeEditActivity) Host.startNext(main);
        ((EditText) edit.findViewById(R.id.etModeName)).setText("Night");
        edit.findViewById(R.id.tvRegMode).performClick();
        returnResult(edit, main);
        assertEquals("Night", names().get(0));

        // As the newest mode with order 0, "Night" is at row 0.
        click(0, R.id.ivEdit);
        edit = (ModeEditActivity) Host.startNext(main);
        edit.findViewById(R.id.ivDelete).performClick();
        // The confirmation is shown after a delay, so the looper clock is moved 250 ms before the
        // dialog is looked up.
        later(250);
        MessageDialogFragment confirm = dialog(edit, MessageDialogFragment.class);
        assertNotNull(confirm);
        List<String> texts = Host.texts(confirm.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Delete mode") && texts.contains("Delete this mode?"));

        // The negative button only closes the dialog and leaves the edit screen open.
        confirm.getDialog().findViewById(R.id.tvNegative).performClick();
        Host.settle(300);
        assertNull(dialog(edit, MessageDialogFragment.class));
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.ivDelete).performClick();
        later(250);
        // After OK the edit screen finishes by itself.
        dialog(edit, MessageDialogFragment.class).getDialog().findViewById(R.id.tvPositive).performClick();
        Host.settle(300);
        assertTrue(edit.isFinishing());
        Host.settle(500);
        // No result is handed back here, so main must drop the deleted row on its own.
        assertEquals("[Super saving, Saving, Normal, My mode, Add mode]", names().toString());
    }

    // --- helpers ---

    private List<String> names() throws Exception {
        // Settles first so that any reload of the list has finished before the rows are read.
        Host.settle(300);
        List<String> out = new ArrayList<String>();
        // Only attached children are read, so rows scrolled out of view would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvModeName)).getText().toString());
        }
        return out;
    }

    private View row(int position) {
        return list.getChildAt(position);
    }

    private int checkIcon(int position) {
        ImageView icon = (ImageView) row(position).findViewById(R.id.ivCheck);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Taps a row (id 0) or one of its icons. */
    private void click(int position, int id) throws Exception {
        // performItemClick calls the list's item listener with the row's view, position and
        // adapter id, just as a tap on the row would.
        if (id == 0) {
            list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
        } else {
            row(position).findViewById(id).performClick();
        }
        // Gives the app time to react, for example to open a dialog or start an activity.
        Host.settle(300);
    }

    private <T extends DialogFragment> T dialog(Class<T> cls) {
        return dialog(main, cls);
    }

    private static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> cls) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // A null list of fragments is treated as empty. Only a dialog that exists and is showing
        // counts, so a dismissed fragment that is still attached returns null.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static Fragment fragment(FragmentActivity activity) {
        // The picker activity places its brightness or timeout fragment in the llFragment
        // container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.llFragment);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the app's delayed posts on the main thread come due. */
    private static void later(long millis) {
        // The main looper's clock moves forward and runs the posts that fall due, but no real time
        // passes, so background threads do not advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What Android does when a started activity finishes: hands its result to the one that asked. */
    private static void returnResult(Activity child, Activity parent) throws Exception {
        // The child must have finished. Its result code and data are passed to the parent's
        // onActivityResult with the child's own intent as the request.
        assertTrue(child.isFinishing());
        Intent data = shadowOf(child).getResultIntent();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), data);
        Host.settle(300);
    }
}
