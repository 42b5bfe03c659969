/*
 * Exposes lock-screen and display state as Tasker variables, each turned into "true" or "false" by
 * Util.booleanToString. All three getters share one KeyguardHelper, built lazily from the
 * AutoTools context on first use. The provider takes part only when screen states are enabled.
 */
package tasker.states;

import com.fenvolia.autotools.intent.IntentSystemStates;
import com.fenvolia.autotools.util.AutoTools;
import com.fenvolia.common.KeyguardHelper;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.TaskerVariable;

public class ScreenStates extends StateProvider {
    public ScreenStates(IntentSystemStates systemStates) {
        super(systemStates);
    }

    /**
     * Stays null until getKeyguardHelper runs, so use that accessor instead of the field.
     */
    KeyguardHelper keyguardHelper;

    private KeyguardHelper getKeyguardHelper() {
        if (keyguardHelper == null)
            keyguardHelper = new KeyguardHelper(AutoTools.getContext());
        return keyguardHelper;
    }

    @Override
    public boolean isSupported() {
        return getSystemStates().isScreenEnabled();
    }

    @TaskerVariable(HtmlLabel = "'true' if you have a secure lock screen, 'false' otherwise", Label = "Is Screen Lock Secure", Name = "screensecure")
    public String isScreenLockSecure() {
        return Util.booleanToString(getKeyguardHelper().isLockSecure());
    }

    @TaskerVariable(HtmlLabel = "'true' if screen is on, 'false' otherwise", Label = "Is Screen On", Name = "screenon")
    public String isScreenOn() {
        return Util.booleanToString(getKeyguardHelper().isScreenOn());
    }

    @TaskerVariable(HtmlLabel = "'true' if screen is unlocked, 'false' otherwise", Label = "Is Screen Unlocked", Name = "screenunlocked")
    public String isScreenUnlocked() {
        return Util.booleanToString(getKeyguardHelper().isUnlocked());
    }
}
