/*
 * Shows a web screen inside an Activity. onCreate makes a WebView, reads the InputWebScreen from
 * the intent, and wraps it in a WebScreenHandler subclass. That subclass's callbacks write the
 * page's size, offset and gravity requests into the input's window settings, then call
 * applyWindow. The first intent, and any later one from onNewIntent, goes through load, whose
 * success also calls applyWindow. The input field is shared state: the handler swaps it through
 * onInputApplied, and windowSettings always reads the current one.
 */
package com.fenvolia.autotools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.dialog.base.OutputProviderDialogTitle;
import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.autotools.webscreen.json.InputWebScreenWindow;
import com.fenvolia.autotools.webscreen.overlay.WebScreenOverlay;
import com.fenvolia.common.AppContext;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.Util;

import webscreen.WebScreenHandler;

/**
 * The screen that shows a web screen in activity mode. The page fills its window, which takes the
 * size and position that the input's window settings, or the page, give; a new input while it is
 * shown updates the page, and it finishes when the page closes.
 */
public class ActivityWebScreen extends Activity {
    /**
     * The current input, replaced by onInputApplied, so that size and position changes are written
     * into the input last applied.
     */
    private InputWebScreen input;
    /**
     * Made in onCreate before the first load and closed in onDestroy.
     */
    private WebScreenHandler handler;

    /** Places a window: its gravity, when given, and its offsets in dp from the gravity's edges. */
    public static void applyPosition(WindowManager.LayoutParams layoutParams, String x, String y, Integer gravity) {
        Context context = AppContext.getContext();
        if (gravity != null) layoutParams.gravity = gravity;
        // When an offset parses to null, the window's current x or y is kept; "16" becomes 16 dp
        // in pixels at the screen's density.
        Integer xDp = Util.parseInt(x, null);
        Integer yDp = Util.parseInt(y, null);
        if (xDp != null) layoutParams.x = DimensionUtils.dpToPx(context, xDp);
        if (yDp != null) layoutParams.y = DimensionUtils.dpToPx(context, yDp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setId(R.id.webView);
        setContentView(webView);
        input = inputOf(getIntent());
        handler = new WebScreenHandler(input) {
            @Override
            protected void applySize(String width, String height) {
                // The size is stored in the input first, because applyWindow reads it back through
                // windowSettings.
                windowSettings().setDialogWidth(width);
                windowSettings().setDialogHeight(height);
                applyWindow();
            }

            @Override
            protected void applyLayout(String width, String height, String x, String y, int gravity) {
                windowSettings().setDialogOffsetX(x);
                windowSettings().setDialogOffsetY(y);
                // Gravity is stored as text, and getDialogGravityInt parses it back to the same
                // int; applySize then sizes and places the window in one pass.
                windowSettings().setDialogGravity(Integer.toString(gravity));
                applySize(width, height);
            }

            @Override
            protected void applyWindowFlags(int flags) {
                runOnUiThread(() -> {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    // The given value replaces all of the window's flags rather than being added
                    // to them.
                    layoutParams.flags = flags;
                    getWindow().setAttributes(layoutParams);
                });
            }

            // A screen is neither flung away nor dragged.
            @Override
            protected void applyFlingOnNegativeX(boolean flingOnNegativeX) {
            }

            @Override
            protected void applyFlingOnNegativeY(boolean flingOnNegativeY) {
            }

            @Override
            protected void applyFlingOnPositiveX(boolean flingOnPositiveX) {
            }

            @Override
            protected void applyFlingOnPositiveY(boolean flingOnPositiveY) {
            }

            @Override
            protected void applyDragInX(boolean draggable) {
            }

            @Override
            protected void applyDragInY(boolean draggable) {
            }

            @Override
            protected void applyHeight(String height) {
                windowSettings().setDialogHeight(height);
                applyWindow();
            }

            @Override
            protected void applyWidth(String width) {
                windowSettings().setDialogWidth(width);
                applyWindow();
            }

            /** A screen is no overlay. */
            @Override
            protected Point getCurrentOverlayPosition() {
                return null;
            }

            @Override
            protected void onClosed() {
                // finish is posted to the UI thread; onDestroy then closes the handler.
                runOnUiThread(ActivityWebScreen.this::finish);
            }

            @Override
            protected void onInputApplied(InputWebScreen inputWebScreen) {
                input = inputWebScreen;
            }
        };
        // The handler gets the activity's content frame, which holds the WebView set just above.
        handler.setupWebView(findViewById(android.R.id.content));
        load(input);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this handler and window; the input field changes only when the
        // handler reports the input applied.
        load(inputOf(intent));
    }

    @Override
    protected void onDestroy() {
        // The handler is closed before the activity's own teardown.
        handler.close();
        super.onDestroy();
    }

    private static InputWebScreen inputOf(Intent intent) {
        // The input travels as a Serializable extra keyed by InputWebScreen's class name.
        return (InputWebScreen) intent.getSerializableExtra(InputWebScreen.class.getName());
    }

    private void load(InputWebScreen inputWebScreen) {
        // Once the handler's load succeeds, the window is sized and placed from the current
        // settings; a failure is only logged.
        handler.load(inputWebScreen).subscribe(result -> applyWindow(), Util::logException);
    }

    private InputWebScreenWindow windowSettings() {
        return input.getWebscreenWindowSettings();
    }

    /** Sizes the window when a size is set (else it keeps its own), and places it. */
    private void applyWindow() {
        runOnUiThread(() -> {
            InputWebScreenWindow window = windowSettings();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // When width and height are both empty, the size step is skipped and only gravity and
            // offsets change.
            if (Util.isNotEmpty(window.getDialogWidth()) || Util.isNotEmpty(window.getDialogHeight()))
                OutputProviderDialogTitle.getLayoutParamsForDialogSize(layoutParams, WebScreenOverlay.computeDialogSize(window));
            applyPosition(layoutParams, window.getDialogOffsetX(), window.getDialogOffsetY(), window.getDialogGravityInt());
            // setAttributes makes the window apply the edited attributes.
            getWindow().setAttributes(layoutParams);
        });
    }
}
