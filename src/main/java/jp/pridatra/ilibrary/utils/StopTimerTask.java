/*
 * Stops its AlarmPlayer when the timer set in start fires, on the Timer's own thread.
 */
package jp.pridatra.ilibrary.utils;

import java.util.TimerTask;

final class StopTimerTask extends TimerTask {

    final AlarmPlayer player;

    StopTimerTask(AlarmPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.stop();
        if (player.timer != null) {
            player.timer.cancel();
        }
    }
}
