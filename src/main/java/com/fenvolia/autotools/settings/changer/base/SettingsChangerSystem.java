/*
 * Stores and reads settings in Settings.System, keyed by getSettingName(). It keeps the base
 * getMinApi, so only the FROYO limit applies. Writing this namespace needs the WRITE_SETTINGS
 * permission, and put calls throw SecurityException without it.
 */
package com.fenvolia.autotools.settings.changer.base;

import android.provider.Settings;

public abstract class SettingsChangerSystem extends SettingsChanger{

    /**
     * Returns null for a missing key, so getSettingValue yields null for String settings instead
     * of throwing.
     */
    @Override
    protected String getSettingString() {
        return Settings.System.getString(getContentResolver(), getSettingName());
    }

    @Override
    protected Long getSettingLong() throws Settings.SettingNotFoundException {
        return Settings.System.getLong(getContentResolver(), getSettingName());
    }

    @Override
    protected Float getSettingFloat() throws Settings.SettingNotFoundException {
        return Settings.System.getFloat(getContentResolver(), getSettingName());
    }

    @Override
    protected void apply(int value) {
        Settings.System.putInt(getContentResolver(), getSettingName(), value);
    }

    /**
     * Throws SettingNotFoundException for a missing or non-integer key, which Toggle handles by
     * writing 0 first.
     */
    @Override
    protected int getSettingInt() throws Settings.SettingNotFoundException {
        return Settings.System.getInt(getContentResolver(), getSettingName());
    }

    @Override
    protected void apply(String value) {
        Settings.System.putString(getContentResolver(), getSettingName(), value);
    }

    @Override
    protected void apply(float value) {
        Settings.System.putFloat(getContentResolver(), getSettingName(), value);
    }

    @Override
    protected void apply(long value) {
        Settings.System.putLong(getContentResolver(), getSettingName(), value);
    }

}
