/*
 * Runs the Web Screen action with presets published by a local preset server that
 * TaskerHost.startPresetServer serves from a folder of preset files. showPreset fires the action
 * in overlay mode through WebScreenTaskerActionTest.fire, each time with a new overlayId, and
 * returns the HTML last loaded into the newest shown page. Lifecycle callbacks record every
 * Activity created during a test, so a test can count them and check that they finish. Before each
 * test the static database helper is cleared, and after it any started server is stopped.
 */
package webscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenvolia.autotools.webscreen.json.WebScreenDB;
import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction;
import com.sun.net.httpserver.HttpServer;

import example.TaskerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The Web Screen action with a preset, which the stand-in preset server (stubs/) publishes. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenPresetsTest {
    private static final int OK = ServiceLongRunningTaskerAction.RESULT_CODE_OK;
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Every Activity created during the test, in creation order.
     */
    private final List<Activity> created = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(WebScreenDB.class, "helper", null); // each test's app has its own database
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { created.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Static, so overlay ids keep rising across the tests of a run; each showPreset call therefore
     * opens a new overlay instead of updating an earlier one.
     */
    private static int shown;

    /** Fires the action in overlay mode, each time in a new overlay; gives the page that it shows. */
    private String showPreset(String... keysAndValues) throws Exception {
        String[] settings = new String[keysAndValues.length + 2];
        settings[0] = "overlayId";
        // Pre-increment, so the first call uses preset1.
        settings[1] = "preset" + ++shown;
        System.arraycopy(keysAndValues, 0, settings, 2, keysAndValues.length);
        WebScreenTaskerActionTest.fire(OK, settings);
        List<WebView> pages = TaskerHost.shownPages();
        // The newest page is the last in the list; data is the HTML it was given through
        // loadDataWithBaseURL.
        return shadowOf(pages.get(pages.size() - 1)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aPresetTheStoreLacksIsImportedThenShown() throws Exception {
        server = TaskerHost.startPresetServer(application, new File("stubs/presets"));
        String html = showPreset("webscreenPreset", "hello", "variable_greeting", "Hi there");
        // The preset's variable greeting is filled in from variable_greeting.
        assertTrue(html, html.contains("<h1 id=\"greeting\">Hi there</h1>"));
        assertTrue(html, html.contains("served by the stand-in preset server"));
        assertTrue(html, html.contains("webscreens/hello/style.css"));
        // An imported preset's files are saved under webscreens/ followed by its id in the app's
        // files folder, and the page refers to them there.
        assertTrue(new File(application.getFilesDir(), "webscreens/hello/style.css").isFile());
        assertEquals("hello", WebScreenDB.getHelper().select("hello").getId());
        // The import creates one Activity, which is finishing by the time the page is shown.
        assertEquals(1, created.size());
        assertTrue(created.get(0).isFinishing());
    }

    @Test
    public void aStoredPresetIsShownWithoutADownload() throws Exception {
        server = TaskerHost.startPresetServer(application, new File("stubs/presets"));
        showPreset("webscreenPreset", "hello");
        server.stop(0);
        // The server is already stopped, so showing the page again proves the stored copy is used;
        // created staying at 1 shows no Activity was opened for a download.
        String html = showPreset("webscreenPreset", "hello");
        assertTrue(html, html.contains("served by the stand-in preset server"));
        assertEquals(1, created.size());
    }

    @Test
    public void aPresetTheServerLacksIsTheActionsErrorAndTheBlankActivityCloses() throws Exception {
        server = TaskerHost.startPresetServer(application, new File("stubs/presets"));
        String error = WebScreenTaskerActionTest.fire(ServiceLongRunningTaskerAction.RESULT_CODE_FAILED,
                "overlayId", "nowhere", "webscreenPreset", "nowhere").getString("%errmsg");
        // The error names the missing preset in quotes, and nothing is stored under that id.
        assertTrue(error, error.contains("\"nowhere\""));
        assertTrue(created.get(0).isFinishing());
        assertEquals(null, WebScreenDB.getHelper().select("nowhere"));
    }

    @Test
    public void aPresetMarkedForUpdateIsFetchedAgainWithTheNotice() throws Exception {
        // The preset is copied to a temporary folder so its index.html can be changed without
        // touching the original files.
        File presets = Files.createTempDirectory("presets").toFile();
        File hello = new File(presets, "hello");
        hello.mkdir();
        for (File file : new File("stubs/presets/hello").listFiles()) Files.copy(file.toPath(), new File(hello, file.getName()).toPath());
        server = TaskerHost.startPresetServer(application, presets);
        showPreset("webscreenPreset", "hello");
        Files.write(new File(hello, "index.html").toPath(), "<p>Version 2</p>".getBytes(StandardCharsets.UTF_8));
        // webscreenUpdatePreset makes the action fetch the preset again even though it is stored,
        // and it posts a notice titled with the preset's id.
        String html = showPreset("webscreenPreset", "hello", "webscreenUpdatePreset", "true");
        assertTrue(html, html.contains("<p>Version 2</p>"));
        assertTrue(notificationTitles().contains("Web screen \"hello\" updated"));
    }

    @Test
    public void theVideoNoticeOpensItsLink() {
        // Posts one notification whose tap intent is a VIEW intent for a link.
        WebScreenTaskerAction.showVideoNotification();
        Notification notification = shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Meet AutoTools Web Screens!", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent link = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.youtube.com/watch?v=VIDEO_ID", link.getDataString());
    }

    /**
     * Titles of all notifications posted so far.
     */
    private List<String> notificationTitles() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications())
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        return titles;
    }
}
