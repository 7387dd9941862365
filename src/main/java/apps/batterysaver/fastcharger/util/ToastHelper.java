/*
 * Shows toasts with a custom layout and throttles them. If the last toast was shown less than 1500
 * ms ago, the new toast is not shown at once; a ToastRefreshTask is posted to run 1500 ms later.
 * The fields are package-private static state shared with that task: the latest toast, the last
 * shown text, and when it was shown.
 */
package apps.batterysaver.fastcharger.util;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;


import tool.batterysaver.batteryoptimize.R;

/**
 * 瞬時にshowメソッドが複数回呼び出しされたときに最後のトースト以外は表示させず、連続したトーストを表示できるようにする。<br>
 */
public final class ToastHelper {
    static String lastMessage = "1.1";
    static long lastShownTime = 0;
    /**
     * Each call replaces this with a new toast, so a delayed task shows whichever toast was
     * created most recently.
     */
    static Toast toast = null;

    public static void showToast(Activity activity, String message) {
	LayoutInflater inflater = activity.getLayoutInflater();
	View mView = inflater.inflate(R.layout.view_toast, null);
	TextView showView = (TextView) mView.findViewById(R.id.tvToast);
	showView.setText(message);

	// Toastの生成
	toast = new Toast(activity);
	toast.setView(mView);
	toast.setDuration(Toast.LENGTH_SHORT);

	View view = toast.getView();
	// 前回表示時間に応じて処理分け
	if (System.currentTimeMillis() - lastShownTime > 1500) {
	    // 前回の表示から十分な時間が経っていたら、通常通りに表示
	    lastShownTime = System.currentTimeMillis();
	    // Stores the text that was actually shown; ToastRefreshTask compares against it to skip an
	    // identical repeat.
	    lastMessage = ((TextView) view.findViewById(R.id.tvToast)).getText()
		    .toString();
	    toast.show();
	} else {
	    // 連続的な処理の場合、最後のみ表示
	    new Handler(activity.getMainLooper()).postDelayed(new ToastRefreshTask(), 1500);
	}
    }
}
