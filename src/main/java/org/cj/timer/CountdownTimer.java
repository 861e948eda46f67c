package org.cj.timer;

import android.os.Handler;

/**
 * Counts down once a second: message 1 carries the millis left (as text), message 2 says the time
 * is up.
 */
public class CountdownTimer {
    static CountdownTimer instance = new CountdownTimer();

    Handler handler;
    long duration;
    android.os.CountDownTimer timer;

    public static CountdownTimer getInstance() {
        return instance;
    }

    public void setDuration(long seconds) {
        duration = seconds;
    }

    /**
     * The handler the ticks go to and the length in seconds; start() begins counting.
     */
    public void bind(Handler handler, long seconds) {
        this.handler = handler;
        duration = seconds;
    }

    public void start() {
        stop();
        timer = new android.os.CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                handler.obtainMessage(1, String.valueOf(millisUntilFinished)).sendToTarget();
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(2);
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
