package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Base of the plug-in's actions.
 */
public abstract class IntentTaskerActionPlugin extends IntentTaskerPlugin {
    public IntentTaskerActionPlugin(Context context, Intent intent) {
        super(context, intent);
    }

    /** Runs the action and puts the variables it gives the host in vars, named without "%". */
    public abstract void fire(HashMap<String, Object> vars);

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
