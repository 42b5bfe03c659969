/*
 * Shows a layout inflated from a subclass-supplied resource as an overlay window added through the
 * WindowManager, and turns raw touches on it into drags, clicks, double clicks, long clicks and
 * fling dismissals. The constructor runs init only when shouldInitialize allows it. init inflates
 * the content, caches the drag, touch-consumption and fling settings from the abstract hooks, and
 * installs the touch listener. Each touch goes both to a GestureDetector, which calls back into
 * onFling here, and to onTouchAction, which tracks press points and timers. show and hide set the
 * shown flag and add or remove the window, and placement is rebuilt from the position and size
 * hooks on every show and layout update.
 */
package com.fenvolia.floatingview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.fenvolia.common.AnimationSettings;
import com.fenvolia.common.AppContext;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.MainThreadRunner;
import com.fenvolia.common.Util;
import com.fenvolia.common8.AndroidVersion;

import java.util.Date;

import callbacks.ClickCallback;

public abstract class FloatingViewBase extends LinearLayout implements GestureDetector.OnGestureListener {
    /**
     * Static, so hides of all floating view instances are serialized against one another, not just
     * hides of the same view.
     */
    private static final Object lock = new Object();
    /**
     * The current window layout. getDefaultParams replaces it on each show and updateLayout, and
     * drag events change it in place. It is null until getDefaultParams first runs.
     */
    WindowManager.LayoutParams params;
    protected LinearLayout contentLayout;
    /**
     * Copied from isDragX, isDragY and shouldConsumeTouch during init, so later changes to those
     * hooks have no effect until loadDragAxes or init runs again.
     */
    protected boolean movableX, movableY, consumeTouch;
    GestureDetector gestureDetector;
    /**
     * Set when a fling dismisses the view, so the ACTION_UP that ends the same gesture skips
     * updateLayout. showView clears it.
     */
    boolean flingDismissed = false;
    /**
     * Raw screen coordinates of the last processed touch. Dragging moves the window by the
     * difference from this point, and the long-click check compares it with the press point.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Where the current gesture went down. A release or long press counts as stationary only if it
     * is within 10 pixels of this point on both axes.
     */
    private int pressX;
    private int pressY;
    private boolean longClicked;
    private WindowManager windowManager;
    /**
     * Time of the previous ACTION_UP in milliseconds. It is updated on every release, including
     * dragged ones, and compared against getDoubleClickWait to detect a second tap.
     */
    private long lastClickTime;
    private boolean clickInvalid;
    private boolean clickTimedOut;
    private CountDownTimer longClickTimer;
    private CountDownTimer doubleClickTimer;
    private boolean shown;
    /**
     * Filled on the first getScreenSize call and never refreshed afterwards, for example after
     * rotation.
     */
    private Point screenSize;

    public FloatingViewBase(Context context) {
        super(context);
        // shouldInitialize and init run inside the superclass constructor, before any subclass
        // field initializers. When shouldInitialize returns false, contentLayout, windowManager
        // and the touch listener stay unset until init is called.
        if (shouldInitialize())
            init(context);
    }

    public static boolean isOverlayAllowed() {
        return Util.canDrawOverlays();
    }

    private void setupTouchListener(final Context context) {
        // Touches are taken from getScrollElement, which is contentLayout unless a subclass
        // overrides it.
        getUiHandler().runOrPost(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(context, FloatingViewBase.this);
                getScrollElement().setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getActionMasked();
                        // Every event, of any action, reaches the gesture detector first so that
                        // onFling can fire. Only the four listed actions then go on to the drag
                        // and click handling.
                        gestureDetector.onTouchEvent(event);

                        switch (action) {
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                            case MotionEvent.ACTION_CANCEL:
                                handleTouch(action, (int) event.getRawX(), (int) event.getRawY());
                                // Returning consumeTouch decides whether the scroll element's own
                                // onTouchEvent still receives these actions.
                                return consumeTouch;
                            default:
                                return false;
                        }
                    }
                });
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.O)
    protected int getAlertType() {
        if (AndroidVersion.isBelow(Build.VERSION_CODES.O)) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    protected int getAnimationIn() {
        return android.R.anim.fade_in;
    }

    protected int getAnimationOut() {
        return android.R.anim.fade_out;
    }

    protected Point getCurrentPosition() {
        return new Point(getCurrentXPosition(), getCurrentYPosition());
    }

    protected int getCurrentXPosition() {
        return params.x;
    }

    protected int getCurrentYPosition() {
        return params.y;
    }

    /**
     * Each call builds new params from the position and size hooks and stores them in params. Any
     * offset that dragging added to the previous params is therefore replaced by what the hooks
     * return.
     */
    public WindowManager.LayoutParams getDefaultParams() {
        DefaultParamsHolder paramsHolder = new DefaultParamsHolder().load();
        params = createLayoutParams(paramsHolder.getPosX(), paramsHolder.getPosY(), paramsHolder.getWidth(), paramsHolder.getHeight());
        return params;
    }

    /**
     * Not focusable, so key input stays with whatever is underneath. The window may extend past
     * the screen limits and turns the screen on when added.
     */
    protected int getFlags() {
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
    }

    protected int getHeightPixels() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getHideDelay() {
        return 500;
    }

    protected abstract int getLayoutResourceId();

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    /**
     * On API 17 and up this is the real display size, including system decorations. Below that it
     * is the display metrics size.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Point getScreenSize() {
        if (screenSize == null) {
            screenSize = new Point();
            if (AndroidVersion.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1))
                getWindowManager().getDefaultDisplay().getRealSize(screenSize);
            else {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                screenSize.x = displaymetrics.widthPixels;
                screenSize.y = displaymetrics.heightPixels;
            }
        }
        return screenSize;
    }


    protected View getScrollElement() {
        return contentLayout;
    }

    protected int getShowDelay() {
        return 1000;
    }

    protected int getWidthPx() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getXPosition() {
        return 50;
    }

    protected abstract int getYDp();

    protected int getYPosition() {
        return dpToPx(getYDp());
    }

    protected abstract void onShowError(Exception e, Intent intentInstallOverlay);

    @Override
    public boolean isShown() {
        return shown;
    }

    private void logClick(String message) {
        Log.v("Clicks", message);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the dominant axis is kept. For example, (-2500, 1800) becomes (-2500, 0), which
        // passes the -2000 left threshold if left flings are enabled. Equal magnitudes keep both
        // components.
        float aX = Math.abs(velocityX);
        float aY = Math.abs(velocityY);
        if (aX > aY)
            velocityY = 0;
        else if (aY > aX)
            velocityX = 0;
        boolean isFlinged = flingLeftEnabled && velocityX < -2000 || flingRightEnabled && velocityX > 2000 || flingUpEnabled && velocityY < -2000 || flingDownEnabled && velocityY > 2000;
        Log.v("FloatingView", "X:" + velocityX + ";Y:" + velocityY + ";AX:" + aX + ";AY:" + aY + ";isFlinged:" + isFlinged);
        // onFlingDismiss is called for every fling that passes a threshold. The view is dismissed
        // only when isFlingDismissEnabled also returns true; otherwise the fling is reported as
        // not handled.
        if (isFlinged) {
            onFlingDismiss();
            if (isFlingDismissEnabled()) {
                flingDismissed = true;
                dismissAsync();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    protected abstract boolean shouldInitialize();

    protected boolean isDoubleClickEnabled() {
        return false;
    }

    private void setClickTimedOut(boolean clickTimedOut) {
        this.clickTimedOut = clickTimedOut;
    }

    private void setLongClicked(boolean longClicked) {
        this.longClicked = longClicked;
    }

    protected abstract boolean isFlingDismissEnabled();

    protected abstract boolean isFlingLeftEnabled();

    protected abstract boolean isFlingRightEnabled();

    protected abstract boolean isFlingUpEnabled();

    protected abstract boolean isFlingDownEnabled();

    private void onTouchAction(final int action, final int x, final int y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                pressX = x;
                pressY = y;
                // Fires once after 500 ms. lastTouch only advances on draggable axes, so on a
                // fixed axis the 10-pixel check always passes for that axis.
                longClickTimer = new CountDownTimer(getLongClickWait(), getLongClickWait()) {
                    @Override
                    public void onFinish() {
                        if (Math.abs(pressX - lastTouchX) < 10 && Math.abs(pressY - lastTouchY) < 10) {
                            setLongClicked(true);
                            logClick("long click finished");
                            FloatingViewBase.this.onLongClick();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                };
                longClickTimer.start();
                onTouchDown(x, y);
                break;
            // Unless a fling is already dismissing the view, a draggable view is re-laid out from
            // the default params. onLayoutUpdated is then given the current params, if any exist.
            case MotionEvent.ACTION_UP:
                if (!flingDismissed) {
                    if (isDraggable()) {
                        updateLayout();
                    }

                }
                WindowManager.LayoutParams windowManagerParams = this.params;
                if (windowManagerParams != null)
                    onLayoutUpdated(windowManagerParams);
                longClickTimer.cancel();
                // A long click suppresses the click path entirely. With double click off, a
                // stationary release fires onClickDetected at once. With it on, releases at 1000
                // and 1150 ms give a gap of 150 < 200: the first release starts the single-click
                // timer, and the second cancels it and fires onDoubleClick.
                if (!longClicked) {
                    if (!isDoubleClickEnabled()) {
                        if (Math.abs(pressX - x) < 10 && Math.abs(pressY - y) < 10) {
                            logClick("click detected");
                            onClickDetected();
                        }
                    } else if (Math.abs(pressX - x) < 10 && Math.abs(pressY - y) < 10) {
                        long clickDiff = new Date().getTime() - lastClickTime;
                        if (clickDiff < getDoubleClickWait()) {
                            logClick("double click detected: " + clickDiff);
                            if (doubleClickTimer != null) {
                                doubleClickTimer.cancel();
                                doubleClickTimer = null;
                            }
                            onDoubleClick();
                        } else {
                            // If no second release arrives within 200 ms, this timer reports the
                            // single click late.
                            doubleClickTimer = new CountDownTimer(getDoubleClickWait(), getDoubleClickWait()) {

                                @Override
                                public void onFinish() {
                                    setClickTimedOut(true);
                                    logClick("click finished");
                                    FloatingViewBase.this.onClickDetected();
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }
                            };
                            doubleClickTimer.start();
                        }
                    }
                }

                // Per-gesture flags are reset so that the next press starts from a neutral state.
                longClicked = false;
                clickInvalid = false;
                clickTimedOut = false;
                lastClickTime = new Date().getTime();
                break;
            // A cancelled gesture stops the pending long click, reports no click and leaves
            // lastClickTime unchanged.
            case MotionEvent.ACTION_CANCEL:
                longClickTimer.cancel();
                longClicked = false;
                break;
            // Moves the window by the change since the previous move event, negated on an inverted
            // axis. For example, params.x 50 with last touch 300 and new touch 320 gives 70, or 30
            // when inverted.
            case MotionEvent.ACTION_MOVE:
                if (movableX) {
                    float newMovementXProportion = x - lastTouchX;
                    if (isInvertX()) newMovementXProportion = -newMovementXProportion;
                    params.x = (int) (params.x + newMovementXProportion);
                    lastTouchX = x;
                }
                if (movableY) {
                    float newMovementYProportion = y - lastTouchY;
                    if (isInvertY()) newMovementYProportion = -newMovementYProportion;
                    params.y = (int) (params.y + newMovementYProportion);
                    lastTouchY = y;
                }

                // Applied on every move, even when neither axis is movable. This needs params,
                // which are set once the view has been shown.
                windowManager.updateViewLayout(this, params);
                break;
            default:
                break;
        }
    }

    private long getDoubleClickWait() {
        return 200;
    }

    private int getLongClickWait() {
        return 500;
    }

    /**
     * Order matters: contentLayout must exist before setupViews and the touch listener use it. The
     * inflated root must be a LinearLayout because of the cast.
     */
    protected void init(final Context context) {
        contentLayout = (LinearLayout) View.inflate(context, getLayoutResourceId(), null);
        windowManager = createWindowManager();
        loadDragAxes();
        consumeTouch = shouldConsumeTouch();
        setupViews(context, contentLayout);
        setupTouchListener(context);
        addView(contentLayout);
        loadFlingConfig();
    }

    /**
     * Until this runs at the end of init, all four fling directions keep their default of true.
     */
    protected void loadFlingConfig() {
        flingLeftEnabled = isFlingLeftEnabled();
        flingRightEnabled = isFlingRightEnabled();
        flingUpEnabled = isFlingUpEnabled();
        flingDownEnabled = isFlingDownEnabled();
    }

    protected abstract void setupViews(Context context, LinearLayout contentLayout);

    protected void onClickDetected() {}

    protected void onDismissed() {}

    protected void onDoubleClick() {}

    /**
     * Falls back to the application context when the view has no context.
     */
    protected WindowManager createWindowManager() {
        Context context = getContext();
        if (context == null) context = AppContext.getContext();
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected abstract boolean isInvertX();

    protected abstract boolean isInvertY();

    protected void onTouchDown(int x, int y) {}

    protected void onLayoutUpdated(WindowManager.LayoutParams windowManagerParams) {}

    private WindowManager getWindowManager() {
        return windowManager;
    }

    private MainThreadRunner uiHandler;

    private MainThreadRunner getUiHandler() {
        if (uiHandler == null)
            this.uiHandler = new MainThreadRunner();
        return uiHandler;
    }

    protected abstract void onFlingDismiss();

    protected void onHidden() {}

    protected void onShown() {}

    protected void onLongClick() {}

    /**
     * Reports only when the action is non-null and shouldReportOnDismiss returns true, which by
     * default it does not.
     */
    protected void reportDismiss() {
        String action = getActionToReportOnDismiss();
        if (action != null && shouldReportOnDismiss()) {
            Util.reportAction(getContext(), action);
        }
    }

    protected void loadDragAxes() {
        movableX = isDragX();
        movableY = isDragY();
    }

    protected abstract boolean isDraggable();

    protected abstract boolean shouldConsumeTouch();

    protected abstract boolean isDragX();

    protected abstract boolean isDragY();

    protected boolean shouldReportOnDismiss() {
        return false;
    }

    private boolean hiding = false;

    public void hide() {
        hideWithCallback(null);
    }

    /**
     * The callback runs even when nothing is hidden, immediately if the view is already hidden or
     * mid-hide, so callers can rely on it to continue. shown is cleared before the window is
     * removed.
     */
    public void hideWithCallback(final Runnable onHide) {
        getUiHandler().runOrPost(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    if (!isShowing() || isHiding()) {
                        if (onHide != null) onHide.run();
                        return;
                    }
                    setHiding(true);
                    AnimationUtils.loadAnimation(getContext(), getAnimationOut()).setDuration(getHideDelay());
                    contentLayout.setVisibility(View.GONE);
                    setHiding(false);
                    setShown(false);
                    getWindowManager().removeView(FloatingViewBase.this);
                    if (onHide != null) onHide.run();
                    onHidden();
                }
            }
        });
    }

    private boolean isHiding() {
        return hiding;
    }

    private boolean isShowing() {
        return shown;
    }

    private void setHiding(boolean hiding) {
        this.hiding = hiding;
    }

    private void setShown(boolean shown) {
        this.shown = shown;
    }

    private void handleTouch(int action, int x, int y) {
        onTouchAction(action, x, y);
    }

    public void show() {
        getUiHandler().runOrPost(this::showView);
    }

    /**
     * shown is set before addView, so a second show that arrives in the meantime returns early.
     * When animations are enabled, onShown waits for the fade-in to end through
     * ShowAnimationListener; otherwise it runs at once.
     */
    private void showView() {
        if (isShown()) return;
        shown = true;
        flingDismissed = false;
        try {
            WindowManager.LayoutParams params = getDefaultParams();
            getWindowManager().addView(FloatingViewBase.this, params);
            Animation animation = AnimationUtils.loadAnimation(getContext(), getAnimationIn());
            animation.setDuration(getShowDelay());
            contentLayout.setVisibility(View.VISIBLE);
            if (new AnimationSettings(getContext()).areAnimationsEnabled()) {
                contentLayout.startAnimation(animation);
                animation.setAnimationListener(new ShowAnimationListener(this));
            } else
                onShown();
        } catch (WindowManager.BadTokenException e) {
            try {

                getWindowManager().removeView(FloatingViewBase.this);
            } catch (Throwable e1) {

            }
            onShowError(e, Util.getOverlayPermissionIntent());
            shown = false;
        } catch (SecurityException e) {
            try {
                getWindowManager().removeView(FloatingViewBase.this);
            } catch (Throwable e1) {

            }
            onShowError(e, Util.getOverlayPermissionIntent());
            shown = false;
        }
    }

    /**
     * Lets the callback edit the live params in place, then applies them. Nothing happens while
     * the view is hidden.
     */
    protected void updateParams(ClickCallback callback) {
        if (!isShown()) return;
        callback.run(params);
        getWindowManager().updateViewLayout(this, params);
    }

    /**
     * Recomputes the params from the hooks, discarding any position reached by dragging. Nothing
     * happens while the view is hidden.
     */
    @SuppressWarnings("deprecation")
    public void updateLayout() {
        if (!isShown()) return;
        WindowManager.LayoutParams params = getDefaultParams();
        getWindowManager().updateViewLayout(FloatingViewBase.this, params);
    }

    protected abstract WindowManager.LayoutParams createLayoutParams(Integer posX, Integer posY, Integer width, Integer height);

    /**
     * reportDismiss and onDismissed run on the caller's thread right after hide is requested.
     */
    protected void dismiss() {
        hide();
        reportDismiss();
        onDismissed();
    }

    /**
     * Combines the given size with the window type from getAlertType and the flags from getFlags.
     * The translucent format allows the window to have transparent areas.
     */
    protected WindowManager.LayoutParams buildLayoutParams(Integer width, Integer height) {
        int flags = getFlags();
        int alertType = getAlertType();
        return new WindowManager.LayoutParams(
                width,
                height,
                alertType,
                flags,
                PixelFormat.TRANSLUCENT);
    }

    protected abstract String getActionToReportOnDismiss();

    /**
     * Runs dismiss on a new thread, so onFling returns without waiting, and reportDismiss and
     * onDismissed run off the calling thread.
     */
    public void dismissAsync() {
        new Thread() {
            @Override
            public void run() {
                dismiss();
            }
        }.start();
    }

    private boolean flingLeftEnabled = true;
    private boolean flingRightEnabled = true;
    private boolean flingUpEnabled = true;
    private boolean flingDownEnabled = true;

    protected int dpToPx(int dp) {
        return DimensionUtils.dpToPx(getContext(), dp);
    }

    /**
     * Snapshot of the four placement hooks, read fresh by each load. getDefaultParams creates a
     * new one on every call.
     */
    private class DefaultParamsHolder {
        private Integer posX;
        private Integer posY;
        private Integer width;
        private Integer height;

        Integer getHeight() {
            return height;
        }

        Integer getWidth() {
            return width;
        }

        Integer getPosX() {
            return posX;
        }

        Integer getPosY() {
            return posY;
        }

        public DefaultParamsHolder load() {
            this.posX = getXPosition();
            this.posY = getYPosition();
            this.width = getWidthPx();
            this.height = getHeightPixels();
            return this;
        }
    }

    /**
     * Supplies empty start and repeat callbacks, so subclasses implement only onAnimationEnd.
     */
    abstract static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
