/*
 * Describes the secure enabled_notification_listeners key as a String for the
 * SettingsChangerSecure base. It also reports a minimum API level and allows empty values.
 */
package com.fenvolia.autotools.settings.changer;

import android.os.Build.VERSION_CODES;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerSecure;

public class SettingsChangerSecureNotificationListeners extends SettingsChangerSecure {

    /**
     * API 18 (JELLY_BEAN_MR2) is the level where notification listener services were introduced,
     * so it is reported as the minimum.
     */
    @Override
    protected int getMinApi() { return VERSION_CODES.JELLY_BEAN_MR2; }

    /**
     * An empty value is allowed because, for this key, it stands for no listeners enabled.
     */
    @Override
    protected boolean acceptEmptyValues() { return true; }

    @Override
    public String getSettingName() {
        return "enabled_notification_listeners";
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.String;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsNotificationListeners;
    }
}
