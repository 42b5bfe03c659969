package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common.Util;

/**
 * A plug-in setting as the host fires it: the host's intent and the settings bundle it carries,
 * which the plug-in's configuration saved with the host.
 */
public abstract class IntentTaskerPlugin {
    /** The fire intent's extra that holds the settings. */
    public static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    /** The settings key that names the plug-in class the settings are for, e.g. "IntentWebScreen". */
    public static final String KEY_TYPE = "pluginType";
    /** The settings key of the time, in ms, that the host waits for the action's result. */
    public static final String KEY_TASKER_TIMEOUT = "taskerTimeout";
    private static final int DEFAULT_TASKER_TIMEOUT = 60000;

    private final Context context;
    private final Bundle bundle;
    private final Intent intent;

    public IntentTaskerPlugin(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        Bundle settings = intent.getBundleExtra(EXTRA_BUNDLE);
        bundle = settings != null ? settings : new Bundle();
    }

    public static boolean isOfType(Context context, Intent intent, Class<? extends IntentTaskerPlugin> type) {
        Bundle settings = intent.getBundleExtra(EXTRA_BUNDLE);
        return settings != null && type.getSimpleName().equals(settings.getString(KEY_TYPE));
    }

    public Context getContext() {
        return context;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The setting as text, whatever type the host kept it in; null when it is not set. */
    public String getString(String key) {
        Object value = bundle.get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public Integer getInt(String key) {
        return Util.parseInt(getString(key), null);
    }

    public int getTaskerTimeout(int defaultValue) {
        Integer timeout = getInt(KEY_TASKER_TIMEOUT);
        return timeout != null ? timeout : defaultValue;
    }

    public int getTaskerTimeout() {
        return getTaskerTimeout(DEFAULT_TASKER_TIMEOUT);
    }

    /** The host's fire intent. */
    public Intent getIntent() {
        return intent;
    }
}
