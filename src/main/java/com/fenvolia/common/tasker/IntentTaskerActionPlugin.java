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
        Toggle
    }
}
