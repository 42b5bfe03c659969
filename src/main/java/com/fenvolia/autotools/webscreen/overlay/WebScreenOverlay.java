/*
 * Shows a web screen in a floating window and keeps the window in step with its settings. The
 * constructor stores the settings and builds a WebScreenHandler whose callbacks write size,
 * position, flag, fling and drag changes back into those settings or into override fields. It
 * shows the window only if the input validates. Once the view exists, onViewCreated wires up the
 * web view and the handle icons and calls showWebScreen, which loads content on a background
 * thread and then refreshes the layout through the main-thread runners. The FloatingWindow hooks
 * read the override fields first and fall back to the current settings, and subclasses supply
 * dismissView.
 */
package com.fenvolia.autotools.webscreen.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvolia.autotools.R;
import com.fenvolia.autotools.activity.ActivityWebScreen;
import com.fenvolia.autotools.dialog.base.OutputProviderDialogTitle;
import com.fenvolia.autotools.webscreen.json.InputWebScreen;
import com.fenvolia.autotools.webscreen.json.InputWebScreenOverlay;
import com.fenvolia.autotools.webscreen.json.InputWebScreenOverlay.OverlayDragLock;
import com.fenvolia.autotools.webscreen.json.InputWebScreenOverlay.OverlayDragPosition;
import com.fenvolia.autotools.webscreen.json.InputWebScreenWindow;
import com.fenvolia.common.Util;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.MainThreadRunner;
import com.fenvolia.reactive.rx.util.FloatingWindow;
import com.fenvolia.reactive.rx.util.RxRunner;

import webscreen.WebScreenHandler;
import callbacks.ClickCallback;

public abstract class WebScreenOverlay extends FloatingWindow {
    /**
     * Loads and closes the web content. The anonymous subclass below routes each setting change it
     * reports back into this window.
     */
    WebScreenHandler controller;

    /**
     * Current settings. Replace them only through setInputWebscreen so the cached gravity flags
     * stay in step.
     */
    private InputWebScreen webScreen;
    ImageView closeView;
    ImageView dragView;
    public WebScreenOverlay(InputWebScreen inputWebScreen) {
        // Set before the handler is built so webScreen and the gravity flags are ready for
        // anything that reads them.
        setInputWebscreen(inputWebScreen);
        controller = new WebScreenHandler(inputWebScreen) {

            // Shared by the width, height and size callbacks. When the layout params are
            // refreshed, it writes the dialog size from the settings just stored into them.
            private ClickCallback callback = new ClickCallback() {
                @Override
                public void run(Object object) {
                    applyParams((WindowManager.LayoutParams) object);
                }

                public void applyParams(WindowManager.LayoutParams lp) {
                    applyLayoutSize(WebScreenOverlay.this,lp);
                }
            };

            // Drops the decimals, so "300.75" becomes "300" and "33.3%" becomes "33%".
            private String trimAtDot(String sizeOriginal) {
                String size;
                if (sizeOriginal.contains(".")) {
                    size = sizeOriginal.replaceAll("\\.\\d*", "");
                } else {
                    size = sizeOriginal;
                }
                return size;
            }

            private void applyDialogHeight(String size) {
                getScreenOf(WebScreenOverlay.this).getWebscreenWindowSettings().setDialogHeight(trimAtDot(size));
            }

            private void applyDialogWidth(String size) {
                getScreenOf(WebScreenOverlay.this).getWebscreenWindowSettings().setDialogWidth(trimAtDot(size));
            }

            @Override
            protected void applyHeight(String size) {
                applyDialogHeight(size);
                // A size-only change resizes the existing params through updateLayoutParams with
                // the size callback, not through a full updateLayout.
                refreshWithCallback(callback);
            }

            private void refreshOnMainThread() {
                Runnable doRefresh = new Runnable() {
                    @Override
                    public void run() {
                        applySizeIfNeeded();
                        updateLayout();
                    }
                };
                new MainThreadRunner().runOrPost(doRefresh);
            }

            private void refreshWithCallback(ClickCallback callback) {
                Runnable doRefresh = new Runnable() {
                    @Override
                    public void run() {
                        applySizeIfNeeded();
                        updateLayoutParams(callback);
                    }
                };
                new MainThreadRunner().runOrPost(doRefresh);
            }

            // Writes width, height, offsets and gravity into the settings, then uses a full
            // updateLayout, because position changes too and not just size.
            @Override
            protected void applyLayout(String width, String height, String offsetX, String offsetY, int gravity) {
                applyDialogWidth(width);
                applyDialogHeight(height);

                InputWebScreenWindow webscreenWindowSettings = getScreenOf(WebScreenOverlay.this).getWebscreenWindowSettings();
                webscreenWindowSettings.setDialogOffsetX(offsetX);
                webscreenWindowSettings.setDialogOffsetY(offsetY);
                // Gravity is stored as its decimal string through Integer.toString.
                webscreenWindowSettings.setDialogGravity(Integer.toString(gravity));
                refreshOnMainThread();
            }

            // Width and height are both written before the single refresh, so the callback sees
            // both new values.
            @Override
            protected void applySize(String width, String height) {
                applyDialogWidth(width);
                applyDialogHeight(height);
                refreshWithCallback(callback);
            }

            @Override
            protected void applyWidth(String size) {
                applyDialogWidth(size);
                refreshWithCallback(callback);
            }

            @Override
            protected void applyWindowFlags(int windowFlags) {
                // Stored so later getFlags calls return exactly these flags. The flags are also
                // written straight into the current params so the change takes effect now.
                flagsOverride = windowFlags;
                refreshWithCallback(new ClickCallback() {
                    @Override
                    public void run(Object object) {
                        applyParams((WindowManager.LayoutParams) object);
                    }

                    public void applyParams(WindowManager.LayoutParams lp) {
                        lp.flags = windowFlags;
                    }
                });
            }

            @Override
            protected void applyFlingOnNegativeX(boolean flag) {
                // Each fling and drag override, once set here, replaces the configured direction
                // for the rest of this overlay's life. No shown code sets these fields back to
                // null.
                flingLeftOverride = flag;
                refreshGestures();
            }

            @Override
            protected void applyFlingOnNegativeY(boolean flag) {
                flingUpOverride = flag;
                refreshGestures();
            }

            @Override
            protected void applyFlingOnPositiveX(boolean flag) {
                flingRightOverride = flag;
                refreshGestures();
            }

            @Override
            protected void applyFlingOnPositiveY(boolean flag) {
                flingDownOverride = flag;
                refreshGestures();
            }

            @Override
            protected boolean usesDialogSize() {
                return true;
            }

            @Override
            protected void onClosed() {
                // When the handler reports it has closed, the subclass removes the view.
                dismissView();
            }

            @Override
            protected Point getCurrentOverlayPosition() {
                return getCurrentPosition();
            }

            @Override
            protected void onInputApplied(InputWebScreen inputWebScreen) {

            }

            @Override
            protected void applyDragInX(boolean draggable) {
                dragHorizontalOverride = draggable;
                refreshDragSettings();
            }

            @Override
            protected void applyDragInY(boolean draggable) {
                dragVerticalOverride = draggable;
                refreshDragSettings();
            }
        };
        // If the input fails validation, the window is never shown, although the handler has
        // already been built.
        if (!controller.validateInput()) return;

        show();
    }

    private boolean gravityRight;
    private boolean gravityBottom;

    public String getOverlayId() {
        return getInputWebScreen().getWebScreenOverlaySettings().getOverlayId();
    }

    @Override
    protected boolean isPinned() {
        return false;
    }

    @Override
    protected boolean shouldSnapToEdge() {
        return false;
    }

    @Override
    protected View getScrollElement() {
        // Chooses what the user drags: the whole web view when dragging anywhere is allowed,
        // otherwise the handle icon, or the base class's element when the layout has no handle.
        return isAnywhereDraggable() ? controller.getWebView() : dragView != null ? dragView : super.getScrollElement();
    }

    @Override
    protected String getActionToReportOnDismiss() {
        return null;
    }

    Integer flagsOverride = null;

    @Override
    protected int getFlags() {
        // A flag value set from the handler wins outright, and none of the adjustments below are
        // applied to it.
        if (flagsOverride!=null) return flagsOverride;
        int flags = super.getFlags();
        // Toast and NoInputOverlay modes let touches pass through. Turn-screen-on is cleared
        // unless the overlay settings ask for it.
        flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        InputWebScreen.WebscreenDialogMode mode = webScreen.getWebscreenDialogModeEnum();
        if (mode == InputWebScreen.WebscreenDialogMode.Toast || mode == InputWebScreen.WebscreenDialogMode.NoInputOverlay)
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (!webScreen.getWebScreenOverlaySettings().getOverlayTurnScreenOn())
            flags &= ~WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        return flags;
    }

    @Override
    protected int getShowDelay() {
        // Toasts always use 1000 ms. Otherwise the setting is parsed, with 500 passed to
        // Util.parseInt as the fallback.
        return webScreen.getWebscreenToast() ? 1000 : Util.parseInt(webScreen.getWebScreenOverlaySettings().getOverlayShowDuration(), 500);
    }

    @Override
    protected int getHideDelay() {
        // Same rule as getShowDelay, but with 250 as the fallback.
        return webScreen.getWebscreenToast() ? 1000 : Util.parseInt(webScreen.getWebScreenOverlaySettings().getOverlayHidDuration(), 250);
    }

    private Boolean flingLeftOverride = null;
    @Override
    protected boolean canFlingLeft() {
        // A null override means the handler has not set this direction, so the configured
        // fling-to-dismiss direction decides.
        if (flingLeftOverride !=null) return flingLeftOverride;
        return getInputWebScreen().getWebScreenOverlaySettings().getOverlayFlingToDismissDirectionEnum().isLeft();
    }

    private Boolean flingUpOverride = null;
    @Override
    protected boolean canFlingUp() {
        if (flingUpOverride !=null) return flingUpOverride;
        return getInputWebScreen().getWebScreenOverlaySettings().getOverlayFlingToDismissDirectionEnum().isUp();
    }

    private Boolean flingRightOverride = null;
    @Override
    protected boolean canFlingRight() {
        if (flingRightOverride !=null) return flingRightOverride;
        return getInputWebScreen().getWebScreenOverlaySettings().getOverlayFlingToDismissDirectionEnum().isRight();
    }

    private Boolean flingDownOverride = null;
    @Override
    protected boolean canFlingDown() {
        if (flingDownOverride !=null) return flingDownOverride;
        return getInputWebScreen().getWebScreenOverlaySettings().getOverlayFlingToDismissDirectionEnum().isDown();
    }

    private boolean isAnywhereDraggable() {
        return webScreen.getWebScreenOverlaySettings().getOverlayDragPositionEnum() == OverlayDragPosition.Anywhere;
    }

    private Boolean dragHorizontalOverride = null;
    @Override
    protected boolean canDragHorizontally() {
        if (dragHorizontalOverride !=null) return dragHorizontalOverride;
        // Horizontal dragging is allowed unless the lock is Vertical or None. For example, lock
        // Horizontal gives true here and false in canDragVertically.
        InputWebScreenOverlay.OverlayDragLock lockEnum = webScreen.getWebScreenOverlaySettings().getOverlayDragLockEnum();
        return lockEnum != OverlayDragLock.Vertical && lockEnum!= OverlayDragLock.None;
    }

    private Boolean dragVerticalOverride = null;
    @Override
    protected boolean canDragVertically() {
        if (dragVerticalOverride !=null) return dragVerticalOverride;
        // Mirror of canDragHorizontally: a Horizontal or None lock blocks vertical dragging.
        InputWebScreenOverlay.OverlayDragLock lockEnum = webScreen.getWebScreenOverlaySettings().getOverlayDragLockEnum();
        return lockEnum != OverlayDragLock.Horizontal && lockEnum!= OverlayDragLock.None;
    }

    @Override
    protected boolean usesDragHandle() {
        // Anywhere dragging uses the web view itself, so a separate handle is wanted only for the
        // other positions.
        return !isAnywhereDraggable();
    }

    @Override
    protected boolean returnsToOriginalPosition() {
        return webScreen.getWebScreenOverlaySettings().getOverlayReturnToOriginalPosition() ;
    }

    @Override
    protected boolean isGravityRight() {
        // Both gravity values are cached by setInputWebscreen rather than read from the settings
        // on each call.
        return gravityRight;
    }

    @Override
    protected boolean isGravityBottom() {
        return gravityBottom;
    }

    @Override
    protected int getYDp() {
        return 0;
    }

    @Override
    protected void onError(Exception e, Intent intent) {
        super.onError(e, intent);
    }

    @Override
    public void dismiss(Runnable onDismissed) {
        // Closes through the handler first, then passes onDismissed on to FloatingWindow's own
        // dismissal.
        dismissOverlay();
        super.dismiss(onDismissed);
    }

    @Override
    protected void onFling() {
        // A fling dismisses only when some fling-to-dismiss direction is configured.
        if (webScreen.getWebScreenOverlaySettings().getOverlayFlingToDismissDirectionEnum().isAny())
            dismissOverlay();
    }

    @Override
    protected WebScreenOverlay getThis() {
        return this;
    }

    static void onCloseClick(WebScreenOverlay webScreenOverlay) {
        webScreenOverlay.dismissOverlay();
    }

    /**
     * Prefers closing through the handler and falls back to removing the view directly when there
     * is no handler.
     */
    private void dismissOverlay() {
        if (controller != null)
            controller.close();
        else
            dismissView();
    }

    protected abstract void dismissView();

    /**
     * Builds the size request from the window settings. Width is MATCH_PARENT both by default and
     * when unrecognised, and the default height is 400. An unrecognised height becomes the usable
     * screen height, or the real height plus one when full height is set.
     */
    public static OutputProviderDialogTitle.ArgsDialogSize computeDialogSize(InputWebScreenWindow webScreenWindow) {
        String height = webScreenWindow.getDialogHeight();
        OutputProviderDialogTitle.ArgsDialogSize argsDialogSize = new OutputProviderDialogTitle.ArgsDialogSize(webScreenWindow.getDialogWidth(), height);
        argsDialogSize
                .setDefaultHeight(400)
                .setDefaultWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidthWhenNotRecognized(ViewGroup.LayoutParams.MATCH_PARENT);
        if (!webScreenWindow.getDialogUseFullHeight())
            argsDialogSize.setHeightWhenNotRecognized(DimensionUtils.usableHeightDp());
        else
            argsDialogSize.setHeightWhenNotRecognized(DimensionUtils.realHeightDp() + 1);
        return argsDialogSize;
    }

    private void applyScreen(InputWebScreen inputWebScreen) {
        try {
            // blockingGet holds this thread until the handler finishes loading, which is why
            // showWebScreen runs this method in the background.
            WebScreenHandler.ProcessResult result = controller.load(inputWebScreen).blockingGet();
            // If the screen closed itself, the previous settings stay in place.
            if (result.getClosed()) return;
            // Settings are swapped only after a load that did not close, and the gestures are then
            // re-read from them.
            setInputWebscreen(inputWebScreen);
            refreshGestures();

            // If the handler updated the page in place, no window refresh or toast timer is
            // started.
            if (result.getUpdatedInline()) return;
            new MainThreadRunner().runOrPost(new OuterRefreshRunnable(this));
            // Only Toast mode dismisses itself on a timer.
            if (inputWebScreen.getWebscreenDialogModeEnum() != InputWebScreen.WebscreenDialogMode.Toast)
                return;
            // Duration in milliseconds, with 5000 as the fallback. The countdown is started
            // through RxRunner.runOnMainThread rather than on this background thread.
            int toastDuration = Util.parseInt(inputWebScreen.getOverlayToastDuration(), 5000);
            RxRunner.runOnMainThread(new DelayedTimerRunnable(this, toastDuration));
        } catch (Throwable e) {
            // Any failure, including one from blockingGet, is only logged, and the window keeps
            // whatever state it had reached.
            Util.logException(e);
        }
    }

    @Override
    protected WindowManager.LayoutParams createLayoutParams(Integer posX, Integer posY, Integer width, Integer height) {
        // The base params start at 0,0, and the given position and size arguments are ignored.
        // Size, offset and gravity all come from the window settings.
        WindowManager.LayoutParams layoutParams = createBaseLayoutParams(0, 0);
        InputWebScreenWindow webscreenWindowSettings = webScreen.getWebscreenWindowSettings();
        applyDialogSize(layoutParams, webscreenWindowSettings);
        ActivityWebScreen.applyPosition(layoutParams, webscreenWindowSettings.getDialogOffsetX(), webscreenWindowSettings.getDialogOffsetY(), webscreenWindowSettings.getDialogGravityInt());
        return layoutParams;
    }

    @Override
    protected void onViewCreated(Context context, LinearLayout view) {
        // The web view and handles are set up first, and content loading starts last, once the
        // views it uses exist.
        controller.setupWebView(view);
        InputWebScreenOverlay webScreenOverlaySettings = webScreen.getWebScreenOverlaySettings();
        dragView = setupDragView(R.id.imgMenu, view, webScreenOverlaySettings.getOverlayDragPositionEnum());
        closeView = setupDragView(R.id.imgClose, view, webScreenOverlaySettings.getOverlayClosePositionEnum());
        // Tapping close goes through dismissOverlay, the same path a fling takes.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {onCloseClick(WebScreenOverlay.this);}
        });
        showWebScreen(webScreen);
    }

    public InputWebScreen getInputWebScreen() {
        return webScreen;
    }

    public String getCloseOverlayId() {
        return getInputWebScreen().getWebscreenCloseOverlayId();
    }

    public void showWebScreen(final InputWebScreen inputWebScreen) {
        // Run in the background because applyScreen blocks on the handler.
        RxRunner.runInBackground(() -> applyScreen(inputWebScreen));
    }

    /**
     * Places a handle icon around the web view. Returns null when the layout lacks the id and
     * hides the icon for NotDraggable and Anywhere. Otherwise it clears the six parent and centre
     * rules and adds each rule from the position, anchored to the web view.
     */
    private ImageView setupDragView(int imageResId, LinearLayout contentLayout, OverlayDragPosition dragPosition) {
        ImageView view = contentLayout.findViewById(imageResId);
        if (view == null) return view;
        if (dragPosition == OverlayDragPosition.NotDraggable || dragPosition == OverlayDragPosition.Anywhere) {
            view.setVisibility(View.GONE);
            return view;
        }
        view.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        // An anchor of 0 turns a rule off, so alignments from the layout file cannot combine with
        // the new ones.
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        for (int toAlign: dragPosition.getAlign()) {
            layoutparams.addRule(toAlign, R.id.webView);
        }
        view.setLayoutParams(layoutparams);
        return view;
    }

    private void applyDialogSize(WindowManager.LayoutParams layoutParams, InputWebScreenWindow webScreenWindow) {
        OutputProviderDialogTitle.getLayoutParamsForDialogSize(layoutParams,computeDialogSize(webScreenWindow));
    }

    private void setInputWebscreen(InputWebScreen inputWebScreen) {
        webScreen = inputWebScreen;
        // Gravity bits are cached here, so new settings must go through this method for
        // isGravityRight and isGravityBottom to follow them.
        Integer gravity = inputWebScreen.getWebscreenWindowSettings().getDialogGravityInt();
        gravityRight = Util.hasFlag(gravity, Gravity.RIGHT);
        gravityBottom = Util.hasFlag(gravity, Gravity.BOTTOM);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.overlay_web_screen;
    }

    @Override
    protected int getAnimationIn() {
        // Toasts always fade; other modes use the dialog animation setting.
        if (webScreen.getWebscreenToast())
            return android.R.anim.fade_in;
        return webScreen.getWebscreenWindowSettings().getDialogAnimationEnum().getIn();
    }

    @Override
    protected int getAnimationOut() {
        if (webScreen.getWebscreenToast())
            return android.R.anim.fade_out;
        return webScreen.getWebscreenWindowSettings().getDialogAnimationEnum().getOut();
    }

    /**
     * Called from the size callback with the params being refreshed, and writes the dialog size
     * from the current settings into them.
     */
    private void applyLayoutSize(WebScreenOverlay webScreenOverlay, WindowManager.LayoutParams lp) {
        webScreenOverlay.setSize(lp);
    }
    private void setSize(WindowManager.LayoutParams lp) {
        applyDialogSize(lp, webScreen.getWebscreenWindowSettings());
    }

    /**
     * Lets the handler's callbacks reach the current settings, which applyScreen may have swapped
     * since construction.
     */
    static InputWebScreen getScreenOf(WebScreenOverlay webScreenOverlay) {
        return webScreenOverlay.webScreen;
    }

}
