/*
 * Builds and shows a message dialog that asks the user to rate the app, with the app name as the
 * title and inside the message, and acts as that dialog's confirm callback. show() stores the
 * activity and registers this object as the listener. onConfirm() then uses the stored activity,
 * so it depends on show() having run first.
 */
package apps.batterysaver.common.rating.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import apps.batterysaver.fastcharger.dialog.DialogCallback;
import apps.batterysaver.fastcharger.dialog.MessageDialogFragment;
import jp.pridatra.ilibrary.utils.SystemSettingsHelper;
import tool.batterysaver.batteryoptimize.R;

/**
 * アプリの評価をお願いするダイアログを表示する。
 * OK でストアのページを開く。
 */
public final class RatingDialogFactory implements DialogCallback {

    private final String appName;
    /**
     * Null until show() is called, and it is reused by onConfirm().
     */
    private FragmentActivity activity;

    private RatingDialogFactory(String appName) {
        this.appName = appName;
    }

    public static RatingDialogFactory newInstance(String appName) {
        return new RatingDialogFactory(appName);
    }

    public void show(FragmentActivity activity, FragmentManager manager, String tag) {
        this.activity = activity;
        MessageDialogFragment dialog = new MessageDialogFragment(activity);
        Bundle args = new Bundle();
        args.putString("extra_dialog_title", appName);
        args.putString("extra_dialog_message", activity.getString(R.string.rating_message, appName));
        dialog.setArguments(args);
        dialog.setListener(this);
        dialog.show(manager, tag);
    }

    @Override
    public void onConfirm() {
        // Builds the store URI from the running app's own package name, so the link follows
        // whatever package id the app is installed under.
        SystemSettingsHelper.openUrl(activity, "market://details?id=" + activity.getPackageName());
    }
}
