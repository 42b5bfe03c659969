/*
 * Sorts an icon path string by its prefix into one kind: file URI, http, Android resource, app
 * icon, icon pack, contact content URI, or plain path. It keeps a normalized path and, for
 * file-backed kinds, a File. The constructor's checks run in order and the first match wins. For
 * http sources the File points at a name inside the app's files directory, so isAvailable reports
 * true only once something has written that file.
 */
package com.fenvolia.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class IconSource {

    private boolean http;
    private boolean fileScheme;
    private boolean raw;
    private File file;
    private String path;
    private Context context;
    private boolean androidResource;
    private boolean appIcon;
    private boolean iconPack;
    private boolean contact;

    public IconSource(Context context, String path) {
        // The local name is taken from the URL's last path segment, then its query, then a random
        // UUID. A null path passes null.
        this(context, path, getFileNameFromUrl(path));
    }

    public IconSource(Context context, String path, String fileNameOnFailure) {
        this.context = context;
        // A null path leaves every kind flag false and path and file null, so isAvailable returns
        // false.
        if (path == null) return;

        if (path.startsWith("file")) {
            fileScheme = true;
            this.path = UriHelper.toFilePath(path);
            file = new File(this.path);
        } else if (path.startsWith("http")) {
            http = true;
            this.path = resolveHttpPath(fileNameOnFailure);
            file = new File(this.path);
        } else if (path.startsWith("android.resource")) {
            setAndroidResource(true);
            this.path = path;
        } else if (path.startsWith("app-icon")) {
            setAppIcon(true);
            // Every occurrence of app-icon: is removed, so app-icon:com.example.app becomes
            // com.example.app.
            this.path = path.replace("app-icon:", "");
        } else if (path.startsWith("icon-pack")) {
            setIconPack(true);
            this.path = path;
        } else if (path.startsWith("content") && path.contains("contact")) {
            setContact(true);
            this.path = path;
        } else {
            // Anything unmatched is treated as a plain file path, including content URIs that are
            // not contacts.
            raw = true;
            this.path = path;
            file = new File(this.path);
        }
    }

    public static String getCachePath(Context c, String fileName) {
        return c.getCacheDir() + "/" + fileName;
    }

    public static String getFilesPath(Context c, String fileName) {
        return c.getFilesDir() + "/" + fileName;
    }

    private String resolveHttpPath(String fileName) {
        return getFilesPath(context, fileName);
    }

    public static String getFileNameFromUrl(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            List<String> segments = uri.getPathSegments();
            if (segments != null && segments.size() > 0) {
                return segments.get(segments.size() - 1);
            } else {
                String query = uri.getEncodedQuery();
                if (Util.isNotEmpty(query)) return query;
                else {
                    return UUID.randomUUID().toString();
                }
            }
        } else
            return null;
    }

    public boolean isAvailable() {
        if ((file != null && file.exists()) || (getPath() != null && getPath().startsWith("content://"))) {
            return true;
        }

        return false;
    }

    public String getPath() {
        return path;
    }

    public boolean isAndroidResource() {
        return androidResource;
    }

    public boolean isAppIcon() {
        return appIcon;
    }

    public boolean isIconPack() {
        return iconPack;
    }

    public boolean isInFilesDir() {
        // Only the path string is compared with the files directory. An http source resolves
        // there, so it reports true once its file exists.
        return isAvailable() && path.startsWith(context.getFilesDir().toString());
    }

    public boolean isHttp() {
        return http;
    }

    public void setAndroidResource(boolean androidResource) {
        this.androidResource = androidResource;
    }

    public void setAppIcon(boolean appIcon) {
        this.appIcon = appIcon;
    }

    public void setContact(boolean contact) {
        this.contact = contact;
    }

    public void setIconPack(boolean iconPack) {
        this.iconPack = iconPack;
    }

}
