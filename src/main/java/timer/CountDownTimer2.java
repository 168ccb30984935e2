package timer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by the main looper and measured with elapsedRealtime, so wall-clock changes
 * don't shift it.
 */
public abstract class CountDownTimer2 {
    /**
     * Millis from {@link #start()} until the countdown is done
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    private long stopTimeInMillis;

    private boolean cancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Sets the flag under the lock, so a tick already being handled stops too, not only queued
     * ones.
     */
    public synchronized final void cancel() {
        this.cancelled = true;
        this.handler.removeMessages(MSG);
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public synchronized final CountDownTimer2 start() {
        this.cancelled = false;
        // A non-positive duration finishes at once on the calling thread, without posting
        // anything.
        if (this.millisInFuture <= 0) {
            onFinish();
            return this;
        }
        this.stopTimeInMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeInMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay;
                    if (millisLeft < countDownInterval) {
                        long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                        // The final tick aims at the stop time. With 400 ms left and a 50 ms tick,
                        // the next run comes in 350 ms.
                        delay = millisLeft - lastTickDuration;
                        delay = delay >= 0 ? delay : 0;
                    } else {
                        long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                        // Subtracts the time onTick took, and skips whole intervals if it overran.
                        // With an interval of 1000 and a 2300 ms tick, the delay is 700.
                        delay = countDownInterval - lastTickDuration;
                        while (delay < 0) delay += countDownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    private static final int MSG = 1;
}
