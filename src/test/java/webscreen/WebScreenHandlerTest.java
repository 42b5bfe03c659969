/*
 * Runs the Web Screen action end to end and checks the page it shows and that page's JavaScript
 * interface. TaskerHost.fireWebScreen fires the action with alternating setting keys and values,
 * can pass the shown WebView to a callback, and returns the completion intent. variables() checks
 * that the completion succeeded and returns the variables it carries. callPage invokes interface
 * methods as the page's script would. Robolectric shadows are used to observe toasts, vibration,
 * speech, started activities, dialogs and window layout params, and TaskerHost.idle is called
 * before checking effects that happen later, such as a page closing.
 */
package webscreen;

import static example.TaskerHost.callPage;
import static example.TaskerHost.fireWebScreen;
import static example.TaskerHost.shownPages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.fenvolia.common.AppContext;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction;
import com.fenvolia.floatingview.FloatingViewBase;

import example.TaskerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

/** The page shown by the Web Screen action, fired as the host does, and its JavaScript interface. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenHandlerTest {
    /**
     * Declares one variable, question, through the meta tag, and has a button whose click sends
     * the command yes; tests fill it through the variable_question setting.
     */
    private static final String PAGE = "<meta name=\"autotoolsvariable\" id=\"question\"><button onclick=\"AutoTools.sendCommand('yes')\">Yes</button>";
    private final Context context = AppContext.getContext();

    /**
     * Fails the test unless the completion reports RESULT_CODE_OK, where a missing result code
     * reads as 0, and then returns the variables Bundle the action set.
     */
    private static Bundle variables(Intent completion) {
        assertEquals(ServiceLongRunningTaskerAction.RESULT_CODE_OK, completion.getIntExtra(ServiceLongRunningTaskerAction.EXTRA_RESULT_CODE, 0));
        return completion.getBundleExtra(ServiceLongRunningTaskerAction.EXTRA_VARIABLES);
    }

    /**
     * Casts the page's root view to FloatingViewBase, so it works only for pages shown as
     * overlays, and returns that overlay's window params.
     */
    private static WindowManager.LayoutParams overlayWindow(WebView page) {
        return ((FloatingViewBase) page.getRootView()).getParams();
    }

    @Test
    public void overlayModeShowsThePageInAnOverlayAndReturnsItsCommand() throws Exception {
        // The callback sends the command the waiting action returns; with waitForCommand true the
        // completion comes only after it.
        Bundle variables = variables(fireWebScreen(page -> {
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, overlayWindow(page).type);
            callPage(page, "sendCommand", "yes", "answer", false);
        }, "webscreenSource", PAGE, "variable_question", "Go?", "waitForCommand", "true", "webscreenCloseOnAutoAppsCommand", "true", "overlayId", "overlayMode"));
        // A non-empty prefix comes back as prefix=:=command, so answer and yes give answer=:=yes;
        // the activity-mode test below passes an empty prefix and gets just yes.
        assertEquals("answer=:=yes", variables.getString("%atcommand"));
        TaskerHost.idle();
        // webscreenCloseOnAutoAppsCommand removes the overlay after the command, and the idle lets
        // that removal run before the check.
        assertTrue(shownPages().isEmpty());
    }

    @Test
    public void activityModeShowsThePageInAScreenPlacedAsAskedThatFinishesOnClose() throws Exception {
        List<Activity> screens = new ArrayList<>();
        Bundle variables = variables(fireWebScreen(page -> {
            // In Activity mode the page's context is the hosting Activity, kept here so its window
            // and finishing state can be checked afterwards.
            screens.add((Activity) page.getContext());
            callPage(page, "sendCommand", "yes", "", false);
        }, "webscreenDialogMode", "Activity", "webscreenSource", PAGE, "waitForCommand", "true", "webscreenCloseOnAutoAppsCommand", "true",
                "dialogGravity", String.valueOf(Gravity.BOTTOM), "dialogOffsetY", "20"));
        assertEquals("yes", variables.getString("%atcommand"));
        WindowManager.LayoutParams window = screens.get(0).getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, window.gravity);
        // dialogOffsetY is given in dp and ends up in the window in pixels, so the expected value
        // goes through the same dpToPx conversion.
        assertEquals((int) DimensionUtils.dpToPx(context, 20), window.y);
        // Closing on the command finishes the screen's Activity.
        assertTrue(screens.get(0).isFinishing());
    }

    @Test
    public void thePagesInterfaceActsForThePage() throws Exception {
        // With no callback and no waitForCommand, the action completes at once while the page
        // stays shown for the interface calls below.
        variables(fireWebScreen(null, "webscreenSource", PAGE, "overlayId", "api"));
        WebView page = shownPages().get(0);

        callPage(page, "showToast", "Hello");
        TaskerHost.idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        // vibrate takes a comma-separated pattern, so 0,300 gives a pattern whose second entry is
        // 300.
        callPage(page, "vibrate", "0,300");
        assertEquals(300, shadowOf(context.getSystemService(Vibrator.class)).getPattern()[1]);
        callPage(page, "hapticFeedback");
        // hapticFeedback vibrates with a pattern whose second entry is 25.
        assertEquals(25, shadowOf(context.getSystemService(Vibrator.class)).getPattern()[1]);
        callPage(page, "say", "Hello there", "en");
        TaskerHost.idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow TextToSpeech does not report initialisation by itself, so onInit(SUCCESS) is
        // fired by hand before the spoken text can be read.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hello there", shadowOf(tts).getLastSpokenText());
        callPage(page, "browseUrl", "https://example.com/page");
        // browseUrl starts an Activity whose data is the URL it was given.
        assertEquals(Uri.parse("https://example.com/page"), shadowOf(AppContext.getContext()).getNextStartedActivity().getData());
        // getInput returns the action's settings as JSON, which includes overlayId; the JSON is
        // also the assertion's message.
        assertTrue((String) callPage(page, "getInput"), ((String) callPage(page, "getInput")).contains("\"overlayId\":\"api\""));

        // setLayout takes width, height, x and y in dp as strings, plus a gravity value.
        callPage(page, "setLayout", "200", "100", "10", "20", Gravity.TOP | Gravity.LEFT);
        TaskerHost.idle();
        WindowManager.LayoutParams window = overlayWindow(page);
        assertEquals((int) DimensionUtils.dpToPx(context, 200), window.width);
        assertEquals((int) DimensionUtils.dpToPx(context, 100), window.height);
        assertEquals((int) DimensionUtils.dpToPx(context, 10), window.x);
        assertEquals(Gravity.TOP | Gravity.LEFT, window.gravity);
        // getOverlayPosition reports the window's pixel x and y as a small JSON object.
        assertEquals("{\"x\":" + window.x + ",\"y\":" + window.y + "}", callPage(page, "getOverlayPosition"));
        callPage(page, "setWidth", "150");
        callPage(page, "setHeight", "50");
        // setWindowFlags replaces the flags instead of adding to them, so afterwards they equal
        // FLAG_NOT_FOCUSABLE exactly.
        callPage(page, "setWindowFlags", WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TaskerHost.idle();
        assertEquals((int) DimensionUtils.dpToPx(context, 150), overlayWindow(page).width);
        assertEquals((int) DimensionUtils.dpToPx(context, 50), overlayWindow(page).height);
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, overlayWindow(page).flags);

        // The page's script asks for text on its own thread, and waits for the answer.
        FutureTask<Object> text = new FutureTask<>(() -> callPage(page, "getTextInput", "draft", "Name", "Your name?"));
        // The call waits for the answer, so it runs on another thread while the test thread keeps
        // idling; the idling is what lets the dialog appear and the button click complete the
        // call.
        new Thread(text).start();
        while (ShadowAlertDialog.getLatestAlertDialog() == null) TaskerHost.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(dialog).getView();
        // The first argument of getTextInput is the text the field starts with.
        assertEquals("draft", field.getText().toString());
        field.setText("Ann");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        while (!text.isDone()) TaskerHost.idle();
        assertEquals("Ann", text.get());
    }

    /**
     * Builds a main-frame GET request with a user gesture for the URL, which is all the
     * WebViewClient needs to decide how a clicked link is loaded.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * Offers a video capture permission request from the origin to the page's WebChromeClient.
     * Returns granted or denied, or null if the client answered neither before returning.
     */
    private static String permissionAnswer(WebView page, String origin) {
        String[] answer = {null};
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(origin); }
            public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "granted"; }
            public void deny() { answer[0] = "denied"; }
        });
        return answer[0];
    }

    @Test
    public void linksOpenOutsideUnlessAllLoadHereWhereOnlyTheShownHostKeepsTheBridgeAndPermissions() throws Exception {
        String source = "https://example.com/screen.html";
        // With loadAllLinksInternally set, links load inside the WebView, which
        // shouldOverrideUrlLoading reports as false.
        variables(fireWebScreen(null, "webscreenSource", source, "overlayId", "links", "loadAllLinksInternally", "true"));
        WebView page = shownPages().get(0);
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, link("https://example.com/next.html")));
        assertTrue(shadowOf(page).getJavascriptInterface("AutoToolsAndroid") != null);
        // Only the origin matching the host of the shown source gets the permission; other origins
        // are denied.
        assertEquals("granted", permissionAnswer(page, "https://example.com"));
        assertEquals("denied", permissionAnswer(page, "https://other.example/"));
        // A link to another host still loads inside, but the page's JavaScript interface is
        // removed, so that host's page cannot call it.
        assertFalse(client.shouldOverrideUrlLoading(page, link("https://other.example/page")));
        assertNull(shadowOf(page).getJavascriptInterface("AutoToolsAndroid"));

        // Firing again with the same overlayId and without loadAllLinksInternally reuses the same
        // WebView and client. It restores the interface and sends links to other hosts out to an
        // external Activity, which shouldOverrideUrlLoading reports as true.
        variables(fireWebScreen(null, "webscreenSource", source, "overlayId", "links"));
        TaskerHost.idle();
        assertTrue(shadowOf(page).getJavascriptInterface("AutoToolsAndroid") != null);
        assertTrue(client.shouldOverrideUrlLoading(page, link("https://other.example/page")));
        assertEquals(Uri.parse("https://other.example/page"), shadowOf(AppContext.getContext()).getNextStartedActivity().getData());
    }

    @Test
    public void anUpdateOfTheShownPageSetsItsValuesInPlace() throws Exception {
        variables(fireWebScreen(null, "webscreenSource", PAGE, "variable_question", "Go?", "overlayId", "update"));
        WebView page = shownPages().get(0);
        variables(fireWebScreen(null, "webscreenSource", PAGE, "variable_question", "Stay?", "overlayId", "update", "update", "true"));
        // With update set for the same overlayId, the page is not reloaded; the new values go as
        // JSON to autoToolsUpdateValues, and no second page is shown.
        assertEquals("autoToolsUpdateValues({\"question\":\"Stay?\"});", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(1, shownPages().size());
    }

    @Test
    public void anErrorInThePagesScriptBecomesTheActionsError() throws Exception {
        List<Intent> completions = new ArrayList<>();
        // Records every completion broadcast the host gets, so the test can wait until two have
        // arrived.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completions.add(intent);
            }
        }, new IntentFilter(TaskerHost.ACTION_COMPLETE), Context.RECEIVER_EXPORTED);
        fireWebScreen(page -> shadowOf(page).getWebChromeClient().onConsoleMessage(new ConsoleMessage("boom is not defined", "page", 3, ConsoleMessage.MessageLevel.ERROR)),
                "webscreenSource", PAGE, "waitForCommand", "true", "continueOnError", "true", "overlayId", "error");
        // The host is answered at once, and the action, which gets the error as the page's command, fails with it too.
        while (completions.size() < 2) TaskerHost.idle();
        for (Intent completion : completions) {
            assertEquals(ServiceLongRunningTaskerAction.RESULT_CODE_FAILED, completion.getIntExtra(ServiceLongRunningTaskerAction.EXTRA_RESULT_CODE, 0));
            assertEquals("3:boom is not defined", completion.getBundleExtra(ServiceLongRunningTaskerAction.EXTRA_VARIABLES).getString("%errmsg"));
        }
        // The error also closes the page.
        assertTrue(shownPages().isEmpty());
    }

    @Test
    public void aTimeoutClosesThePageWithNoCommand() throws Exception {
        // A 1000 ms timeout with waitForCommand completes successfully but sets no %atcommand, and
        // the page is closed after it.
        Bundle variables = variables(fireWebScreen(null, "webscreenSource", PAGE, "waitForCommand", "true", "timeout", "1000", "overlayId", "timeout"));
        assertFalse(variables.containsKey("%atcommand"));
        TaskerHost.idle();
        assertTrue(shownPages().isEmpty());
    }
}
