/*
 * Handler for the one-argument AnimNumTextView constructor; it sets each message's string as the
 * owner's text while holding the owner's lock.
 */
package tool.batterysaver.batteryoptimize.view;

import android.os.Handler;
import android.os.Message;

final class TextUpdateHandler extends Handler {

    final AnimNumTextView owner;

    TextUpdateHandler(AnimNumTextView parent) {
        owner = parent;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (owner.lock) {
            owner.textView.setText((String) msg.obj);
        }
    }
}
