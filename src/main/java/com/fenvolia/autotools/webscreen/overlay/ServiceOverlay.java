package com.fenvolia.autotools.webscreen.overlay;

import com.fenvolia.autotools.webscreen.json.InputWebScreen;

/**
 * Shows, updates and closes web screens in overlays.
 */
public class ServiceOverlay {
    public static void start(InputWebScreen input) {
        throw new UnsupportedOperationException("Web screen overlays can't be shown yet");
    }
}
