/*
 * Describes the animator duration scale setting for the SettingsChangerGlobal base: its key, a
 * Float value kind and the string resource that describes it.
 */
package com.fenvolia.autotools.settings.changer;

import android.provider.Settings;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerGlobal;

public class SettingsChangerGlobalAnimatorDurationScale extends SettingsChangerGlobal {
    /**
     * The key comes from a platform constant in Settings.System rather than a literal, so its
     * spelling matches the framework's.
     */
    @Override
    public String getSettingName() {
        return Settings.System.ANIMATOR_DURATION_SCALE;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsAnimatorDurationScale;
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.Float;
    }
}
