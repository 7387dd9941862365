/*
 * Timer task behind AnimNumTextView's count-up. Each tick, under the owner's lock, it posts the
 * current number and advances it by stepSize. Once the target is reached, it shows the target and
 * cancels itself.
 */
package tool.batterysaver.batteryoptimize.view;

import android.os.Message;

import java.util.TimerTask;

final class CountAnimTask extends TimerTask {

    final AnimNumTextView owner;

    CountAnimTask(AnimNumTextView parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        // 対象数字・数字の限界と等しい場合、以降のアニメーション処理を止める
        synchronized (owner.lock) {
            if (owner.currentNumber < owner.targetNumber) {
                Message msg = Message.obtain();
                msg.obj = String.format("%02d", owner.currentNumber);
                owner.handler.sendMessage(msg);
            } else {
                owner.stopAnimation();
                this.cancel();
            }
            owner.currentNumber += owner.stepSize;
        }
    }
}
