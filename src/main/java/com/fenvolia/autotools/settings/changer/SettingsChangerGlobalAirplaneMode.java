/*
 * Exposes the airplane-mode global setting as a Toggle. It supplies only its key, value kind and
 * description resource to the SettingsChangerGlobal base.
 */
package com.fenvolia.autotools.settings.changer;

import android.annotation.TargetApi;
import android.os.Build;
import android.provider.Settings;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerGlobal;

public class SettingsChangerGlobalAirplaneMode extends SettingsChangerGlobal {
    /**
     * TargetApi only silences the lint warning about Settings.Global, which arrived in API 17; it
     * adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public String getSettingName() {
        return Settings.Global.AIRPLANE_MODE_ON;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingAirplaneMode;
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.Toggle;
    }
}
