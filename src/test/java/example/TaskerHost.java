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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import presetserver.PresetServer;

/**
 * Plays the host's part under Robolectric: reads an action's settings from the JSON file that the
 * system property "input" names, fires the action through the plug-in's receiver as the host
 * does, and prints the variables, or the error, that come back. Robolectric's WebView runs no
 * script, so when the file has a "pageCommand" (not a setting), the example also plays the page
 * that the action shows: once it is loaded, it sends that command as the page's button would.
 *
 *     mvn -B test -Dtest=TaskerHost -Dinput=src/test/java/example/webscreen-html.json
 */
@RunWith(RobolectricTestRunner.class)
public class TaskerHost {
    public static final String ACTION_COMPLETE = "example.ACTION_COMPLETE";

    @Test
    public void run() throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("input"))), StandardCharsets.UTF_8));
        Object pageCommand = json.remove("pageCommand");
        Bundle settings = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Boolean) settings.putBoolean(key, (Boolean) value);
            else settings.putString(key, value.toString());
        }
        // An input that names a preset gets it from the stand-in preset server (stubs/).
        HttpServer presets = json.has("webscreenPreset") ? startPresetServer(RuntimeEnvironment.getApplication(), new File("stubs/presets")) : null;
        Intent result = fire(RuntimeEnvironment.getApplication(), settings, pageCommand == null ? null : page -> {
            System.out.println("The page shows in " + (page.getContext() instanceof Activity ? "the screen " + page.getContext().getClass().getSimpleName() : "an overlay")
                    + "; it sends the command \"" + pageCommand + "\"");
            callPage(page, "sendCommand", pageCommand.toString(), "", false);
        });
        if (presets != null) presets.stop(0);
        int code = result.getIntExtra(ServiceLongRunningTaskerAction.EXTRA_RESULT_CODE, 0);
        System.out.println(code == ServiceLongRunningTaskerAction.RESULT_CODE_OK ? "OK" : "FAILED (" + code + ")");
        Bundle variables = result.getBundleExtra(ServiceLongRunningTaskerAction.EXTRA_VARIABLES);
        for (String name : variables.keySet()) System.out.println(name + "=" + variables.getString(name));
    }

    /** Fires the settings as the host does, and gives the completion intent that comes back. */
    public static Intent fire(Context context, Bundle settings) throws InterruptedException {
        return fire(context, settings, null);
    }

    /**
     * Fires the Web Screen action with the settings given as keys and values, as fire(Context,
     * Bundle, Consumer) does.
     */
    public static Intent fireWebScreen(Consumer<WebView> page, String... keysAndValues) throws InterruptedException {
        Bundle settings = new Bundle();
        settings.putString(IntentTaskerPlugin.KEY_TYPE, "IntentWebScreen");
        for (int i = 0; i < keysAndValues.length; i += 2) settings.putString(keysAndValues[i], keysAndValues[i + 1]);
        return fire(RuntimeEnvironment.getApplication(), settings, page);
    }

    /**
     * Fires the settings as the host does, and gives the completion intent that comes back. page,
     * when given, plays the part of each page that the action shows, once it is loaded: it gets the
     * page's WebView, whose JavaScript interface callPage calls as the page's script does.
     */
    public static Intent fire(Context context, Bundle settings, Consumer<WebView> page) throws InterruptedException {
        ShadowEnvironment.addExternalDir("primary"); // a device's shared storage, which file paths are checked against
        ShadowSettings.setCanDrawOverlays(true); // the user has let the app show over other apps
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
        Set<WebView> played = new HashSet<>();
        for (long end = System.currentTimeMillis() + 60000; completion.get() == null && System.currentTimeMillis() < end; ) {
            idle();
            if (page != null) for (WebView shown : shownPages()) if (played.add(shown)) page.accept(shown);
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

    /** Lets 10 ms pass on the device, whose clock runs with it, and starts the activities that the app asked for, as Android does. */
    public static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent activity = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (activity == null || activity.getComponent() == null) return;
        try {
            Robolectric.buildActivity(Class.forName(activity.getComponent().getClassName()).asSubclass(Activity.class), activity).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The loaded pages in the windows shown, overlays and screens. */
    public static List<WebView> shownPages() {
        WindowManager windowManager = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        List<WebView> pages = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) addPages(window, pages);
        return pages;
    }

    private static void addPages(View view, List<WebView> pages) {
        if (view instanceof WebView) {
            ShadowWebView page = Shadow.extract(view);
            if (page.getLastLoadDataWithBaseURL() != null || page.getLastLoadedUrl() != null) pages.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) addPages(((ViewGroup) view).getChildAt(i), pages);
        }
    }

    /** Calls the method of the page's JavaScript interface, as the page's script does. */
    public static Object callPage(WebView page, String method, Object... args) {
        Object bridge = ((ShadowWebView) Shadow.extract(page)).getJavascriptInterface("AutoToolsAndroid");
        try {
            for (Method candidate : bridge.getClass().getMethods()) {
                if (!candidate.getName().equals(method) || candidate.getParameterCount() != args.length) continue;
                candidate.setAccessible(true);
                return candidate.invoke(bridge, args);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("The page's interface has no " + method);
    }
}
