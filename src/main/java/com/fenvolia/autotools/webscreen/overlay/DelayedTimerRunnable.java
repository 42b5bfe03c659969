/*
 * When run, starts a one-shot countdown that dismisses the overlay after duration milliseconds,
 * with the tick interval set equal to that duration.
 */
package com.fenvolia.autotools.webscreen.overlay;

class DelayedTimerRunnable implements Runnable {
    final WebScreenOverlay overlay;
    final int duration;

    DelayedTimerRunnable(WebScreenOverlay webScreenOverlay, int duration) {
        this.overlay = webScreenOverlay;
        this.duration = duration;
    }

    public void run() {
        new CountDownDismissTimer(this, this.duration, this.duration).start();
    }
}
