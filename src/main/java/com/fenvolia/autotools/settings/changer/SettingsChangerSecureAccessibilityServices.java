/*
 * Describes the secure enabled_accessibility_services key as a String for the
 * SettingsChangerSecure base, and opts in to empty values.
 */
package com.fenvolia.autotools.settings.changer;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerSecure;

public class SettingsChangerSecureAccessibilityServices extends SettingsChangerSecure {
    @Override
    public String getSettingName() {
        return "enabled_accessibility_services";
    }

    /**
     * Overrides the base hook to allow an empty value, which for this key is the list with no
     * services enabled.
     */
    @Override
    protected boolean acceptEmptyValues() {
        return true;
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.String;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsAccessibilityServices;
    }
}
