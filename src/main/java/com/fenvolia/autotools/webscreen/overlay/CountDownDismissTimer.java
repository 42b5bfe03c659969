package com.fenvolia.autotools.webscreen.overlay;

import android.os.CountDownTimer;

/**
 * Dismisses the overlay view once the toast duration has elapsed. Ticks are ignored.
 */
class CountDownDismissTimer extends CountDownTimer {
    private final DelayedTimerRunnable outer;

    CountDownDismissTimer(DelayedTimerRunnable runnable, long j, long interval) {
        super(j, interval);
        this.outer = runnable;
    }

    public void onTick(long j) {
    }

    public void onFinish() {
        this.outer.outer.dismissView();
    }
}
