/*
 * Counting text view driven by a Timer: start resets the count, picks a step and schedules
 * CountdownTask, which posts each value to the handler until total is reached and then calls stop.
 * Stop cancels the timer and posts the total itself, so the last shown value is always total.
 */
package apps.batterysaver.fastcharger.countdown;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;

public final class CountdownView extends TypefaceTextView {
    Handler handler;
    Object lock;
    private Timer timer;
    private TextView view;
    int total = 0;
    int elapsed = 0;
    int step;

    public final void start(int count) {
        this.elapsed = 0;
        this.timer = new Timer();
        this.view = this;
        this.total = count;
        // Above 15 the step is count / 15; e.g. 100 gives step 6, posting 0, 6, …, 96 before stop.
        if (this.total > 15) {
            this.step = (count / 15);
        } else {
            this.step = 1;
        }
        // First tick after 500 ms, then every 70 ms on the timer's own thread.
        this.timer.schedule(new CountdownTask(this), 500L, 70L);
    }

    public final void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        // Forcing elapsed to total makes the posted text the full count even when stopped early.
        this.elapsed = this.total;
        Message message = Message.obtain();
        message.obj = String.format("%02d", new Object[]{Integer.valueOf(this.elapsed)});
        this.handler.sendMessage(message);
    }
}
