/*
 * Describes the global mobile_data key as a Toggle for the SettingsChangerGlobal base, with its
 * description string resource.
 */
package com.fenvolia.autotools.settings.changer;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerGlobal;

public class SettingsChangerGlobalMobileData extends SettingsChangerGlobal {
    /**
     * The key is a literal rather than a platform constant, so its spelling has to match the
     * framework's key exactly.
     */
    @Override
    public String getSettingName() {
        return "mobile_data";
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.Toggle;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsMobileData;
    }
}
