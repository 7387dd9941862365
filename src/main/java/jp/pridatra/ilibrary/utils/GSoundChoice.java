/*
 * Lets the user pick an alarm sound and returns it to the caller as an activity result. onCreate
 * shows a two-item dialog, and ChoiceClickListener then opens either the ringtone picker or a file
 * picker. onActivityResult reads the picked Uri from the ringtone extra for request code 5, or
 * from the intent data for code 6. It puts that Uri under "rlib_intent_extra_sound_uri" and
 * finishes. If nothing was picked, setResult is not called, so the caller gets the default
 * cancelled result.
 */
package jp.pridatra.ilibrary.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import tool.batterysaver.batteryoptimize.R;

/**
 * 着信音選択用アクティビティです
 */
@SuppressWarnings("deprecation")
public class GSoundChoice extends Activity {

    Activity activity = null;
    DialogInterface.OnClickListener itemClickListener = new ChoiceClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        String[] choices = {
                activity.getString(R.string.sound_ringtone_select), activity.getString(R.string.sound_myfile_select)
        };

        (new ChoiceDialog(activity)).buildChoiceDialog(activity,
                choices,
                "1.0",
                itemClickListener,
                new ChoiceCancelListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 取得したUriをresultに設定するもの
        Uri ringtoneUri = null;

        // 着信音選択ピッカーからの返値(フレームワークに登録されている着信音)
        if (requestCode == 5 && resultCode == RESULT_OK) {
            ringtoneUri = (Uri)data.getExtras().get(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        }
        // プレイヤからの取得
        else if (requestCode == 6 && resultCode == RESULT_OK) {
            ringtoneUri = data.getData();
        }

        if (ringtoneUri != null) {
            data.putExtra("rlib_intent_extra_sound_uri", ringtoneUri);
            setResult(RESULT_OK, data);
        }

        finish();
    }
}
