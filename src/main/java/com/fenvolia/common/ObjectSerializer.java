/*
 * Hands out one shared Gson, made once when the class loads.
 */
package com.fenvolia.common;

import com.google.gson.Gson;

/**
 * The app's JSON serializer.
 */
public class ObjectSerializer {
    private static final Gson serializer = new Gson();

    public static Gson getSerializer() {
        return serializer;
    }
}
