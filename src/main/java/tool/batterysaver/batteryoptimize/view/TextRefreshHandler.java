/*
 * Handler for the AnimNumTextView constructor that takes attributes; it sets each message's string
 * as the owner's text under the owner's lock.
 */
package tool.batterysaver.batteryoptimize.view;

import android.os.Handler;
import android.os.Message;

final class TextRefreshHandler extends Handler {

    final AnimNumTextView owner;

    TextRefreshHandler(AnimNumTextView parent) {
        owner = parent;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (owner.lock) {
            owner.textView.setText((String) msg.obj);
        }
    }
}
