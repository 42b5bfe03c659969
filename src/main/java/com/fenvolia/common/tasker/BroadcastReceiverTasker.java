package com.fenvolia.common.tasker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.autotools.intent.IntentWebScreen;

/**
 * The plug-in's start: receives the host's fire intent, recognises the action that its settings
 * are for and hands the run to ServiceLongRunningTaskerAction, which answers the host when done.
 */
public class BroadcastReceiverTasker extends BroadcastReceiver {
    public static final String ACTION_FIRE_SETTING = "com.twofortyfouram.locale.intent.action.FIRE_SETTING";

    /** The action that the fire intent's settings are for, or null when none is known. */
    public static IntentTaskerActionPlugin getActionPlugin(Context context, Intent taskerIntent) {
        if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentWebScreen.class))
            return new IntentWebScreen(context, taskerIntent);
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_FIRE_SETTING.equals(intent.getAction()) || getActionPlugin(context, intent) == null) return;
        // The host waits for the completion intent instead of taking this broadcast's result.
        if (isOrderedBroadcast()) setResultCode(ServiceLongRunningTaskerAction.RESULT_CODE_PENDING);
        ServiceLongRunningTaskerAction.start(context, intent);
    }
}
