/*
 * Edits one stored power-saving mode, identified by the row id in the starting intent. onCreate
 * reads the row through the content resolver into the brightness and timeout fields and seven
 * toggle buttons. Tapping a row flips its toggle, while brightness and timeout are changed in a
 * separate dialog activity whose result comes back through onActivityResult. refreshLabels turns
 * the two numeric fields into display text after every change. Saving writes all values back to
 * the same row through a ModeValues object and returns RESULT_OK, while delete asks for
 * confirmation in a MessageDialogFragment.
 */
package apps.batterysaver.fastcharger.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import apps.batterysaver.fastcharger.dialog.MessageDialogFragment;
import apps.batterysaver.fastcharger.database.Mode;
import apps.batterysaver.fastcharger.database.ModeValues;
import apps.batterysaver.fastcharger.util.ActivityLauncher;
import apps.batterysaver.fastcharger.util.BatteryUtils;
import tool.batterysaver.batteryoptimize.R;

public class ModeEditActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
	{
	    /**
	     * Row id from the intent, -1 when missing; used for the query, the update and the edit
	     * dialogs.
	     */
	    long modeId = 0L;
	    /**
	     * Either a 0 to 255 level or 9999 for automatic brightness, as refreshLabels reads it.
	     */
	    private int brightness = 0;
	    /**
	     * Screen-off timeout in milliseconds.
	     */
	    private int screenTimeout = 0;
	    private ToggleButton vibrateToggle = null;
	    private ToggleButton wifiToggle = null;
	    private ToggleButton bluetoothToggle = null;
	    private ToggleButton dataToggle = null;
	    private ToggleButton autoSyncToggle = null;
	    private ToggleButton screenOffToggle = null;
	    private ToggleButton taskKillToggle = null;
	    /**
	     * Stays 4 when no row was found; otherwise it holds the type read from the row.
	     */
	    private int modeType = 4;

	    
	    @Override
	    public void onCreate(Bundle bundle)
	    {
	        super.onCreate(bundle);
	        // Keeps the soft keyboard closed when the screen opens, even though the screen
	        // contains the mode name text field.
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        setContentView(R.layout.activity_mode_edit);
	        Intent intent = getIntent();
	        modeId = intent.getLongExtra("intent_extra_mode_id", -1L);
	        
	        vibrateToggle = (ToggleButton) findViewById(R.id.tbVibrate);
	        wifiToggle = (ToggleButton) findViewById(R.id.tbWifi);
	        bluetoothToggle = (ToggleButton) findViewById(R.id.tbBluetooth);
	        dataToggle = (ToggleButton) findViewById(R.id.tbData);
	        autoSyncToggle = (ToggleButton) findViewById(R.id.tbAutoSync);
	        screenOffToggle = (ToggleButton) findViewById(R.id.tbScreenOffControl);
	        taskKillToggle = (ToggleButton) findViewById(R.id.tbTaskKill);
	        vibrateToggle.setOnCheckedChangeListener(this);
	        wifiToggle.setOnCheckedChangeListener(this);
	        bluetoothToggle.setOnCheckedChangeListener(this);
	        dataToggle.setOnCheckedChangeListener(this);
	        autoSyncToggle.setOnCheckedChangeListener(this);
	        screenOffToggle.setOnCheckedChangeListener(this);
	        taskKillToggle.setOnCheckedChangeListener(this);
	        findViewById(R.id.llVibrate).setOnClickListener(this);
	        findViewById(R.id.llWifi).setOnClickListener(this);
	        findViewById(R.id.llBluetooth).setOnClickListener(this);
	        findViewById(R.id.llData).setOnClickListener(this);
	        findViewById(R.id.llAutoSync).setOnClickListener(this);
	        findViewById(R.id.llScreenOffControl).setOnClickListener(this);
	        findViewById(R.id.llTaskKill).setOnClickListener(this);
	        findViewById(R.id.tvRegMode).setOnClickListener(this);
	        findViewById(R.id.tvCancel).setOnClickListener(this);
	        findViewById(R.id.llScreenTimeout).setOnClickListener(this);
	        findViewById(R.id.llBrightness).setOnClickListener(this);
	        findViewById(R.id.ivDelete).setOnClickListener(this);
	        
	        // When the query returns null or no row, the fields keep their defaults and the labels
	        // show those.
	        Cursor cursor = getContentResolver().query(Mode.getUriForId(modeId), null, null, null, null);
	        
	        if(cursor != null && cursor.getCount() > 0)
	        {
	            modeType = Mode.getModeType(cursor);
	            // The save button is shown for every type; only types other than 4 also get input
	            // type none, so nothing can be typed into the name.
	            if(modeType == 4)
	            {
	                findViewById(R.id.tvRegMode).setVisibility(View.VISIBLE);
	            } else
	            {
	                findViewById(R.id.tvRegMode).setVisibility(View.VISIBLE);
	                ((EditText) findViewById(R.id.etModeName)).setInputType(InputType.TYPE_NULL);
	            }
	            ((EditText) findViewById(R.id.etModeName)).setText(Mode.getModeName(cursor));
	            brightness = Mode.getBrightness(cursor);
	            screenTimeout = Mode.getScreenTimeout(cursor);
	            vibrateToggle.setChecked(Mode.isVibrate(cursor));
	            wifiToggle.setChecked(Mode.isWifi(cursor));
	            bluetoothToggle.setChecked(Mode.isBluetooth(cursor));
	            dataToggle.setChecked(Mode.isData(cursor));
	            autoSyncToggle.setChecked(Mode.isAutoSync(cursor));
	            screenOffToggle.setChecked(Mode.isScreenOffControl(cursor));
	            taskKillToggle.setChecked(Mode.isTaskKill(cursor));
	            cursor.close();
	        } else
	        if(cursor != null)
	        {
	            cursor.close();
	        }
	        // Runs after the fields are loaded so the labels show the stored values rather than
	        // the initial zeros.
	        refreshLabels();
	    }
	    
	    /**
	     * Toggle changes are not handled here; their checked state is read only when the mode is
	     * saved.
	     */
	    @Override
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	    {
	    }
	    
	    private void refreshLabels()
	    {
	        // Integer percentage of the 0 to 255 range: 128 gives 12800 / 255 = 50. For the 9999
	        // marker this gives 3921, and the auto flag is passed along with it.
	        int percent = brightness * 100 / 255;
	        boolean auto = false;
	        int brightnessLevel;
	        // 9999 marks automatic brightness
	        if (brightness == 9999) {
	        	auto = true;
	        } else {
	        	auto = false;
	        }
	        brightnessLevel = BatteryUtils.getBrightnessLevel(auto, percent);

	        // Level 5 shows the automatic text; levels 0 to 3 show fixed labels of 10, 20, 50 and
	        // 80 percent, and any other level shows 100 percent.
	        if(brightnessLevel == 5)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(getString(R.string.text_auto));
	        } else
	        if(brightnessLevel == 0)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), new Object[] {
	                Integer.valueOf(10)
	            }));
	        } else
	        if(brightnessLevel == 1)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), new Object[] {
	                Integer.valueOf(20)
	            }));
	        } else
	        if(brightnessLevel == 2)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), new Object[] {
	                Integer.valueOf(50)
	            }));
	        } else
	        if(brightnessLevel == 3)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), new Object[] {
	                Integer.valueOf(80)
	            }));
	        } else
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), new Object[] {
	                Integer.valueOf(100)
	            }));
	        }
	        // Timeouts under a minute are shown in whole seconds and longer ones in whole minutes,
	        // both truncated: 30000 ms shows 30 seconds and 90000 ms shows 1 minute.
	        if((long)screenTimeout < 60000L)
	        {
	            ((TextView)findViewById(R.id.tvScreenTimeOut)).setText(String.format(getString(R.string.text_format_second), new Object[] {
	                Long.valueOf((long)screenTimeout / 1000L)
	            }));
	        } else
	        {
	            ((TextView)findViewById(R.id.tvScreenTimeOut)).setText(String.format(getString(R.string.text_format_minitu), new Object[] {
	                Long.valueOf((long)screenTimeout / 60000L)
	            }));
	        }
	    }
	    
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	    {
	        super.onActivityResult(requestCode, resultCode, intent);
	        // Canceled results and unknown request codes leave both fields unchanged.
	        if(resultCode == RESULT_OK)
	        {
	            // Request code 0 is the timeout editor and 1 the brightness editor, matching the
	            // last argument passed to startSettingEditDialog in onClick.
	            if(requestCode == 0)
	            {
	                screenTimeout = intent.getExtras().getInt("intent_extra_screen_time_out_mill");
	                refreshLabels();
	                return;
	            }
	            if(requestCode == 1)
	            {
	                brightness = intent.getExtras().getInt("intent_extra_brightness_persent");
	                refreshLabels();
	                return;
	            }
	        }
	    }
	    
	    @Override
	    public void onClick(View view)
	    {
	        switch(view.getId())
	        {
	        // The refreshLabels call after the switch runs for every click, including clicks that
	        // match no case or that finish the activity.
	        default:
	            break;
	        case R.id.llVibrate:
	            // Each settings row flips its toggle, so tapping anywhere on the row acts like
	            // tapping the button.
	            vibrateToggle.setChecked(!vibrateToggle.isChecked());
	            break;
	        case R.id.llWifi:
	            wifiToggle.setChecked(!wifiToggle.isChecked());
	            break;
	        case R.id.llBluetooth:
	            bluetoothToggle.setChecked(!bluetoothToggle.isChecked());
	            break;
	        case R.id.llData:
	            dataToggle.setChecked(!dataToggle.isChecked());
	            break;
	        case R.id.llAutoSync:
	            autoSyncToggle.setChecked(!autoSyncToggle.isChecked());
	            break;
	        case R.id.llScreenOffControl:
	            screenOffToggle.setChecked(!screenOffToggle.isChecked());
	            break;
	        case R.id.llTaskKill:
	            taskKillToggle.setChecked(!taskKillToggle.isChecked());
	            break;
	        case R.id.tvRegMode:
	            // Collects the current name, numbers and toggles and overwrites the row at modeId;
	            // RESULT_OK reports the save to the activity that started this one.
	            ModeValues modeValue = new ModeValues();
	            modeValue.setModeName(((EditText)findViewById(R.id.etModeName)).getText().toString());
	            modeValue.setBrightness(brightness);
	            modeValue.setScreenTimeout(screenTimeout);
	            modeValue.setVibrate(vibrateToggle.isChecked());
	            modeValue.setWifi(wifiToggle.isChecked());
	            modeValue.setBluetooth(bluetoothToggle.isChecked());
	            modeValue.setData(dataToggle.isChecked());
	            modeValue.setAutoSync(autoSyncToggle.isChecked());
	            modeValue.setScreenOffControl(screenOffToggle.isChecked());
	            modeValue.setTaskKill(taskKillToggle.isChecked());
	            getContentResolver().update(Mode.getUriForId(modeId), modeValue.getValues(), null, null);
	            setResult(RESULT_OK);
	            finish();
	            break;
	        case R.id.tvCancel:
	            finish();
	            break;
	        case R.id.llScreenTimeout:
	            // The current value and modeId go to the dialog; its result arrives in
	            // onActivityResult under request code 0.
	            ActivityLauncher.startSettingEditDialog(this, 0, screenTimeout, modeId, 0);
	            break;
	        case R.id.llBrightness:
	            // Same as the timeout editor, but with request code 1 for brightness.
	            ActivityLauncher.startSettingEditDialog(this, 1, brightness, modeId, 1);
	            break;
	        case R.id.ivDelete:
	            MessageDialogFragment modeDialogFragment = new MessageDialogFragment(this);
	            Bundle bundle = new Bundle();
	            bundle.putInt("extra_dialog_mode", 2);
	            bundle.putInt("extra_dialog_button", 2);
	            bundle.putString("extra_dialog_title", getString(R.string.text_mode_delete_dialog_title));
	            bundle.putString("extra_dialog_message", getString(R.string.text_mode_delete_dialog_message));
	            modeDialogFragment.setArguments(bundle);
	            // The row is not deleted here; what happens on confirmation is up to
	            // ModeDeleteListener, which receives this activity.
	            modeDialogFragment.setListener(new ModeDeleteListener(this));
	            modeDialogFragment.show(getSupportFragmentManager(), "delete");
	            break;
	        }
	        refreshLabels();
	    }
	    
	    @Override
	    public void onPause()
	    {
	        super.onPause();
	    }
	    
	    @Override
	    protected void onDestroy()
	    {
	        super.onDestroy();
	    }

	    
}
