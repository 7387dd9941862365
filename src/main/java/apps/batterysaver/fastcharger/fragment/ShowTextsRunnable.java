/*
 * Sets each view's text to the string at the same index. texts must be at least as long as views,
 * and because it touches views it has to run on the UI thread.
 */
package apps.batterysaver.fastcharger.fragment;

import android.widget.TextView;

/**
 * 各 TextView に対応する文字列を表示する。
 */
final class ShowTextsRunnable implements Runnable {

    private final TextView[] views;
    private final String[] texts;

    ShowTextsRunnable(TextView[] views, String[] texts) {
        this.views = views;
        this.texts = texts;
    }

    @Override
    public final void run() {
        for (int i = 0; i < views.length; i++) {
            views[i].setText(texts[i]);
        }
    }
}
