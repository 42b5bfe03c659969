package com.fenvolia.autotools.activity;

import android.content.Intent;

import com.fenvolia.autotools.util.AutoToolsCommand;
import com.fenvolia.common.AppContext;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends AutoTools commands: to the shown web screens, which hand them on to the action waiting
 * for one, and, when global, to other apps too, in a broadcast of ACTION_COMMAND.
 */
public class ActivityAutoToolsCommand {
    public static final String ACTION_COMMAND = "com.fenvolia.autotools.ACTION_COMMAND";
    public static final String EXTRA_COMMAND = "command";

    public static void sendCommand(String command, boolean global) {
        EventBus.getDefault().post(new AutoToolsCommand(command));
        if (global)
            AppContext.getContext().sendBroadcast(new Intent(ACTION_COMMAND).putExtra(EXTRA_COMMAND, command));
    }
}
