package apps.batterysaver.common.rating.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import apps.batterysaver.fastcharger.dialog.DialogCallback;
import apps.batterysaver.fastcharger.dialog.MessageDialogFragment;
import jp.pridatra.ilibrary.utils.SystemSettingsHelper;
import tool.batterysaver.batteryoptimize.R;

/**
 * アプリの評価をお願いするダイアログを表示する。
 * OK でストアのページを開き、以後は表示しない。
 */
public final class RatingDialogFactory implements DialogCallback {

    private final String appName;
    private FragmentActivity activity;

    private RatingDialogFactory(String appName) {
        this.appName = appName;
    }

    public static RatingDialogFactory newInstance(String appName) {
        return new RatingDialogFactory(appName);
    }

    public void show(FragmentActivity activity, FragmentManager manager, String tag) {
        if (activity.getSharedPreferences("preBattery", Context.MODE_PRIVATE).getBoolean("pre_key_rating_done", false)) {
            return;
        }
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
        activity.getSharedPreferences("preBattery", Context.MODE_PRIVATE).edit()
                .putBoolean("pre_key_rating_done", true).commit();
        SystemSettingsHelper.openUrl(activity, "market://details?id=" + activity.getPackageName());
    }
}
