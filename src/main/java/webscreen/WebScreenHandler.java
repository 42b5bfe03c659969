/*
 * Runs a web screen inside a WebView from an InputWebScreen, rendering either generated HTML or a
 * remote URL and exposing a JavaScript bridge named AutoToolsAndroid so the page can send
 * commands, vibrate, speak, read its input and reshape its window through abstract hooks that
 * subclasses implement. The constructor registers on the EventBus and applies the input.
 * setupWebView must run before anything is shown, because showContent returns early while webView
 * is null. Each later load either closes on request, pushes new values into the already shown
 * page, or loads full content again. close cancels the timeout, unregisters once, runs the close
 * command and then calls onClosed. The shownHost field links bridge attachment and permission
 * grants to the host of the shown URL.
 */
package webscreen;

import android.graphics.Point;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.activity.ActivityAutoToolsCommand;
import com.fenvolia.autotools.dialog.base.OutputProviderDialogTitle;
import com.fenvolia.autotools.util.AutoToolsCommand;
import com.fenvolia.autotools.util.AutoToolsLogger;
import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.autotools.webscreen.json.WebScreen;
import com.fenvolia.autotools.webscreen.overlay.WebScreenOverlay;
import com.fenvolia.common.Util;
import com.fenvolia.common.ObjectSerializer;
import com.fenvolia.common.AppContext;
import com.fenvolia.common.AndroidHelpers;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction;
import com.fenvolia.common.VibrationPattern;
import com.fenvolia.common.MainThreadRunner;
import com.fenvolia.common8.AndroidVersion;
import com.fenvolia.reactive.ActivityBlankRx;
import com.fenvolia.reactive.rx.util.DialogRx;
import com.fenvolia.reactive.rx.util.SpeechRx;
import com.fenvolia.reactive.rx.util.RxRunner;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
import static android.os.Build.VERSION_CODES.KITKAT;

/**
 * Subclasses supply the window: size, layout, flags, fling and drag behaviour, the current
 * position and what happens after closing.
 */
public abstract class WebScreenHandler {
    private InputWebScreen input;
    private WebScreen webScreen;
    /**
     * Set once by close, so the close sequence runs a single time and the bridge stops sending
     * commands afterwards.
     */
    private boolean finished;
    /**
     * True only after showContent loads generated HTML. load ANDs it with isSameSource, so once a
     * different source is seen it stays false until HTML is loaded again.
     */
    private boolean sourceUnchanged = false;
    /**
     * Null until load shows content, and isSameSource compares against it, so the first load never
     * counts as the same source.
     */
    private String loadedSource = null;
    /**
     * Written inside the main-thread runnable in showContent and read by WebView callbacks;
     * volatile makes the latest host visible to whichever thread reads it.
     */
    private volatile String shownHost = null;
    /**
     * Closes the screen when the timeout elapses; it only exists when the input waits for a
     * command.
     */
    CountDownTimer timer;


    public WebView getWebView() {
        return webView;
    }

    WebView webView;

    /**
     * Registration happens before the input is applied, and close is the only place that
     * unregisters.
     */
    public WebScreenHandler(InputWebScreen input) {
        EventBus.getDefault().register(this);
        applyInput(input);
    }

    /**
     * A new input without a web screen keeps the previous one. Every call replaces any running
     * timer, so each load restarts the countdown: with a timeout of 5000, the screen closes 5000
     * ms after the most recent load unless another load arrives first.
     */
    private void applyInput(InputWebScreen input) {
        this.input = input;
        WebScreen webScreen = input.getWebscreen();
        if (webScreen != null) this.webScreen = webScreen;
        Integer timeout = input.getTimeout();
        if (timeout != null && input.getWebscreenCommandsSettings().getWaitForCommand()) {
            // CountDownTimer posts to the looper of the thread that creates it, so the timer is
            // built on the main thread.
            RxRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (timer != null)
                        timer.cancel();
                    // The timeout serves as both duration and interval, so only onFinish does
                    // work.
                    timer = new CountDownTimer(timeout, timeout) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            WebScreenHandler.this.close();
                        }
                    };
                    timer.start();
                }
            });
        }
    }

    protected abstract void applySize(String width, String height);

    protected abstract void applyLayout(String width, String height, String x, String y, int gravity);

    protected abstract void applyWindowFlags(int flags);

    protected abstract void applyFlingOnNegativeX(boolean flingOnNegativeX);

    protected abstract void applyFlingOnNegativeY(boolean flingOnNegativeY);

    protected abstract void applyFlingOnPositiveX(boolean flingOnPositiveX);

    protected abstract void applyFlingOnPositiveY(boolean flingOnPositiveY);

    protected abstract void applyDragInX(boolean draggable);

    protected abstract void applyDragInY(boolean draggable);

    protected abstract void applyHeight(String height);

    protected abstract void applyWidth(String width);

    /**
     * Clears the broadcast content before closing, so listeners do not keep the last value.
     */
    private
    boolean closeIfRequested(InputWebScreen input) {
        if (input.getWebscreenClose()) {
            clearContent();
            close();
            return true;
        }
        return false;
    }

    public static void clearContent() {
        broadcastContent(null);
    }

    /**
     * The content goes out in both value slots along with whether it is empty; clearContent sends
     * null.
     */
    public static void broadcastContent(String content) {
        Util.broadcastResult("ACTION_WEB_SCREEN_CONTENT_SET", new ActionFireResult(Util.isEmpty(content), content, content));
    }

    /**
     * Converts the window settings into a pixel size and applies it to the WebView's layout
     * params, so it needs setupWebView to have set webView.
     */
    private void applyDialogSize() {
        Point dialogSize = OutputProviderDialogTitle.getDialogSize(WebScreenOverlay.computeDialogSize(input.getWebscreenWindowSettings()));
        int width = dialogSize.x;
        int height = dialogSize.y;

        WebView view = getWebView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Subclasses return true to size the WebView to the dialog size on setup and on each
     * showContent.
     */
    protected boolean usesDialogSize() {
        return false;
    }

    /**
     * A missing input reports the error by toast and by broadcast and closes the screen.
     */
    public boolean validateInput() {
        if (input == null) {
            String error = "No input gotten";
            Util.showToast(AppContext.getContext(), error);
            close();
            broadcastContent(error);
            return false;
        }
        return true;
    }

    /**
     * The timer is cancelled even on a repeat call. finished is set before the close command runs,
     * so a close triggered from inside that command returns at once.
     */
    public void close() {
        if (timer != null) {
            timer.cancel();
        }
        if (finished) return;
        finished = true;
        EventBus.getDefault().unregister(this);
        runCommandOnClose();
        onClosed();
    }

    /**
     * May return null, in which case the bridge returns null to the page.
     */
    protected abstract Point getCurrentOverlayPosition();

    /**
     * A new instance is attached each time content is shown. Its methods run on the WebView's
     * JavaScript thread, so the blocking calls below hold up only the page's script.
     */
    private class JsBridge {
        @JavascriptInterface
        public void showToast(String toast) {
            Util.showToast(AppContext.getContext(), toast);
        }

        @JavascriptInterface
        public void sendCommand(String command, String commandName, boolean vibrateOnSuccess) {
            if (finished || Util.isEmpty(command)) return;
            if (Util.isNotEmpty(commandName))
                command = commandName + "=:=" + command;
            ActivityAutoToolsCommand.sendCommand(command, !input.getWebscreenCommandsSettings().getOnlyLocalCommands());
            if (vibrateOnSuccess)
                hapticFeedback();
        }

        @JavascriptInterface
        public void browseUrl(String url) {
            Util.browseUrl(AppContext.getContext(), url);
        }

        @JavascriptInterface
        public void hapticFeedback() {
            new VibrationPattern("0,25").vibrate(AppContext.getContext());
        }

        @JavascriptInterface
        public void vibrate(String vibrationPattern) {
            new VibrationPattern(vibrationPattern).vibrate(AppContext.getContext());
        }

        @JavascriptInterface
        public String getInput() {
            try {
                return ObjectSerializer.getSerializer().toJson(input);
            } catch (Throwable e) {
                return null;
            }
        }

        @JavascriptInterface
        public String getOverlayPosition() {
            Point position = getCurrentOverlayPosition();
            if (position == null) return null;
            return ObjectSerializer.getSerializer().toJson(position);
        }

        @JavascriptInterface
        public String getTextInput(String defaultValue, String title, String message) {
            ActivityBlankRx activityBlankRx = ActivityBlankRx.Companion.start().blockingGet();
            try {
                return DialogRx.getTextInput(activityBlankRx, defaultValue, title, message).blockingGet();
            } finally {
                activityBlankRx.close();
            }
        }

        @JavascriptInterface
        public void say(String words, String language) {
            // Fire and forget: the result of the subscription is not kept.
            new SpeechRx().say(words, language).subscribe();
        }

        @JavascriptInterface
        public void setSize(String width, String height) {
            applySize(width, height);
        }

        @JavascriptInterface
        public void setLayout(String width, String height, String x, String y, int gravity) {
            applyLayout(width, height, x, y, gravity);
        }

        @JavascriptInterface
        public void setWindowFlags(int flags) {
            applyWindowFlags(flags);
        }

        @JavascriptInterface
        public void setflingOnNegativeX(boolean flingOnNegativeX) {
            applyFlingOnNegativeX(flingOnNegativeX);
        }

        @JavascriptInterface
        public void setflingOnNegativeY(boolean flingOnNegativeY) {
            applyFlingOnNegativeY(flingOnNegativeY);
        }

        @JavascriptInterface
        public void setflingOnPositiveX(boolean flingOnPositiveX) {
            applyFlingOnPositiveX(flingOnPositiveX);
        }
        @JavascriptInterface
        public void setflingOnPositiveY(boolean flingOnPositiveY) {
            applyFlingOnPositiveY(flingOnPositiveY);
        }

        @JavascriptInterface
        public void setDragInX(boolean draggable) {
            applyDragInX(draggable);
        }

        @JavascriptInterface
        public void setDragInY(boolean draggable) {
            applyDragInY(draggable);
        }

        @JavascriptInterface
        public void setHeight(String height) {
            applyHeight(height);
        }

        @JavascriptInterface
        public void setWidth(String width) {
            applyWidth(width);
        }
    }

    protected abstract void onClosed();

    /**
     * Must run after the constructor, which sets input, and before load, since showContent does
     * nothing without webView.
     */
    public void setupWebView (View rootView){
        webView = rootView.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        AndroidHelpers.configureWebView(webView);
        // Attaches the bridge for the first page; showContent and link navigation attach or remove
        // it later.
        webView.addJavascriptInterface(new JsBridge(), "AutoToolsAndroid");
        if (input.getLoadAllLinksInternally()) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
        }

        if (AndroidVersion.isAtLeast(JELLY_BEAN_MR1)) {
            // Allows pages to start media without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Unless all links load here, a followed link opens outside; a page from another host loses the bridge
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Subframe loads and redirects are left to the WebView and keep the current bridge
                // state.
                if (!request.isForMainFrame() || request.isRedirect()) return false;
                if (!input.getLoadAllLinksInternally()) {
                    Util.browseUrl(view.getContext(), request.getUrl().toString());
                    return true;
                }
                // For example, while a page on example.com is shown, a link to example.com/b keeps
                // the bridge and a link to other.org removes it. For generated HTML, shownHost is
                // null, so any link with a host removes it.
                if (isShownHost(request.getUrl())) view.addJavascriptInterface(new JsBridge(), "AutoToolsAndroid");
                else view.removeJavascriptInterface("AutoToolsAndroid");
                return false;
            }

            // Google Drive downloads are fetched here and handed to the WebView with the response's own headers
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // shouldInterceptRequest runs on a WebView background thread, which lets the
                // synchronous execute call below run here. Returning super lets the WebView load
                // every other URL itself, and any exception falls back the same way.
                try {
                    String url = request.getUrl().toString();
                    if (Util.isEmpty(url))
                        return super.shouldInterceptRequest(view, request);
                    if (!url.contains("drive.usercontent.google.com/download"))
                        return super.shouldInterceptRequest(view, request);
                    OkHttpClient client = new OkHttpClient.Builder()
                            .build();
                    Request httpRequest = new Request.Builder()
                            .url(url)
                            .method(request.getMethod(), null)
                            .build();
                    Response bytesResponse = client.newCall(httpRequest).execute();
                    // The MIME type comes from the header and the charset from the body's content
                    // type, defaulting to octet-stream and utf-8. For example, "text/html;
                    // charset=ISO-8859-1" gives the MIME type "text/html" and the encoding
                    // "ISO-8859-1".
                    String mimeType = bytesResponse.header("Content-Type", "application/octet-stream");
                    MediaType contentType = bytesResponse.body().contentType();
                    String encoding = contentType == null || contentType.charset() == null ? "utf-8" : contentType.charset().name();
                    mimeType = mimeType.split(";")[0].trim(); // in case extra params exist
                    // The map stays empty, so only status, reason, type and encoding reach the
                    // WebView.
                    HashMap<String, String> headers = new HashMap<>();
                    // WebResourceResponse rejects an empty reason phrase, so "OK" is used when the
                    // response has none. A status it rejects, such as a 3xx, throws and falls back
                    // to normal loading.
                    String reasonPhrase = bytesResponse.message();
                    return new WebResourceResponse(
                            mimeType,
                            encoding,
                            bytesResponse.code(),
                            Util.isEmpty(reasonPhrase) ? "OK" : reasonPhrase,
                            headers,
                            bytesResponse.body().byteStream());
                } catch (Throwable ignored) {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Only error and tip messages are handled here; other levels get the default
                // behaviour.
                if (consoleMessage == null) return super.onConsoleMessage(consoleMessage);
                boolean isConsoleError = consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR;
                boolean isTip = consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP;
                if (!isConsoleError && !isTip) return super.onConsoleMessage(consoleMessage);
                // The tag is the last path segment of the source, for example "page.html" from
                // ".../site/page.html", and is replaced by the web screen's name when one is set.
                String tag = input.getWebscreenSource();
                if (tag.contains("/"))
                    tag = tag.substring(tag.lastIndexOf("/") + 1);
                if (webScreen != null)
                    tag = webScreen.getName();
                String line = consoleMessage.lineNumber() + ":" + consoleMessage.message();
                // Errors that mention autoToolsUpdateValues are neither logged nor acted on. Other
                // errors are logged, and when continue-on-error is set they are also reported to
                // the caller as an action result and as an error command, and the screen closes.
                if (isConsoleError && !line.contains("autoToolsUpdateValues")) {
                    Log.e("CONSOLE", line);
                    AutoToolsLogger.log(tag, line);
                    if (input.getWebscreenCommandsSettings().getContinueOnError()) {
                        ServiceLongRunningTaskerAction.notifyActionFireResult(AppContext.getContext(), new ActionFireResult(line), input.getTaskerIntent());
                        sendError(line);
                        close();
                    }
                } else if (isTip)
                    AutoToolsLogger.log(tag, line);
                // Returning true stops the WebView's own console logging for the handled levels.
                return true;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // All requested resources are granted, but only to origins on the shown host.
                if (isShownHost(request.getOrigin())) request.grant(request.getResources());
                else request.deny();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Moves focus into the page once it has fully loaded, so key input reaches it.
                if (newProgress == 100)
                    webView.requestFocus(View.FOCUS_DOWN);
            }
        });
        // An empty or unparsable colour yields null and leaves both backgrounds unchanged.
        Integer currentColor = Util.parseColor(input.getWebscreenColorsSettings().getWebscreenInitialBackgroundColor(), null);
        if (currentColor != null) {
            webView.setBackgroundColor(currentColor);
            rootView.setBackgroundColor(currentColor);
        }
        applySizeIfNeeded();
    }
    /**
     * Compares the new input's source with the one last loaded; it is false before anything has
     * been loaded.
     */
    public boolean isSameSource(InputWebScreen input) {
        return input.getWebscreenSource().equals(loadedSource);
    }

    /**
     * A close request returns closed=true without applying the input. Otherwise the input and the
     * subclass hook are applied at once, and the rendering decision runs in the RxRunner chain.
     */
    public Single<ProcessResult> load(InputWebScreen input) {
        if (closeIfRequested(input)) {
            return Single.just(new ProcessResult(true, false));
        }
        applyInput(input);
        onInputApplied(input);

        return RxRunner.start().flatMap(new Function<Object, Single<ProcessResult>>() {
            @Override
            public Single<ProcessResult> apply(Object s) {
                ProcessResult result = new ProcessResult();
                // values can only be updated in place while the same HTML source is still shown
                sourceUnchanged &= isSameSource(input);
                boolean tryInline = sourceUnchanged && AndroidVersion.isAtLeast(KITKAT);
                WebScreenHtmlBuilder processedHtmlReadOnly = new WebScreenHtmlBuilder(input).buildHtml(webScreen, tryInline);
                HashMap<String, String> valuesToUsePerId = processedHtmlReadOnly.getJavascriptVariables();
                // evaluateJavascript needs API 19 or later and the main thread, which is why it is
                // checked here and wrapped in MainThreadRunner.
                if (valuesToUsePerId.size() > 0 && AndroidVersion.isAtLeast(KITKAT)) {
                    result.updatedInline = true;
                    final String json = ObjectSerializer.getSerializer().toJson(valuesToUsePerId);
                  new MainThreadRunner().run(new Runnable() {
                      @Override
                      public void run() {
                          webView.evaluateJavascript("autoToolsUpdateValues(" + json + ");", null);
                          clearContent();
                      }
                  });
                } else {
                    final String processedHtml = processedHtmlReadOnly.getHtml();
                    // Empty output closes the screen and broadcasts the error instead of showing a
                    // blank page.
                    if (Util.isEmpty(processedHtml)) {
                        String error = "No content to show";
                        Util.showToast(AppContext.getContext(), error);
                        close();
                        broadcastContent(error);
                    } else {
                        showContent(processedHtmlReadOnly.isRemote(), processedHtml);
                        clearContent();
                        // Recorded only after a full load, so inline updates are matched against
                        // what is actually displayed.
                        loadedSource = input.getWebscreenSource();
                    }
                }
                return Single.just(result);
            }
        });
    }

    /**
     * EventBus delivers on the main thread. The command is rebroadcast and, if the settings ask
     * for it, the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoToolsCommand(AutoToolsCommand command) {
        if (input != null) {
            sendAutoToolsCommand(command);
            if (input.getWebscreenCommandsSettings().getWebscreenCloseOnAutoAppsCommand()) {
                close();
            }
        }

    }

    /**
     * Empty results are ignored. Screens that are not overlays show every update; an overlay shows
     * updates with no overlay id or with its own id. For example, overlay "a" ignores an update
     * for "b".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebProcessingUpdate(WebScreenMessage update) {
        if (update == null) return;
        if (Util.isEmpty(update.getResult()))
            return;

        String result = update.getResult();
        String overlayId = update.getOverlayId();
        if (!input.getWebscreenTypeOfOverlay() || (Util.isEmpty(overlayId) || overlayId.equals(input.getWebScreenOverlaySettings().getOverlayId())))
            showContent(false, result);
    }

    protected abstract void onInputApplied(InputWebScreen input);

    /**
     * Does nothing before setupWebView. shownHost is set before the load starts, so callbacks for
     * the new page compare against the new host. The bridge is attached again because a previous
     * navigation may have removed it.
     */
    public void showContent(final boolean isUrl, final String result) {
        if (webView == null) return;
        new MainThreadRunner().run(new Runnable() {
            @Override
            public void run() {
                applySizeIfNeeded();
                shownHost = isUrl ? Uri.parse(result).getHost() : null;
                webView.addJavascriptInterface(new JsBridge(), "AutoToolsAndroid");
                if (isUrl)
                    webView.loadUrl(result);
                else {
                    // Only generated HTML enables in-place value updates on the next load.
                    sourceUnchanged = true;
                    webView.loadDataWithBaseURL("/", result, "text/html; charset=utf-8", "UTF-8", "");
                }
            }
        });

    }

    /** Whether the uri is on the host of the page that the web screen shows (none for its own HTML). */
    private boolean isShownHost(Uri uri) {
        // TextUtils.equals treats two nulls as equal, so a URI without a host matches while
        // generated HTML is shown.
        return TextUtils.equals(shownHost, uri.getHost());
    }

    public void sendAutoToolsCommand(AutoToolsCommand command) {
        Util.broadcastObject(AppContext.getContext(), "ACTION_AUTOTOOLS_COMMAND", command);
    }

    /**
     * The error travels in a command whose text is null.
     */
    public void sendError(String error) {
        sendAutoToolsCommand(new AutoToolsCommand(null).setError(error));
    }

    /**
     * With no close command, an empty command is still broadcast so listeners learn of the close.
     * Otherwise the command is both broadcast and sent, with remote sending allowed unless
     * commands are local only.
     */
    public void runCommandOnClose() {
        String command = input.getWebscreenCommandsSettings().getCommandOnClose();
        if (Util.isEmpty(command)) {
            sendAutoToolsCommand(new AutoToolsCommand(null));
            return;
        }

        Boolean onlyLocalCommands = input.getWebscreenCommandsSettings().getOnlyLocalCommands();
        sendAutoToolsCommand(new AutoToolsCommand(command));
        ActivityAutoToolsCommand.sendCommand(command, !onlyLocalCommands);
    }

    /**
     * Both flags default to false; load sets them to tell callers whether the screen closed or was
     * updated in place.
     */
    public static class ProcessResult {
        private boolean updatedInline;
        private boolean closed;

        public ProcessResult() {

        }

        public ProcessResult(boolean closed, boolean updatedInline) {
            this.closed = closed;
            this.updatedInline = updatedInline;
        }

        public boolean getUpdatedInline() {
            return updatedInline;
        }

        public boolean getClosed() {
            return closed;
        }
    }

    /**
     * Applies the dialog size only when the subclass opts in through usesDialogSize.
     */
    public void applySizeIfNeeded() {
        if (usesDialogSize()) {
            applyDialogSize();
        }
    }
}
