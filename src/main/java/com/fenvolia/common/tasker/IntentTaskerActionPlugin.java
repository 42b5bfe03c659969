package com.fenvolia.common.tasker;

/**
 * Base of the plug-in's actions.
 */
public abstract class IntentTaskerActionPlugin {
    /** What a toggle input asks for. */
    public enum SettingAction {
        DontChange,
        Enable,
        Disable,
        Toggle;

        /** The state to set, given the current one; null leaves it as it is. */
        public Boolean shouldEnable(Boolean isOn) {
            switch (this) {
                case Enable: return true;
                case Disable: return false;
                case Toggle: return !isOn;
                default: return null;
            }
        }
    }
}
