package com.fenvolia.common;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's animation settings.
 */
public class AnimationSettings {
    private final Context context;

    public AnimationSettings(Context context) {
        this.context = context;
    }

    /** False when the user has turned animations off (an animator duration scale of 0). */
    public boolean areAnimationsEnabled() {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }
}
