package com.fenvolia.reactive.rx.util;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenvolia.common.AppContext;
import com.fenvolia.common.Util;
import com.fenvolia.floatingview.FloatingViewBase;

import callbacks.ClickCallback;

/**
 * FloatingViewBase under the hook names that its subclasses override: each of the base's hooks
 * answers through its newer name. The view is built on the first show, once the subclass has set
 * its fields, instead of in the constructor.
 */
public abstract class FloatingWindow extends FloatingViewBase {
    public FloatingWindow() {
        super(AppContext.getContext());
    }

    @Override
    public void show() {
        if (contentLayout == null) init(getContext());
        super.show();
    }

    protected abstract boolean isPinned();

    protected abstract boolean shouldSnapToEdge();

    protected abstract boolean canFlingLeft();

    protected abstract boolean canFlingUp();

    protected abstract boolean canFlingRight();

    protected abstract boolean canFlingDown();

    protected abstract boolean canDragHorizontally();

    protected abstract boolean canDragVertically();

    /** Whether touches are dragged from a handle, which takes them, rather than from the content. */
    protected abstract boolean usesDragHandle();

    protected abstract boolean returnsToOriginalPosition();

    protected abstract boolean isGravityRight();

    protected abstract boolean isGravityBottom();

    /** A fling in an enabled direction; dismissing is up to the subclass. */
    protected abstract void onFling();

    protected abstract FloatingWindow getThis();

    protected abstract void onViewCreated(Context context, LinearLayout view);

    /** The window couldn't be shown: logs the error and opens the screen that grants the overlay permission. */
    protected void onError(Exception e, Intent intent) {
        Util.logException(e);
        getContext().startActivity(intent);
    }

    /** Hides the window, then runs onDismissed, when given. */
    public void dismiss(Runnable onDismissed) {
        hideWithCallback(onDismissed);
        reportDismiss();
        onDismissed();
    }

    protected void updateLayoutParams(ClickCallback callback) {
        updateParams(callback);
    }

    protected WindowManager.LayoutParams createBaseLayoutParams(int width, int height) {
        return buildLayoutParams(width, height);
    }

    protected void refreshGestures() {
        loadFlingConfig();
    }

    protected void refreshDragSettings() {
        loadDragAxes();
    }

    @Override
    protected boolean shouldInitialize() {
        return false;
    }

    @Override
    protected void dismiss() {
        dismiss(null);
    }

    @Override
    protected boolean isFlingDismissEnabled() {
        return false;
    }

    @Override
    protected boolean isFlingLeftEnabled() {
        return canFlingLeft();
    }

    @Override
    protected boolean isFlingRightEnabled() {
        return canFlingRight();
    }

    @Override
    protected boolean isFlingUpEnabled() {
        return canFlingUp();
    }

    @Override
    protected boolean isFlingDownEnabled() {
        return canFlingDown();
    }

    @Override
    protected void onFlingDismiss() {
        onFling();
    }

    /** With gravity right or bottom the offset runs from that edge, so a drag moves it the other way. */
    @Override
    protected boolean isInvertX() {
        return isGravityRight();
    }

    @Override
    protected boolean isInvertY() {
        return isGravityBottom();
    }

    /** A release puts the window back at its default position when this is true. */
    @Override
    protected boolean isDraggable() {
        return returnsToOriginalPosition();
    }

    @Override
    protected boolean shouldConsumeTouch() {
        return usesDragHandle();
    }

    @Override
    protected boolean isDragX() {
        return canDragHorizontally();
    }

    @Override
    protected boolean isDragY() {
        return canDragVertically();
    }

    @Override
    protected void onShowError(Exception e, Intent intentInstallOverlay) {
        onError(e, intentInstallOverlay);
    }

    @Override
    protected void setupViews(Context context, LinearLayout contentLayout) {
        onViewCreated(context, contentLayout);
    }
}
