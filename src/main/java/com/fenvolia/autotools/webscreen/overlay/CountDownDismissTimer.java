/*
 * Dismisses the overlay when the countdown ends. Ticks are ignored, so only the total time
 * matters, and DelayedTimerRunnable supplies the overlay and the time.
 */
package com.fenvolia.autotools.webscreen.overlay;

import android.os.CountDownTimer;

class CountDownDismissTimer extends CountDownTimer {
    private final DelayedTimerRunnable runnable;

    CountDownDismissTimer(DelayedTimerRunnable runnable, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.runnable = runnable;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        this.runnable.overlay.dismissView();
    }
}
