/*
 * Runs a callback once after a delay, using an Android CountDownTimer whose interval equals its
 * duration. run() stores the callback and starts a fresh timer. close() cancels the most recently
 * started one.
 */
package com.welrozo.generator.utils;

import android.os.CountDownTimer;

public class BaseCountTimer {
    private Runnable runnable;
    private CountDownTimer countDownTimer;

    public interface Runnable {
        void run();
    }

    public void run(long delay, Runnable runnable) {
        this.runnable = runnable;
        // Each call replaces countDownTimer without cancelling the previous one, so close() only
        // stops the latest timer.
        initCountDownTimer(delay);
    }

    private void initCountDownTimer(long delay) {
        // The interval equals the total; for example, a delay of 3000 gives a single 3000 ms
        // period ending in onFinish.
        countDownTimer = new CountDownTimer(delay, delay) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // A null callback makes the finish a no-op.
                if (runnable != null) {
                    runnable.run();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            }
        };
        countDownTimer.start();
    }

    public void close() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
