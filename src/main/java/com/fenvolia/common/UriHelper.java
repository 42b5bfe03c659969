package com.fenvolia.common;

import android.net.Uri;

/**
 * Conversions between URIs and paths.
 */
public class UriHelper {
    /** "file:///sdcard/a%20b.png" gives "/sdcard/a b.png"; a path without the scheme is kept. */
    public static String toFilePath(String uri) {
        return uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
    }
}
