package com.fenvolia.autotools.webscreen.overlay;

/**
 * Posted after a screen load to refresh the overlay layout on the main thread.
 */
class OuterRefreshRunnable implements Runnable {
    private final WebScreenOverlay outer;

    OuterRefreshRunnable(WebScreenOverlay webScreenOverlay) {
        this.outer = webScreenOverlay;
    }

    public void run() {
        outer.updateLayout();
    }
}
