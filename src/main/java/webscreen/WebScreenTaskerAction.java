/*
 * Runs the Tasker web screen action. Unless the input only asks for HTML, it resolves a preset
 * (importing it when missing), starts the activity and/or overlay service, and blocks on pending
 * results until the screen reports it was shown. When commands are awaited, it also blocks until a
 * command arrives. The command received, or none, is wrapped in a WebScreenTaskerOutput whose
 * fillOutputMap sets the Tasker outputs. A shared preference records that web screens have been
 * used.
 */
package webscreen;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.activity.ActivityWebScreen;
import com.fenvolia.autotools.intent.IntentWebScreen;
import com.fenvolia.autotools.util.AutoTools;
import com.fenvolia.autotools.util.AutoToolsCommand;
import com.fenvolia.autotools.util.AutoToolsContext;
import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.autotools.webscreen.json.WebScreen;
import com.fenvolia.autotools.webscreen.json.WebScreenDB;
import com.fenvolia.autotools.webscreen.json.WebScreenPresets;
import com.fenvolia.autotools.webscreen.overlay.ServiceOverlay;
import com.fenvolia.common.AppContext;
import com.fenvolia.common.PendingResult;
import com.fenvolia.common.Prefs;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProvider;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.reactive.ActivityBlankRx;
import tasker.TaskerUtils;

import java.util.concurrent.TimeoutException;

public class WebScreenTaskerAction extends TaskerDynamicOutputProvider<InputWebScreen, WebScreenTaskerOutput> {
    /**
     * Identifier passed with each plugin message sent from this class.
     */
    private static final String ID_TASKER = "WebScreens";
    private static final String PREF_HAS_USED_WEB_SCREENS = "HASUSED_WEBBBBBSCREENS";

    /**
     * Wraps an AutoToolsCommand built from null, unlike new WebScreenTaskerOutput(null) whose
     * command field is null; so fillOutputMap still sets atcommand when commands were awaited.
     */
    private WebScreenTaskerOutput emptyOutput() {
        return new WebScreenTaskerOutput(new AutoToolsCommand(null));
    }

    public static Boolean getHasUsedWebScreens() {
        return Prefs.getBoolean(AppContext.getContext(), PREF_HAS_USED_WEB_SCREENS, false);
    }

    public static void setHasUsedWebScreens(Boolean value) {
        Prefs.setBoolean(AppContext.getContext(), PREF_HAS_USED_WEB_SCREENS, value);
    }

    /**
     * Sends a plugin message and posts a notification that opens an introduction video when
     * touched.
     */
    public static void showVideoNotification() {
        Context application = AppContext.getContext();
        TaskerUtils.sendPluginMessage(application, ID_TASKER, "AutoTools2 Video");
        new NotificationInfo(AutoTools.getContext())
                .setId("autotoolswebscreenvideo")
                .setTitle("Meet AutoTools Web Screens!")
                .setText("Click here to see how AutoTools re-imagines the way you create UI in Tasker")
                .setTouchUrl("https://www.youtube.com/watch?v=VIDEO_ID")
                .setStatusBarIcon(R.drawable.autotools)
                .notifyAutomaticType();
    }

    public WebScreenTaskerOutput runWebScreen(InputWebScreen inputWebScreen) {

        // When only the HTML is wanted nothing is displayed; fillOutputMap builds the HTML itself
        // later.
        boolean webScreenHtmlJavascriptInjectOnlyReturnHtml = inputWebScreen.getWebscreenHtmlInjectSettings().shouldOnlyReturnHtml();
        AutoToolsCommand commandWebScreen = null;

        if (!webScreenHtmlJavascriptInjectOnlyReturnHtml) {
            IntentWebScreen intentWebScreen = (IntentWebScreen) inputWebScreen.getTaskerIntent();
            Context application = AppContext.getContext();
            final String preset = intentWebScreen.getPreset();
            if (Util.isNotEmpty(preset)) {
                if (intentWebScreen.getUpdatePreset())
                    WebScreenPresets.setShouldUpdatePreset(preset, true);

                TaskerUtils.sendPluginMessage(application, ID_TASKER, preset);
                inputWebScreen.setWebscreenPreset(preset);

                WebScreenDB webscreenDb = WebScreenDB.getHelper();
                WebScreen webscreenForPreset = webscreenDb.select(preset);

                // A preset missing from the database is imported through a blank helper activity,
                // blocking until done. The activity is finished even if the import throws, and the
                // failure is rethrown as a Tasker execution error.
                if (webscreenForPreset == null) {
                    ActivityBlankRx activityImport = ActivityBlankRx.Companion.start().blockingGet();
                    try {
                        WebScreen.importWebScreen(AutoToolsContext.getContext(), activityImport, null, preset).blockingGet();
                    } catch (Exception e) {
                        throw new TaskerDynamicExecutionException(e);
                    } finally {
                        activityImport.finishRx().blockingGet();
                    }
                }
            }

            // A positive Tasker timeout replaces the input's own timeout; zero or less leaves it
            // as it is.
            final int timeout = inputWebScreen.getTaskerIntent().getTaskerTimeout(0);
            if (timeout > 0) {
                inputWebScreen.setTimeout(timeout);
            }

            // Both pending results are set up before the activity or overlay is started, so they
            // exist by the time the screen replies.
            PendingResult pendingResultShowWebScreen = Util.createPendingResult(application, "ACTION_WEB_SCREEN_CONTENT_SET", intentWebScreen.getTaskerTimeout());

            // Commands are awaited only when the settings ask for it and the overlay is not a
            // no-input type.
            boolean openWebScreenCommand = inputWebScreen.getWebscreenCommandsSettings().getWaitForCommand() && !inputWebScreen.getWebscreenNoInputTypeOfOverlay();
            PendingResult pendingResultGetWebScreenCommand = null;
            if (openWebScreenCommand) {
                pendingResultGetWebScreenCommand = Util.createPendingResult(application, "ACTION_AUTOTOOLS_COMMAND", intentWebScreen.getTaskerTimeout());
            }

            // SINGLE_TOP lets a web screen activity already on top take the new input instead of
            // stacking another; it is also kept out of recents.
            Util.IntentOptions options = new Util.IntentOptions().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (inputWebScreen.getWebscreenActivity()) {
                options.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                inputWebScreen.isUpdate();
                Util.startActivity(inputWebScreen.getTaskerIntent().getContext(), ActivityWebScreen.class, inputWebScreen, options);
            }

            // The overlay service also receives close requests, which it handles from the input.
            if (inputWebScreen.getWebscreenTypeOfOverlay() || inputWebScreen.getWebscreenClose()) {
                ServiceOverlay.start(inputWebScreen);
            }

            if (inputWebScreen.getWebscreenClose()) {
                // A close request returns at once, without waiting on either pending result.
                return emptyOutput();
            }

            try {
                // Blocks until the screen reports it was shown, or throws TimeoutException when
                // the Tasker timeout runs out.
                ActionFireResult result = pendingResultShowWebScreen.getResult(ActionFireResult.class);
                if (openWebScreenCommand) {
                    commandWebScreen = pendingResultGetWebScreenCommand.getResult(AutoToolsCommand.class);
                    if (commandWebScreen != null) {
                        String commandError = commandWebScreen.getError();
                        if (Util.isNotEmpty(commandError)) {
                            throw new TaskerDynamicExecutionException(commandError);
                        }
                    }
                }

                if (openWebScreenCommand) {
                    // While waiting for commands, a missing command gives an empty output,
                    // returned before the show result is checked.
                    if (commandWebScreen == null || commandWebScreen.getCommand() == null) {
                        return emptyOutput();
                    }
                }
                if (!result.success) {
                    throw new TaskerDynamicExecutionException(result);
                }
            } catch (final TimeoutException e) {
                // On a timeout the output holds no command, so fillOutputMap sets no atcommand.
                return new WebScreenTaskerOutput(null);
            }
            WebScreen.addWebScreenUseCount();

        }
        // Set on every run that returns normally, including HTML-only runs.
        setHasUsedWebScreens(true);
        return new WebScreenTaskerOutput(commandWebScreen);
    }

    @Override
    public Class<WebScreenTaskerOutput> getOuputClass(InputWebScreen input) {
        return WebScreenTaskerOutput.class;
    }

    @Override
    public WebScreenTaskerOutput execute(InputWebScreen inputWebScreen) {
        return runWebScreen(inputWebScreen);
    }
}
