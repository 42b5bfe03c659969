/*
 * Stores and reads settings in Settings.Global, using getSettingName() as the key. Settings.Global
 * exists only from JELLY_BEAN_MR1, so getMinApi raises the limit. That makes applySetting throw on
 * older devices before any apply here is reached.
 */
package com.fenvolia.autotools.settings.changer.base;

import android.annotation.TargetApi;
import android.provider.Settings;

public abstract class SettingsChangerGlobal extends SettingsChanger{
    /**
     * applySetting compares this level against the device, so writes on older platforms fail with
     * a message instead of a missing-class error.
     */
    @Override
    protected int getMinApi() {
        return android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected String getSettingString() {
        return Settings.Global.getString(getContentResolver(), getSettingName());
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Long getSettingLong() throws Settings.SettingNotFoundException {
        return Settings.Global.getLong(getContentResolver(), getSettingName());
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Float getSettingFloat() throws Settings.SettingNotFoundException {
        return Settings.Global.getFloat(getContentResolver(), getSettingName());
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected int getSettingInt() throws Settings.SettingNotFoundException {
        return Settings.Global.getInt(getContentResolver(), getSettingName());
    }

    /**
     * Toggle and Int writes arrive here; for Toggle the value is always 0 or 1.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void apply(int value) {
        Settings.Global.putInt(getContentResolver(), getSettingName(), value);
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void apply(String value) {
        Settings.Global.putString(getContentResolver(), getSettingName(), value);
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void apply(float value) {
        Settings.Global.putFloat(getContentResolver(), getSettingName(), value);
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void apply(long value) {
        Settings.Global.putLong(getContentResolver(), getSettingName(), value);
    }
}
