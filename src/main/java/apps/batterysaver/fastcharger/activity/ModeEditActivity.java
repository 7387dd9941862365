package apps.batterysaver.fastcharger.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
	    long modeId = 0L;
	    private int brightness = 0;
	    private int screenTimeout = 0;
	    private ToggleButton vibrateToggle = null;
	    private ToggleButton wifiToggle = null;
	    private ToggleButton bluetoothToggle = null;
	    private ToggleButton dataToggle = null;
	    private ToggleButton autoSyncToggle = null;
	    private ToggleButton screenOffToggle = null;
	    private ToggleButton taskKillToggle = null;
	    private int modeType = 4;

	    
	    @Override
	    public void onCreate(Bundle bundle)
	    {
	        super.onCreate(bundle);
	        getWindow().setSoftInputMode(3);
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
	        ((LinearLayout) findViewById(R.id.llVibrate)).setOnClickListener(this);
	        ((LinearLayout) findViewById(R.id.llWifi)).setOnClickListener(this);
	        ((LinearLayout) findViewById(R.id.llBluetooth)).setOnClickListener(this);
	        ((LinearLayout) findViewById(R.id.llData)).setOnClickListener(this);
	        ((LinearLayout) findViewById(R.id.llAutoSync)).setOnClickListener(this);
	        ((LinearLayout) findViewById(R.id.llScreenOffControl)).setOnClickListener(this);
	        ((LinearLayout) findViewById(R.id.llTaskKill)).setOnClickListener(this);
	        ((TextView) findViewById(R.id.tvRegMode)).setOnClickListener(this);
	        ((TextView) findViewById(R.id.tvCancel)).setOnClickListener(this);
	        ((LinearLayout) findViewById(R.id.llScreenTimeout)).setOnClickListener(this);
	        ((LinearLayout) findViewById(R.id.llBrightness)).setOnClickListener(this);
	        ((ImageView) findViewById(R.id.ivDelete)).setOnClickListener(this);
	        
	        ContentResolver contentresolver = getContentResolver();
	        Uri uri = Mode.getUriForId(modeId);
	        String as[] = null;
	        String s = null;
	        String as1[] = null;
	        String s1 = null;
	        Cursor cursor = contentresolver.query(uri, as, s, as1, s1);
	        
	        if(cursor != null && cursor.getCount() > 0)
	        {
	            modeType = Mode.getModeType(cursor);
	            if(modeType == 4)
	            {
	                ((TextView) findViewById(R.id.tvRegMode)).setVisibility(0);
	            } else
	            {
	                ((TextView) findViewById(R.id.tvRegMode)).setVisibility(0);
	                ((EditText) findViewById(R.id.etModeName)).setInputType(0);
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
	        refreshLabels();
	    }
	    
	    @Override
	    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	    {
	    }
	    
	    private void refreshLabels()
	    {
	        int i = brightness * 100 / 255;
	        boolean auto = false;
	        int reocrdStatus;
	        // 9999 marks automatic brightness
	        if (brightness == 9999) {
	        	auto = true;
	        } else {
	        	auto = false;
	        }
	        reocrdStatus = BatteryUtils.getChargeLevelBucket(auto, i);

	        if(reocrdStatus == 5)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(getString(R.string.text_auto));
	        } else
	        if(reocrdStatus == 0)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), new Object[] {
	                Integer.valueOf(10)
	            }));
	        } else
	        if(reocrdStatus == 1)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), new Object[] {
	                Integer.valueOf(20)
	            }));
	        } else
	        if(reocrdStatus == 2)
	        {
	            ((TextView)findViewById(R.id.tvBrightness)).setText(String.format(getString(R.string.text_brightness_persent), new Object[] {
	                Integer.valueOf(50)
	            }));
	        } else
	        if(reocrdStatus == 3)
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
	    protected void onActivityResult(int i, int j, Intent intent)
	    {
	        super.onActivityResult(i, j, intent);
	        if(j == -1)
	        {
	            if(i == 0)
	            {
	                screenTimeout = intent.getExtras().getInt("intent_extra_screen_time_out_mill");
	                refreshLabels();
	                return;
	            }
	            if(i == 1)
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
	        default:
	            break;
	        case R.id.llVibrate:
	            vibrateToggle.setChecked(true ^ vibrateToggle.isChecked());
	            break;
	        case R.id.llWifi:
	            wifiToggle.setChecked(true ^ wifiToggle.isChecked());
	            break;
	        case R.id.llBluetooth:
	            bluetoothToggle.setChecked(true ^ bluetoothToggle.isChecked());
	            break;
	        case R.id.llData:
	            dataToggle.setChecked(true ^ dataToggle.isChecked());
	            break;
	        case R.id.llAutoSync:
	            autoSyncToggle.setChecked(true ^ autoSyncToggle.isChecked());
	            break;
	        case R.id.llScreenOffControl:
	            screenOffToggle.setChecked(true ^ screenOffToggle.isChecked());
	            break;
	        case R.id.llTaskKill:
	            taskKillToggle.setChecked(true ^ taskKillToggle.isChecked());
	            break;
	        case R.id.tvRegMode:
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
	            ContentResolver contentresolver = getContentResolver();
	            Uri uri = Mode.getUriForId(modeId);
	            android.content.ContentValues contentvalues = modeValue.getValues();
	            String as[] = null;
	            String s = null;
	            contentresolver.update(uri, contentvalues, s, as);
	            setResult(-1);
	            finish();
	            break;
	        case R.id.tvCancel:
	            finish();
	            break;
	        case R.id.llScreenTimeout:
	            ActivityLauncher.startSettingEditDialog(this, 0, screenTimeout, modeId, 0);
	            break;
	        case R.id.llBrightness:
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
