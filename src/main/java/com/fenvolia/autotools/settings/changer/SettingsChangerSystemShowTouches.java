/*
 * Describes the system show_touches key as a Toggle for the SettingsChangerSystem base, with its
 * description string resource.
 */
package com.fenvolia.autotools.settings.changer;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerSystem;

public class SettingsChangerSystemShowTouches extends SettingsChangerSystem {
    /**
     * The key is a literal that nothing checks at compile time, so its spelling must match the
     * framework's key.
     */
    @Override
    public String getSettingName() {
        return "show_touches";
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.Toggle;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingShowTouches;
    }
}
