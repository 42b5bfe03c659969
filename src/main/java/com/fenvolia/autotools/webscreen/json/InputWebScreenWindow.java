package com.fenvolia.autotools.webscreen.json;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;

/**
 * The window that shows the page: its size (dp, or a percentage of the screen such as "50%"), its
 * offset from the gravity's edges in dp, its gravity (android.view.Gravity's flags as a number)
 * and how it comes in and goes out. The page may change the size, offset and gravity while shown.
 */
public class InputWebScreenWindow implements Serializable {
    public enum DialogAnimation {
        Fade(android.R.anim.fade_in, android.R.anim.fade_out),
        Slide(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        private final int in;
        private final int out;

        DialogAnimation(int in, int out) {
            this.in = in;
            this.out = out;
        }

        public int getIn() {
            return in;
        }

        public int getOut() {
            return out;
        }
    }

    private String dialogWidth;
    private String dialogHeight;
    private String dialogOffsetX;
    private String dialogOffsetY;
    private String dialogGravity;
    private final boolean dialogUseFullHeight;
    private final String dialogAnimation;

    public InputWebScreenWindow(IntentTaskerPlugin taskerIntent) {
        dialogWidth = taskerIntent.getString("dialogWidth");
        dialogHeight = taskerIntent.getString("dialogHeight");
        dialogOffsetX = taskerIntent.getString("dialogOffsetX");
        dialogOffsetY = taskerIntent.getString("dialogOffsetY");
        dialogGravity = taskerIntent.getString("dialogGravity");
        dialogUseFullHeight = taskerIntent.getBoolean("dialogUseFullHeight");
        dialogAnimation = taskerIntent.getString("dialogAnimation");
    }

    public String getDialogWidth() {
        return dialogWidth;
    }

    public void setDialogWidth(String dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    public String getDialogHeight() {
        return dialogHeight;
    }

    public void setDialogHeight(String dialogHeight) {
        this.dialogHeight = dialogHeight;
    }

    public String getDialogOffsetX() {
        return dialogOffsetX;
    }

    public void setDialogOffsetX(String dialogOffsetX) {
        this.dialogOffsetX = dialogOffsetX;
    }

    public String getDialogOffsetY() {
        return dialogOffsetY;
    }

    public void setDialogOffsetY(String dialogOffsetY) {
        this.dialogOffsetY = dialogOffsetY;
    }

    public void setDialogGravity(String dialogGravity) {
        this.dialogGravity = dialogGravity;
    }

    /** Null when no gravity is set. */
    public Integer getDialogGravityInt() {
        return Util.parseInt(dialogGravity, null);
    }

    /** Whether a height that is not understood takes the whole screen, system bars included. */
    public boolean getDialogUseFullHeight() {
        return dialogUseFullHeight;
    }

    /** Fade when none is set. */
    public DialogAnimation getDialogAnimationEnum() {
        return Util.isEmpty(dialogAnimation) ? DialogAnimation.Fade : DialogAnimation.valueOf(dialogAnimation);
    }
}
