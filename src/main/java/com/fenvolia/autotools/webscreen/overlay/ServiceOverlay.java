package com.fenvolia.autotools.webscreen.overlay;

import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.common.MainThreadRunner;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException;
import com.fenvolia.floatingview.FloatingViewBase;

/**
 * Shows, updates and closes web screens in overlays, each kept under its overlay id: an input for
 * an id already shown updates that overlay, and a close input closes the overlay that it names.
 */
public class ServiceOverlay {
    private static final NonNullValueMap overlays = new NonNullValueMap();

    public static void start(InputWebScreen input) {
        if (!input.getWebscreenClose() && !FloatingViewBase.isOverlayAllowed())
            throw new TaskerDynamicExecutionException("Web screen overlays need the permission to show over other apps");
        new MainThreadRunner().runOrPost(() -> show(input));
    }

    private static void show(InputWebScreen input) {
        String id = input.getWebscreenClose() ? input.getWebscreenCloseOverlayId() : input.getWebScreenOverlaySettings().getOverlayId();
        WebScreenOverlay overlay = overlays.get(id);
        if (overlay != null) overlay.showWebScreen(input);
        else if (!input.getWebscreenClose()) overlays.put(id, new Overlay(input));
    }

    /** An overlay that leaves the ones kept when it goes. */
    private static class Overlay extends WebScreenOverlay {
        Overlay(InputWebScreen input) {
            super(input);
        }

        @Override
        protected void dismissView() {
            overlays.remove(getOverlayId());
            dismiss(null);
        }
    }
}
