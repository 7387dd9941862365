/*
 * Plays an alarm sound while keeping the screen awake and the keyguard off, and stops everything
 * after a fixed limit. start tears down any earlier run, takes the wake lock and keyguard lock
 * through DeviceUtil's static state, plays the given player once, and schedules a StopTimerTask.
 * stop cancels the timer, stops and releases the player, cancels the vibrator, and gives back the
 * wake lock and keyguard. StopTimerTask reads the package-level timer field.
 */
package jp.pridatra.ilibrary.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * 音, バイブレーションの鳴動を管理します.
 */
@SuppressWarnings("deprecation")
public final class AlarmPlayer {

    //-----------------------------------
    //フィールド
    //-----------------------------------
    // アラーム鳴動時間[秒]
    private static final int ALARM_PEIOD_MAX_SECONDS = 1 * 60 * 5;
    // システムのバイブレータ
    private Vibrator vibrator = null;
    // コンテキスト
    private Context context = null;
    // バイブレーションパターン
    private long[] vibrationPattern = new long[] { 1000, 2000, 1000, 2000, 1000, 2000};
    // サウンドプレイヤーインスタンス
    private MediaPlayer mediaPlayer = null;
    // 停止用のタイマー
    Timer timer = null;

    /**
     * コンストラクタ
     */
    public AlarmPlayer(Context context) {
        this.context = context;
    }

    /**
     * サウンドの鳴動を開始します.
     * @param player 使用するMediaPlayerインスタンス
     * @return 0:成功, 0以外:エラー
     */
    public final int start(MediaPlayer player) {

        // Stopping first releases the previous player and DeviceUtil's locks, so the acquire below
        // creates a fresh wake lock instead of returning early on a held one.
        if (this.mediaPlayer != null || this.vibrator != null || this.timer != null) {
            stop();
        }

        this.mediaPlayer = player;
        DeviceUtil.acquireWakeLock(context);

        DeviceUtil.disableKeyguard(this.context);

        if (this.mediaPlayer != null) {
            this.mediaPlayer.setLooping(false);
            this.mediaPlayer.start();
        }

        // 停止用のタイマー開始
        timer = new Timer(false);
        // ALARM_PEIOD_MAX_SECONDS is 1*60*5 = 300, so the task fires 300000 ms later; the Timer is
        // non-daemon, so its thread lives until cancelled.
        timer.schedule(new StopTimerTask(this), TimeUnit.SECONDS.toMillis(ALARM_PEIOD_MAX_SECONDS));

        return 0;
    }

    /**
     * 鳴動を停止します.
     * @return 0:成功, 0以外:エラー
     */
    public final int stop() {

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            // The player handed to start is owned here from then on: release frees it, so the
            // field is nulled and never reused.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        if (this.vibrator != null) {
            this.vibrator.cancel();
            this.vibrator = null;
        }

        DeviceUtil.releaseWakeLock();

        // キーガードの再設定
        DeviceUtil.reenableKeyguard(this.context);

        return 0;
    }

}
