package com.fenvolia.autotools.webscreen.json;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;

/**
 * The page's colours.
 */
public class InputWebScreenColors implements Serializable {
    private final String webscreenInitialBackgroundColor;

    public InputWebScreenColors(IntentTaskerPlugin taskerIntent) {
        webscreenInitialBackgroundColor = taskerIntent.getString("webscreenInitialBackgroundColor");
    }

    /** The colour ("#RRGGBB" or "#AARRGGBB") behind the page until it draws its own. */
    public String getWebscreenInitialBackgroundColor() {
        return webscreenInitialBackgroundColor;
    }
}
