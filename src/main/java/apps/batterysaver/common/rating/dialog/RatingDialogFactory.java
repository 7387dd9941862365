package apps.batterysaver.common.rating.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import jp.pridatra.ilibrary.utils.SystemSettingsHelper;
import tool.batterysaver.batteryoptimize.R;

/**
 * アプリの評価をお願いするダイアログを表示する。
 * 「評価する」でストアのページを開き、以後は表示しない。
 */
public final class RatingDialogFactory {

    private final String appName;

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
        RatingDialog dialog = new RatingDialog();
        Bundle args = new Bundle();
        args.putString("app_name", appName);
        dialog.setArguments(args);
        dialog.show(manager, tag);
    }

    public static final class RatingDialog extends DialogFragment implements DialogInterface.OnClickListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.rating_message, getArguments().getString("app_name")))
                    .setPositiveButton(R.string.rating_rate, this)
                    .setNegativeButton(R.string.rating_later, this)
                    .create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                getActivity().getSharedPreferences("preBattery", Context.MODE_PRIVATE).edit()
                        .putBoolean("pre_key_rating_done", true).commit();
                SystemSettingsHelper.openUrl(getActivity(), "market://details?id=" + getActivity().getPackageName());
            }
        }
    }
}
