/*
 * Describes the transition animation scale setting as a Float value for the SettingsChangerGlobal
 * base, with its description string resource.
 */
package com.fenvolia.autotools.settings.changer;

import android.provider.Settings;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerGlobal;

public class SettingsChangerGlobalTransitionAnimationScale extends SettingsChangerGlobal {
    /**
     * The key is taken from the Settings.System constant rather than typed as a literal, so it
     * matches the framework's spelling.
     */
    @Override
    public String getSettingName() {
        return Settings.System.TRANSITION_ANIMATION_SCALE;
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.Float;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsTransitionAnimationScale;
    }
}
