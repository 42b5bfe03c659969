/*
 * Holds the built-in setting changers in a list and finds one by setting name. get() builds a new
 * list on every call, so each call creates new instances, and each constructor fetches the
 * ContentResolver again. Lookup walks the list in insertion order and returns the first changer
 * whose name matches. Custom changers are not part of this list.
 */
package com.fenvolia.autotools.settings.changer.base;

import com.fenvolia.autotools.settings.changer.SettingsChangerGlobalAirplaneMode;
import com.fenvolia.autotools.settings.changer.SettingsChangerGlobalAnimatorDurationScale;
import com.fenvolia.autotools.settings.changer.SettingsChangerGlobalLowPower;
import com.fenvolia.autotools.settings.changer.SettingsChangerGlobalMobileData;
import com.fenvolia.autotools.settings.changer.SettingsChangerGlobalTransitionAnimationScale;
import com.fenvolia.autotools.settings.changer.SettingsChangerGlobalWindowAnimationScale;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureAccessibilityServices;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureInputMethod;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureLocation;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureNightMode;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureNotificationListeners;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureShowNotificationsOnLockScreen;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureShowPrivateNotificationsOnLockScreen;
import com.fenvolia.autotools.settings.changer.SettingsChangerSecureTiles;
import com.fenvolia.autotools.settings.changer.SettingsChangerSystemShowTouches;

import java.util.ArrayList;

public class SettingsChangers extends ArrayList<SettingsChanger> {
    /**
     * A linear search that returns the first match, so with duplicate names the earlier add wins;
     * it returns null when nothing matches, including for a null argument.
     */
    public SettingsChanger get(String settingsName){
        for (SettingsChanger settingsChanger : this) {
            if (settingsChanger.getSettingName().equals(settingsName))
                return settingsChanger;
        }
        return null;
    }

    /**
     * Nothing is cached; callers that hold on to the list share none of its instances with later
     * calls.
     */
    public static SettingsChangers get() {
        SettingsChangers changers =  new SettingsChangers();
        // The add order fixes iteration order and decides which changer get(String) finds first.
        changers.add(new SettingsChangerGlobalAirplaneMode());
        changers.add(new SettingsChangerGlobalAnimatorDurationScale());
        changers.add(new SettingsChangerGlobalLowPower());
        changers.add(new SettingsChangerGlobalMobileData());
        changers.add(new SettingsChangerGlobalTransitionAnimationScale());
        changers.add(new SettingsChangerGlobalWindowAnimationScale());
        changers.add(new SettingsChangerSecureAccessibilityServices());
        changers.add(new SettingsChangerSecureInputMethod());
        changers.add(new SettingsChangerSecureLocation());
        changers.add(new SettingsChangerSecureNightMode());
        changers.add(new SettingsChangerSecureNotificationListeners());
        changers.add(new SettingsChangerSecureTiles());
        changers.add(new SettingsChangerSystemShowTouches());
        changers.add(new SettingsChangerSecureShowNotificationsOnLockScreen());
        changers.add(new SettingsChangerSecureShowPrivateNotificationsOnLockScreen());
        return changers;
    }
}
