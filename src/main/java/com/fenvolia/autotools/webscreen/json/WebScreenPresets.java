package com.fenvolia.autotools.webscreen.json;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvolia.autotools.R;
import com.fenvolia.common.AppContext;
import com.fenvolia.common.Prefs;

/**
 * Where web screen presets are published, and the per-preset flags kept in the preferences.
 */
public class WebScreenPresets {
    private static final String PREF_SHOULD_UPDATE = "webScreenShouldUpdatePreset_";
    private static final String PREF_SERVER_URL = "webScreenPresetsUrl";

    /** Marks the preset to be fetched again before it is next built (see WebScreen.hasToUpdateLocalData). */
    public static void setShouldUpdatePreset(String preset, boolean shouldUpdate) {
        Prefs.setBoolean(AppContext.getContext(), PREF_SHOULD_UPDATE + preset, shouldUpdate);
    }

    public static boolean getShouldUpdatePreset(String preset) {
        return Prefs.getBoolean(AppContext.getContext(), PREF_SHOULD_UPDATE + preset, false);
    }

    /** The presets server's address, ending in "/": the preference, else the setting webscreen_presets_url. */
    public static String getServerUrl() {
        Context context = AppContext.getContext();
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SERVER_URL, context.getString(R.string.webscreen_presets_url));
    }
}
