package com.fenvolia.autotools.webscreen.json;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;

/**
 * How the shown page's commands come back to the action.
 */
public class InputWebScreenCommands implements Serializable {
    private final boolean waitForCommand;
    private final boolean onlyLocalCommands;
    private final boolean webscreenCloseOnAutoAppsCommand;
    private final boolean continueOnError;
    private final String commandOnClose;

    public InputWebScreenCommands(IntentTaskerPlugin taskerIntent) {
        waitForCommand = taskerIntent.getBoolean("waitForCommand");
        onlyLocalCommands = taskerIntent.getBoolean("onlyLocalCommands");
        webscreenCloseOnAutoAppsCommand = taskerIntent.getBoolean("webscreenCloseOnAutoAppsCommand");
        continueOnError = taskerIntent.getBoolean("continueOnError");
        commandOnClose = taskerIntent.getString("commandOnClose");
    }

    /** Whether the action waits for the page's command and returns it. */
    public boolean getWaitForCommand() {
        return waitForCommand;
    }

    /** Whether the page's commands go only to the shown screens and the action, not to other apps too. */
    public boolean getOnlyLocalCommands() {
        return onlyLocalCommands;
    }

    /** Whether the screen closes once a command comes. */
    public boolean getWebscreenCloseOnAutoAppsCommand() {
        return webscreenCloseOnAutoAppsCommand;
    }

    /** Whether an error in the page's script ends the action with that error at once, closing the screen. */
    public boolean getContinueOnError() {
        return continueOnError;
    }

    /** The command sent when the screen closes. */
    public String getCommandOnClose() {
        return commandOnClose;
    }
}
