/*
 * Stores and reads settings in Settings.Secure, keyed by getSettingName(). The minimum level
 * matches the base default. Android lets only apps holding WRITE_SECURE_SETTINGS write this
 * namespace, so without that permission the put calls throw SecurityException.
 */
package com.fenvolia.autotools.settings.changer.base;

import android.provider.Settings;

public abstract class SettingsChangerSecure extends SettingsChanger{

    @Override
    protected int getMinApi() {
        return android.os.Build.VERSION_CODES.FROYO;
    }

    /**
     * Returns null for a missing key, so getSettingValue returns null rather than throwing for
     * String settings.
     */
    @Override
    protected String getSettingString() {
        return Settings.Secure.getString(getContentResolver(), getSettingName());
    }

    @Override
    protected Long getSettingLong() throws Settings.SettingNotFoundException {
        return Settings.Secure.getLong(getContentResolver(), getSettingName());
    }

    @Override
    protected Float getSettingFloat() throws Settings.SettingNotFoundException {
        return Settings.Secure.getFloat(getContentResolver(), getSettingName());
    }

    /**
     * Throws for a missing or non-integer key, which sends a Toggle action down its seed-with-0
     * path.
     */
    @Override
    protected int getSettingInt() throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(getContentResolver(), getSettingName());
    }

    @Override
    protected void apply(int value) {
        Settings.Secure.putInt(getContentResolver(), getSettingName(), value);
    }

    @Override
    protected void apply(String value) {
        Settings.Secure.putString(getContentResolver(), getSettingName(), value);
    }

    @Override
    protected void apply(float value) {
        Settings.Secure.putFloat(getContentResolver(), getSettingName(), value);
    }

    @Override
    protected void apply(long value) {
        Settings.Secure.putLong(getContentResolver(),getSettingName(),value);
    }
}
