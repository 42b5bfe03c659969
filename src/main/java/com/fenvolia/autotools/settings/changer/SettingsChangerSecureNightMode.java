/*
 * Describes the secure twilight_mode key as a Toggle for the SettingsChangerSecure base, and
 * reports Android N as its lowest supported level.
 */
package com.fenvolia.autotools.settings.changer;

import android.os.Build.VERSION_CODES;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerSecure;

public class SettingsChangerSecureNightMode extends SettingsChangerSecure {

    /**
     * Reports API 24 (VERSION_CODES.N) as the minimum level for this changer through the base
     * class's getMinApi hook.
     */
    @Override
    protected int getMinApi() {
        return VERSION_CODES.N;
    }

    @Override
    public String getSettingName() {
        return "twilight_mode";
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.Toggle;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsNightMode;
    }
}
