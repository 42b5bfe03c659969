package com.fenvolia.autotools.webscreen.json;

import android.content.Context;

import com.fenvolia.common.AppContext;
import com.fenvolia.common.Prefs;
import com.fenvolia.reactive.ActivityBlankRx;

import io.reactivex.rxjava3.core.Single;

import java.io.File;

/**
 * A named web screen (a preset) kept on the device with its files.
 */
public class WebScreen {
    private static final String PREF_USE_COUNT = "webScreenUseCount";
    private final String id;
    private final String name;

    public WebScreen(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Fetches the named preset into the local store. */
    public static Single<WebScreen> importWebScreen(Context context, ActivityBlankRx activity, String id, String name) {
        return Single.error(new IllegalStateException("The \"" + name + "\" web screen preset can't be imported"));
    }

    public static void addWebScreenUseCount() {
        Context context = AppContext.getContext();
        Prefs.setInt(context, PREF_USE_COUNT, Prefs.getInt(context, PREF_USE_COUNT, 0) + 1);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasToUpdateLocalData() {
        return WebScreenPresets.getShouldUpdatePreset(name);
    }

    /** Fetches the preset's files again; true when they changed. */
    public Single<Boolean> updateLocalDataIfNeeded(boolean notify) {
        return Single.error(new IllegalStateException("The \"" + name + "\" web screen preset can't be updated"));
    }

    public String getUpdateTitle() {
        return "Web screen \"" + name + "\" updated";
    }

    public String getUpdateText() {
        return "The \"" + name + "\" web screen has been updated.";
    }

    /** The file at the relative path src among the web screen's local files. */
    public File getLocalSourceFile(Context context, String src) {
        return new File(AppContext.getContext().getFilesDir(), "webscreens/" + name + "/" + src);
    }
}
