package com.fenvolia.autotools.webscreen.json;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;

/**
 * How the page shows as an overlay.
 */
public class InputWebScreenOverlay implements Serializable {
    private final String overlayId;

    public InputWebScreenOverlay(IntentTaskerPlugin taskerIntent) {
        overlayId = taskerIntent.getString("overlayId");
    }

    /** Names the overlay, so that a later run updates or closes it. */
    public String getOverlayId() {
        return overlayId;
    }
}
