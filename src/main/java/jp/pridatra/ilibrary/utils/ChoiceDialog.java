/*
 * Builds and shows at once a list dialog of the given strings through AlertDialog.Builder. The
 * ChoiceDialog instance only holds the cancelable setting; the returned dialog is a separate
 * AlertDialog already on screen. Item clicks reach the given listener with the item's index, which
 * callers compare against the CHOICE_INDEX constants.
 */
package jp.pridatra.ilibrary.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 選択ダイアログです
 */
public final class ChoiceDialog extends AlertDialog {

    // 選択肢のインデックス
    public static int CHOICE_INDEX_0 = 0;
    public static int CHOICE_INDEX_1 = 1;
    public static int CHOICE_INDEX_2 = 2;
    public static int CHOICE_INDEX_3 = 3;
    public static int CHOICE_INDEX_4 = 4;
    public static int CHOICE_INDEX_5 = 5;
    public static int CHOICE_INDEX_6 = 6;
    public static int CHOICE_INDEX_7 = 7;
    public static int CHOICE_INDEX_8 = 8;

    // ダイアログを閉じられるか？
    private boolean cancelable = true;

    public ChoiceDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    public Dialog buildChoiceDialog(Context context,
                                    String[] strings,
                                    String title,
                                    DialogInterface.OnClickListener onClickListener,
                                    DialogInterface.OnCancelListener onCancelListener) {
        Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(strings, onClickListener);
        builder.setOnCancelListener(onCancelListener);
        // cancelable starts true and nothing here changes it, so the back key cancels the dialog
        // and calls onCancelListener.
        builder.setCancelable(this.cancelable);
        AlertDialog dialog = builder.show();

        return dialog;
    }

}
