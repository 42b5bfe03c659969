package com.fenvolia.autotools.webscreen.json;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;

/**
 * How the shown page's commands come back to the action.
 */
public class InputWebScreenCommands implements Serializable {
    private final boolean waitForCommand;

    public InputWebScreenCommands(IntentTaskerPlugin taskerIntent) {
        waitForCommand = taskerIntent.getBoolean("waitForCommand");
    }

    /** Whether the action waits for the page's command and returns it. */
    public boolean getWaitForCommand() {
        return waitForCommand;
    }
}
