/*
 * Describes the secure sysui_qs_tiles key as a String for the SettingsChangerSecure base. It
 * requires Android N and accepts empty values.
 */
package com.fenvolia.autotools.settings.changer;

import android.os.Build.VERSION_CODES;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerSecure;

public class SettingsChangerSecureTiles extends SettingsChangerSecure {

    /**
     * Reports API 24 (VERSION_CODES.N) as the minimum level through getMinApi.
     */
    @Override
    protected int getMinApi() {
        return VERSION_CODES.N;
    }

    /**
     * Empty values pass through, so the tile list can be set to an empty string.
     */
    @Override
    protected boolean acceptEmptyValues() {
        return true;
    }

    @Override
    public String getSettingName() {
        return "sysui_qs_tiles";
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.String;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsQuickSettingsTiles;
    }
}
