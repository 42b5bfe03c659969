/*
 * Describes the secure default_input_method key as a String value for the SettingsChangerSecure
 * base, with its description string resource.
 */
package com.fenvolia.autotools.settings.changer;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerSecure;

public class SettingsChangerSecureInputMethod extends SettingsChangerSecure {

    /**
     * Unlike the list-valued String keys, this one leaves acceptEmptyValues and getMinApi at the
     * base defaults.
     */
    @Override
    public String getSettingName() {
        return "default_input_method";
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.String;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsInputMethod;
    }
}
