/*
 * Describes the secure lock_screen_allow_private_notifications key as a Toggle for the
 * SettingsChangerSecure base, with its description string resource.
 */
package com.fenvolia.autotools.settings.changer;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.settings.changer.base.SettingsChanger;
import com.fenvolia.autotools.settings.changer.base.SettingsChangerSecure;

public class SettingsChangerSecureShowPrivateNotificationsOnLockScreen extends SettingsChangerSecure {

    /**
     * The key is a literal with no compile-time check, so its spelling has to match the
     * framework's key exactly.
     */
    @Override
    public String getSettingName() {
        return "lock_screen_allow_private_notifications";
    }

    @Override
    protected SettingsChanger.SettingType getSettingType() {
        return SettingsChanger.SettingType.Toggle;
    }

    @Override
    protected int getSettingDescriptionResId() {
        return R.string.tasker_input_settingsShowNotificationInfoOnLockScreen;
    }
}
