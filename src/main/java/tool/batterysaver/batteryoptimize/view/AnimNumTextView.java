/*
 * Text view that counts up from 0 to a target. startAnimation schedules CountAnimTask on a Timer,
 * which posts zero-padded numbers to a handler that sets the text on the thread that created the
 * view. stopAnimation shows the exact target.
 */
package tool.batterysaver.batteryoptimize.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

public class AnimNumTextView extends BTextView {

    private Timer timer = null;
    TextView textView = null;
    int currentNumber = 0;
    int targetNumber = 0;
    int stepSize = 1;
    Object lock = new Object();
    Handler handler;

    public AnimNumTextView(Context context) {
        super(context);
        handler = new TextUpdateHandler(this);
    }

    public AnimNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new TextRefreshHandler(this);
    }

    public final void startAnimation(int targetNumber) {
        currentNumber = 0;
        timer = new Timer();
        textView = this;
        this.targetNumber = targetNumber;
        if (this.targetNumber > 15) {
            // Targets above 15 step by target/15 so the count takes roughly 15 ticks of 70 ms; for
            // example, a target of 100 gives a step of 6.
            stepSize = this.targetNumber / 15;
        } else {
            stepSize = 1;
        }
        CountAnimTask task = new CountAnimTask(this);
        timer.schedule(task, 500, 70);
    }

    public final void stopAnimation() {
        if (timer != null) timer.cancel(); // Timer停止
        timer = null;
        currentNumber = targetNumber;
        Message msg = Message.obtain();
        msg.obj = String.format("%02d", currentNumber);
        handler.sendMessage(msg);
    }
}
