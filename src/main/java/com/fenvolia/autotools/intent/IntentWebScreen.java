/*
 * Runs the Web Screen action when fired. fire builds an InputWebScreen from this intent's settings
 * and runs WebScreenTaskerAction on it. The result then fills the given vars map.
 */
package com.fenvolia.autotools.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;

import java.util.HashMap;

import webscreen.WebScreenTaskerAction;

/**
 * The Web Screen action as the host fires it.
 */
public class IntentWebScreen extends IntentTaskerActionPlugin {
    public IntentWebScreen(Context context, Intent intent) {
        super(context, intent);
    }

    public String getPreset() {
        return getString("webscreenPreset");
    }

    public boolean getUpdatePreset() {
        return getBoolean("webscreenUpdatePreset");
    }

    @Override
    public void fire(HashMap<String, Object> vars) {
        InputWebScreen input = new InputWebScreen(this);
        // The same input goes to execute and to fillLocalVarsAndValues, so the result reads values
        // from the input it ran with.
        new WebScreenTaskerAction().execute(input).fillLocalVarsAndValues(input, vars);
    }
}
