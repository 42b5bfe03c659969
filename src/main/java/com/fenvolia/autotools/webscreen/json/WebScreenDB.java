package com.fenvolia.autotools.webscreen.json;

/**
 * The web screens kept on the device.
 */
public class WebScreenDB {
    private static WebScreenDB helper;

    public static synchronized WebScreenDB getHelper() {
        if (helper == null) helper = new WebScreenDB();
        return helper;
    }

    /** The stored web screen of that name, or null: none is stored on the device yet. */
    public WebScreen select(String name) {
        return null;
    }
}
