/*
 * Timer tick for CountdownView: under the owner's lock it posts the current elapsed count,
 * zero-padded to two digits, to the owner's handler, or stops the owner and cancels itself once
 * elapsed reaches total, and then advances elapsed by step.
 */
package apps.batterysaver.fastcharger.countdown;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final CountdownView owner;

    CountdownTask(CountdownView countdownView) {
        super();
        this.owner = countdownView;
    }

    @Override
    public final void run() {

        synchronized(this.owner.lock) {
            if (this.owner.elapsed < this.owner.total) {

                Message msg = Message.obtain();
                msg.obj = String.format("%02d", new Object[]{Integer.valueOf(this.owner.elapsed)});
                this.owner.handler.sendMessage(msg);
            } else {
                this.owner.stop();
                cancel();
            }
            // Runs on both branches, so after stop elapsed ends one step past total.
            this.owner.elapsed = (this.owner.elapsed + this.owner.step);
            return;
        }
    }
}
