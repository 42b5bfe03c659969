/*
 * Logging helpers in which each method ends in a single android.util.Log call. reportActivity and
 * reportActivityWithSuffix build names from the activity's runtime class and pass them to
 * sendActivityReport. sendPluginMessage routes through sendPluginResult with a null result, and
 * errors go out at error level instead of info.
 */
package tasker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenvolia.common.tasker.BroadcastReceiverTasker;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

public abstract class TaskerUtils {


    public static void reportActivity(Activity activity) {
        // A null suffix leaves both names as the class reports them.
        reportActivityWithSuffix(activity, null);
    }

    public static void reportActivityWithSuffix(Activity activity, String pseudoClassNameSuffix) {
        Class<?> activityClass = activity.getClass();
        String simpleName = activityClass.getSimpleName();
        String name = activityClass.getName();
        if (pseudoClassNameSuffix != null) {
            // For example, class a.b.Main with suffix "Edit" gives the tag "Main.Edit" and the
            // message "Activity a.b.Main.Edit".
            String suffix = "." + pseudoClassNameSuffix;
            simpleName += suffix;
            name += suffix;
        }
        sendActivityReport(activity, simpleName, name);
    }

    public static void sendActivityReport(final Activity activity, final String simpleName, final String className) {
        Log.i(simpleName, "Activity " + className);
    }

    public static void sendTaskerReport(Context context, BroadcastReceiverTasker plugin, IntentTaskerPlugin event, String message) {
        // The tag is the event's runtime class simple name, so a null event throws
        // NullPointerException here.
        Log.i(event.getClass().getSimpleName(), message);
    }

    public static void sendPluginMessage(Context context, String id, String message) {
        sendPluginResult(context, id, message, null);
    }

    public static void sendPluginResult(Context context, String id, String message, String result) {
        // A null result logs the message alone; otherwise it logs "message: result", for example
        // "Saved: 3".
        Log.i(id, result == null ? message : message + ": " + result);
    }

    public static void sendPluginError(Context context, String id, String message, String error) {
        // String concatenation turns a null error into the text "null", giving for example
        // "Failed: null".
        Log.e(id, message + ": " + error);
    }


}
