package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenvolia.common.tasker.BroadcastReceiverTasker;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import presetserver.PresetServer;

/**
 * Plays the host's part under Robolectric: reads an action's settings from the JSON file that the
 * system property "input" names, fires the action through the plug-in's receiver as the host
 * does, and prints the variables, or the error, that come back.
 *
 *     mvn -B test -Dtest=TaskerHost -Dinput=src/test/java/example/webscreen-html.json
 */
@RunWith(RobolectricTestRunner.class)
public class TaskerHost {
    private static final String ACTION_COMPLETE = "example.ACTION_COMPLETE";

    @Test
    public void run() throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("input"))), StandardCharsets.UTF_8));
        Bundle settings = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Boolean) settings.putBoolean(key, (Boolean) value);
            else settings.putString(key, value.toString());
        }
        // An input that names a preset gets it from the stand-in preset server (stubs/).
        HttpServer presets = json.has("webscreenPreset") ? startPresetServer(RuntimeEnvironment.getApplication(), new File("stubs/presets")) : null;
        Intent result = fire(RuntimeEnvironment.getApplication(), settings);
        if (presets != null) presets.stop(0);
        int code = result.getIntExtra(ServiceLongRunningTaskerAction.EXTRA_RESULT_CODE, 0);
        System.out.println(code == ServiceLongRunningTaskerAction.RESULT_CODE_OK ? "OK" : "FAILED (" + code + ")");
        Bundle variables = result.getBundleExtra(ServiceLongRunningTaskerAction.EXTRA_VARIABLES);
        for (String name : variables.keySet()) System.out.println(name + "=" + variables.getString(name));
    }

    /** Fires the settings as the host does, and gives the completion intent that comes back. */
    public static Intent fire(Context context, Bundle settings) throws InterruptedException {
        ShadowEnvironment.addExternalDir("primary"); // a device's shared storage, which file paths are checked against
        AtomicReference<Intent> completion = new AtomicReference<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completion.set(intent);
            }
        }, new IntentFilter(ACTION_COMPLETE), Context.RECEIVER_EXPORTED);
        context.sendOrderedBroadcast(new Intent(BroadcastReceiverTasker.ACTION_FIRE_SETTING)
                .setClassName(context, BroadcastReceiverTasker.class.getName())
                .putExtra(IntentTaskerPlugin.EXTRA_BUNDLE, settings)
                .putExtra(ServiceLongRunningTaskerAction.EXTRA_COMPLETION_INTENT,
                        new Intent(ACTION_COMPLETE).toUri(Intent.URI_INTENT_SCHEME)), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Android's part: start the service that the receiver asked for.
        Intent service = shadowOf((Application) context).getNextStartedService();
        Robolectric.buildService(ServiceLongRunningTaskerAction.class, service).create().startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 60000; completion.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Android's part: create the activity that the plug-in starts (a blank one to import a preset).
            Intent activity = shadowOf((Application) context).getNextStartedActivity();
            if (activity != null) Robolectric.buildActivity(ReflectionHelpers.loadClass(context.getClassLoader(), activity.getComponent().getClassName()).asSubclass(Activity.class), activity).setup();
        }
        return completion.get();
    }

    /** Starts the stand-in preset server on the folder, at a free loopback port, and points the app at it. */
    public static HttpServer startPresetServer(Context context, File folder) throws IOException {
        HttpServer server = PresetServer.start(folder, 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("webScreenPresetsUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        return server;
    }
}
