/*
 * Receives each fire intent through start, which wraps it in an intent for this service.
 * onStartCommand puts the service in the foreground, finds the fire intent's action and runs it on
 * its own thread, counting runs so that the last one to end stops the service. finish turns the
 * variables, or the error under %errmsg, into the completion broadcast that the host named.
 * notifyActionFireResult sends that broadcast at once for a result that is already known, without
 * the service.
 */
package com.fenvolia.common.tasker;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.fenvolia.autotools.R;
import com.fenvolia.common.Util;
import com.fenvolia.common8.AndroidVersion;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs fired actions off the main thread, as a foreground service while any runs, and returns
 * each one's variables, or its error, to the host in the completion intent that the fire intent
 * names (the host's plug-in protocol).
 */
public class ServiceLongRunningTaskerAction extends Service {
    public static final String EXTRA_COMPLETION_INTENT = "net.dinglisch.android.tasker.extras.COMPLETION_INTENT";
    public static final String EXTRA_RESULT_CODE = "net.dinglisch.android.tasker.extras.RESULT_CODE";
    public static final String EXTRA_VARIABLES = "net.dinglisch.android.tasker.extras.VARIABLES";
    /**
     * RESULT_OK is -1 and RESULT_FIRST_USER is 1, so failed is 2 and pending is 3; the receiver
     * sets pending so the host waits for the completion intent.
     */
    public static final int RESULT_CODE_OK = Activity.RESULT_OK;
    public static final int RESULT_CODE_FAILED = Activity.RESULT_FIRST_USER + 1;
    public static final int RESULT_CODE_PENDING = Activity.RESULT_FIRST_USER + 2;
    /** The host variable, %errmsg, that carries an error's text. */
    public static final String VARIABLE_ERROR_MESSAGE = "errmsg";
    private static final String EXTRA_FIRE_INTENT = "com.fenvolia.common.tasker.EXTRA_FIRE_INTENT";
    private static final String CHANNEL_ID = "runningactions";
    /**
     * Runs that have started and not yet ended, changed only under the service's lock.
     */
    private int running;

    public static void start(Context context, Intent fireIntent) {
        Intent intent = new Intent(context, ServiceLongRunningTaskerAction.class).putExtra(EXTRA_FIRE_INTENT, fireIntent);
        // From Android O a background start must be a foreground-service start, which
        // onStartCommand answers at once with startForeground.
        if (AndroidVersion.isAtLeast(Build.VERSION_CODES.O)) context.startForegroundService(intent);
        else context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every run uses id 1, so concurrent runs share one notification, posted before any other
        // work.
        startForeground(1, buildNotification());
        Intent fireIntent = intent.getParcelableExtra(EXTRA_FIRE_INTENT);
        IntentTaskerActionPlugin plugin = BroadcastReceiverTasker.getActionPlugin(this, fireIntent);
        synchronized (this) {
            running++;
        }
        // Inside the lambda this is the service, so finish and the lock both use it; each start
        // gets its own thread.
        new Thread(() -> {
            HashMap<String, Object> vars = new HashMap<>();
            try {
                plugin.fire(vars);
                finish(this, fireIntent, RESULT_CODE_OK, vars);
            } catch (RuntimeException e) {
                Util.logException(e);
                // Variables the action set before it failed are dropped, and the exception's
                // toString stands in when it has no message.
                vars.clear();
                vars.put(VARIABLE_ERROR_MESSAGE, e.getMessage() != null ? e.getMessage() : e.toString());
                finish(this, fireIntent, RESULT_CODE_FAILED, vars);
            }
            synchronized (this) {
                // Only the run that brings the count to zero stops the service, so runs still
                // working keep it alive.
                if (--running == 0) stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** Sends the result in the fire intent's completion intent; a host that named none gets nothing. */
    private static void finish(Context context, Intent fireIntent, int resultCode, HashMap<String, Object> vars) {
        String completion = fireIntent.getStringExtra(EXTRA_COMPLETION_INTENT);
        if (completion == null) return;
        Bundle variables = new Bundle();
        for (Map.Entry<String, Object> var : vars.entrySet()) {
            // Each value goes back as text under its host name, so "errmsg" becomes "%errmsg";
            // null values are left out.
            if (var.getValue() != null) variables.putString("%" + var.getKey(), var.getValue().toString());
        }
        try {
            // The completion intent is an intent: URI string rebuilt with parseUri; a malformed
            // one is only logged, so the host then gets no answer.
            context.sendBroadcast(Intent.parseUri(completion, Intent.URI_INTENT_SCHEME)
                    .putExtra(EXTRA_RESULT_CODE, resultCode)
                    .putExtra(EXTRA_VARIABLES, variables));
        } catch (URISyntaxException e) {
            Util.logException(e);
        }
    }

    /** Answers the host for the plug-in's fire intent at once: success, or the result's error in %errmsg. */
    public static void notifyActionFireResult(Context context, ActionFireResult result, IntentTaskerPlugin plugin) {
        HashMap<String, Object> vars = new HashMap<>();
        // finish skips null values, so a failure with a null error reaches the host without
        // %errmsg.
        if (!result.success) vars.put(VARIABLE_ERROR_MESSAGE, result.error);
        finish(context, plugin.getIntent(), result.success ? RESULT_CODE_OK : RESULT_CODE_FAILED, vars);
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (AndroidVersion.isAtLeast(Build.VERSION_CODES.O)) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Running actions", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.autotools).setContentTitle("Running an action").build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
