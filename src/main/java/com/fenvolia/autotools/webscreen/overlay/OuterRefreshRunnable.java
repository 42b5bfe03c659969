/*
 * Wraps the overlay's updateLayout call in a Runnable so it can be handed to MainThreadRunner.
 */
package com.fenvolia.autotools.webscreen.overlay;

class OuterRefreshRunnable implements Runnable {
    private final WebScreenOverlay overlay;

    OuterRefreshRunnable(WebScreenOverlay webScreenOverlay) {
        this.overlay = webScreenOverlay;
    }

    public void run() {
        overlay.updateLayout();
    }
}
