package com.fenvolia.autotools.webscreen.json;

import android.content.Context;
import android.net.Uri;

import com.fenvolia.common.AppContext;
import com.fenvolia.common.FileUtil;
import com.fenvolia.common.Prefs;
import com.fenvolia.reactive.ActivityBlankRx;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named web screen (a preset) kept on the device with its files. A preset is published as a
 * folder on the presets server (WebScreenPresets.getServerUrl): its preset.json names its id, its
 * page and its files.
 */
public class WebScreen {
    private static final String PREF_USE_COUNT = "webScreenUseCount";
    private final String id;
    private final String name;
    private final String page;

    public WebScreen(String id, String name, String page) {
        this.id = id;
        this.name = name;
        this.page = page;
    }

    /**
     * Downloads the named preset into the local store: its files, then its row. The id is the
     * preset's own when none is given. A preset that the server lacks ends in an error that names
     * it. The activity is the blank one that the caller opened for the import.
     */
    public static Single<WebScreen> importWebScreen(Context context, ActivityBlankRx activity, String id, String name) {
        return Single.fromCallable(() -> {
            fetch(id, name);
            return WebScreenDB.getHelper().select(name);
        }).subscribeOn(Schedulers.io());
    }

    /** Downloads the preset's files and its row into the local store; true when a file changed. */
    private static boolean fetch(String id, String name) throws IOException, JSONException {
        JSONObject preset;
        try {
            preset = new JSONObject(new String(download(name, "preset.json"), StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException("There's no web screen preset named \"" + name + "\"", e);
        }
        boolean changed = false;
        JSONArray files = preset.getJSONArray("files");
        for (int i = 0; i < files.length(); i++) {
            File file = getLocalFile(name, files.getString(i));
            byte[] bytes = download(name, files.getString(i));
            changed |= !file.isFile() || !Arrays.equals(bytes, FilesKt.readBytes(file));
            file.getParentFile().mkdirs();
            FileUtil.writeBytes(file.getPath(), bytes);
        }
        WebScreenDB.getHelper().insert(new WebScreen(id != null ? id : preset.getString("id"), name, preset.getString("page")));
        WebScreenPresets.setShouldUpdatePreset(name, false);
        return changed;
    }

    private static byte[] download(String name, String file) throws IOException {
        try (InputStream in = new URL(WebScreenPresets.getServerUrl() + Uri.encode(name) + "/" + file).openStream()) {
            return ByteStreamsKt.readBytes(in);
        }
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

    /** The preset's page, a path among its files. */
    public String getPage() {
        return page;
    }

    /** Whether the preset is marked to be fetched again (WebScreenPresets.setShouldUpdatePreset). */
    public boolean hasToUpdateLocalData() {
        return WebScreenPresets.getShouldUpdatePreset(name);
    }

    /**
     * Fetches the preset's files again when it is marked for update, and clears the mark; true
     * when they changed. The caller posts the update notice.
     */
    public Single<Boolean> updateLocalDataIfNeeded(boolean notify) {
        return Single.fromCallable(() -> hasToUpdateLocalData() && fetch(id, name)).subscribeOn(Schedulers.io());
    }

    public String getUpdateTitle() {
        return "Web screen \"" + name + "\" updated";
    }

    public String getUpdateText() {
        return "The \"" + name + "\" web screen has been updated.";
    }

    /** The file at the relative path src among the web screen's local files. */
    public File getLocalSourceFile(Context context, String src) {
        return getLocalFile(name, src);
    }

    private static File getLocalFile(String name, String src) {
        return new File(AppContext.getContext().getFilesDir(), "webscreens/" + name + "/" + src);
    }
}
