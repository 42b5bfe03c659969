package com.fenvolia.common;

import android.app.Application;

/**
 * The application: the one context that AppContext, AutoTools and AutoToolsContext hand out.
 */
public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getContext() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    private static CoroutineScopeHolder coroutineScopeHolder;

    /** The app-wide coroutine scope, made on first use. */
    public static synchronized kotlinx.coroutines.CoroutineScope getCoroutineScope() {
        if (coroutineScopeHolder == null) coroutineScopeHolder = new CoroutineScopeHolder(instance);
        return coroutineScopeHolder.getScope();
    }
}
