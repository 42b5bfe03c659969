/*
 * Calls the owning floating view's onShown hook when its show animation ends, so onShown runs only
 * after the fade-in has finished.
 */
package com.fenvolia.floatingview;

import android.view.animation.Animation;

class ShowAnimationListener extends FloatingViewBase.AnimationListenerAdapter {
    private final FloatingViewBase owner;

    ShowAnimationListener(FloatingViewBase floatingViewBase) {
        this.owner = floatingViewBase;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.onShown();
    }
}
