package com.fenvolia.autotools.webscreen.json;

import com.fenvolia.common.AppContext;
import com.fenvolia.common.Prefs;

/**
 * Per-preset flags kept in the preferences.
 */
public class WebScreenPresets {
    private static final String PREF_SHOULD_UPDATE = "webScreenShouldUpdatePreset_";

    public static void setShouldUpdatePreset(String preset, boolean shouldUpdate) {
        Prefs.setBoolean(AppContext.getContext(), PREF_SHOULD_UPDATE + preset, shouldUpdate);
    }

    public static boolean getShouldUpdatePreset(String preset) {
        return Prefs.getBoolean(AppContext.getContext(), PREF_SHOULD_UPDATE + preset, false);
    }
}
