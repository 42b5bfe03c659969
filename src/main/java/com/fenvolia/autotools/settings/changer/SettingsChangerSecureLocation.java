/*
 * Describes the secure location mode setting as an Int value for the SettingsChangerSecure base,
 * with its description string resource.
 */
package com.fenvolia.autotools.settings.changer;

import android.provider.Settings;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerSecure;

public class SettingsChangerSecureLocation extends SettingsChangerSecure {

    /**
     * The key comes from Settings.Secure.LOCATION_MODE rather than a literal, so it matches the
     * framework's spelling.
     */
    @Override
    public String getSettingName() {
        return Settings.Secure.LOCATION_MODE;
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.Int;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsLocationMode;
    }
}
