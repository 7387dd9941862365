/*
 * Builds platform intents and starts them through the given Context, Activity or Fragment. Each
 * method returns at once. Results from the pickers and the location screen arrive later in the
 * calling Activity's onActivityResult under codes 5, 6 and 7.
 */
package jp.pridatra.ilibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * システムの画面（ブラウザ、共有、着信音・ファイル選択、位置情報設定）を開く。
 */
public final class SystemSettingsHelper {

    public static void openUrl(Context context, String url) {
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException
        // to the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser's title to the system. The chooser is shown even when a
        // default app is set.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** 結果は GSoundChoice がリクエストコード 5 で受け取る */
    public static void showRingtonePicker(Activity activity, String title) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Lists alarm sounds, and the picker shows the given title.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title);
        activity.startActivityForResult(intent, 5);
    }

    /** 結果は GSoundChoice がリクエストコード 6 で受け取る */
    public static void showFilePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The wildcard accepts content of any audio subtype.
        intent.setType("audio/*");
        activity.startActivityForResult(intent, 6);
    }

    /** 位置情報設定画面を開き、結果をリクエストコード 7 で受け取る */
    public static void manageGPS(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 7);
    }

    /** 位置情報設定画面を開く */
    public static void changeGpsSetting(Fragment fragment, FragmentActivity activity) {
        // Started through the fragment with startActivity, so no result comes back.
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
