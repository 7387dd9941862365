/*
 * Runs on the main looper after ToastHelper posts it as a Runnable. It restarts the 1500 ms window
 * and shows the current toast only when its text differs from the last shown text.
 */
package apps.batterysaver.fastcharger.util;

import android.widget.TextView;

import java.util.TimerTask;

import tool.batterysaver.batteryoptimize.R;

/**
 * {@link ToastHelper#showToast} のときに内容が変更されていればもう一度 show() を呼ぶタスク。
 */
final class ToastRefreshTask extends TimerTask {
    /**
     * タイマー起動時にトーストを更新する
     */
    @Override
    public final void run() {
	ToastHelper.lastShownTime = System.currentTimeMillis();

	// 内容が変化していたらトーストの表示を変更する
	String message = ((TextView) ToastHelper.toast.getView().findViewById(R.id.tvToast))
		.getText().toString();
	// Identical text is not shown again, so a burst of equal messages appears once.
	if (!ToastHelper.lastMessage.equals(message)) {
	    ToastHelper.lastMessage = message;
	    ToastHelper.toast.show();
	}
    }
}
