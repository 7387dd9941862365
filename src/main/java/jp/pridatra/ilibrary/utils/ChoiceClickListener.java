/*
 * Handles a pick in the sound-source dialog shown by GSoundChoice. Item 0 opens the ringtone
 * picker and item 1 opens a file picker, both from the owner's activity. Any click, including
 * other indexes, then dismisses the dialog.
 */
package jp.pridatra.ilibrary.utils;

import android.content.DialogInterface;

import tool.batterysaver.batteryoptimize.R;

final class ChoiceClickListener implements DialogInterface.OnClickListener {

    final GSoundChoice owner;

    ChoiceClickListener(GSoundChoice gSoundChoice) {
        owner = gSoundChoice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == ChoiceDialog.CHOICE_INDEX_0) {
            // フレームワークに登録されている着信音の表示
            SystemSettingsHelper.showRingtonePicker(owner.activity, owner.activity.getString(R.string.alarm_sound));
        }
        else if (which == ChoiceDialog.CHOICE_INDEX_1) {
            // フレームワークに登録されている着信音以外の表示
            SystemSettingsHelper.showFilePicker(owner.activity);
        }
        dialog.dismiss();
    }
}
