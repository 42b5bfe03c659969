package com.fenvolia.autotools.webscreen.overlay;

class DelayedTimerRunnable implements Runnable {
    final WebScreenOverlay outer;
    final int duration;

    DelayedTimerRunnable(WebScreenOverlay webScreenOverlay, int i) {
        this.outer = webScreenOverlay;
        this.duration = i;
    }

    public void run() {
        // The interval equals the duration, so only the finish step, which dismisses, matters.
        new CountDownDismissTimer(this, this.duration, (long) this.duration).start();
    }
}
