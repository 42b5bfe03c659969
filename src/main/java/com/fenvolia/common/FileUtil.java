/*
 * Helpers for cache files, whole-file writes, raw-resource text and path checks. getString reads a
 * raw resource through readString and, when asked, keeps the text in a map keyed by resource id;
 * being synchronized, it lets one thread at a time touch that map.
 */
package com.fenvolia.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * File and text helpers.
 */
public class FileUtil {
    /**
     * Only getString reads or fills this map, always under the class lock.
     */
    private static final HashMap<Integer, String> rawStrings = new HashMap<>();

    /** A file in the cache folder, named after name with what a file name can't hold made "_". */
    public static File getCacheFile(String folder, String name) {
        File directory = new File(AppContext.getContext().getCacheDir(), folder);
        directory.mkdirs();
        // Any character other than a letter, digit, dot, underscore or hyphen becomes "_": "a
        // b/c.txt" gives "a_b_c.txt".
        return new File(directory, name.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    public static void writeBytes(String path, byte[] bytes) throws IOException {
        // FileOutputStream creates the file or truncates an existing one; the parent folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }

    /** The raw resource's text; with cache, read once and kept. */
    public static synchronized String getString(Context context, int rawId, boolean cache) {
        String text = cache ? rawStrings.get(rawId) : null;
        // A cached text returns at once; a miss, or cache off, reads the resource again.
        if (text != null) return text;
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            text = readString(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (cache) rawStrings.put(rawId, text);
        return text;
    }

    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
        // reads stays whole.
        for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A plain absolute path, like "/sdcard/page.html". */
    public static boolean isLocalPath(String path) {
        return path != null && path.startsWith("/");
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
