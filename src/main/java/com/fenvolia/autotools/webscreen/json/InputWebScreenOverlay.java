package com.fenvolia.autotools.webscreen.json;

import android.widget.RelativeLayout;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;

/**
 * How the page shows as an overlay.
 */
public class InputWebScreenOverlay implements Serializable {
    /** Where a handle (to drag, or to close) sits on the page, or whether there is none. */
    public enum OverlayDragPosition {
        NotDraggable(),
        Anywhere(),
        TopLeft(RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_LEFT),
        TopRight(RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_RIGHT),
        BottomLeft(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.ALIGN_LEFT),
        BottomRight(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.ALIGN_RIGHT);

        private final int[] align;

        OverlayDragPosition(int... align) {
            this.align = align;
        }

        /** The RelativeLayout rules that place the handle against the page. */
        public int[] getAlign() {
            return align;
        }
    }

    /** The axes along which the overlay can be dragged: Free, only one, or None. */
    public enum OverlayDragLock {
        Free,
        Horizontal,
        Vertical,
        None
    }

    /** The directions in which a fling dismisses the overlay. */
    public enum OverlayFlingDirection {
        None,
        Left,
        Up,
        Right,
        Down,
        All;

        public boolean isLeft() {
            return this == Left || this == All;
        }

        public boolean isUp() {
            return this == Up || this == All;
        }

        public boolean isRight() {
            return this == Right || this == All;
        }

        public boolean isDown() {
            return this == Down || this == All;
        }

        public boolean isAny() {
            return this != None;
        }
    }

    private final String overlayId;
    private final String overlayDragPosition;
    private final String overlayClosePosition;
    private final String overlayDragLock;
    private final String overlayFlingToDismissDirection;
    private final boolean overlayReturnToOriginalPosition;
    private final boolean overlayTurnScreenOn;
    private final String overlayShowDuration;
    private final String overlayHidDuration;

    public InputWebScreenOverlay(IntentTaskerPlugin taskerIntent) {
        overlayId = taskerIntent.getString("overlayId");
        overlayDragPosition = taskerIntent.getString("overlayDragPosition");
        overlayClosePosition = taskerIntent.getString("overlayClosePosition");
        overlayDragLock = taskerIntent.getString("overlayDragLock");
        overlayFlingToDismissDirection = taskerIntent.getString("overlayFlingToDismissDirection");
        overlayReturnToOriginalPosition = taskerIntent.getBoolean("overlayReturnToOriginalPosition");
        overlayTurnScreenOn = taskerIntent.getBoolean("overlayTurnScreenOn");
        overlayShowDuration = taskerIntent.getString("overlayShowDuration");
        overlayHidDuration = taskerIntent.getString("overlayHidDuration");
    }

    /** Names the overlay, so that a later run updates or closes it. */
    public String getOverlayId() {
        return overlayId;
    }

    /** NotDraggable when none is set. */
    public OverlayDragPosition getOverlayDragPositionEnum() {
        return Util.isEmpty(overlayDragPosition) ? OverlayDragPosition.NotDraggable : OverlayDragPosition.valueOf(overlayDragPosition);
    }

    /** Where the close button sits; TopRight when none is set. */
    public OverlayDragPosition getOverlayClosePositionEnum() {
        return Util.isEmpty(overlayClosePosition) ? OverlayDragPosition.TopRight : OverlayDragPosition.valueOf(overlayClosePosition);
    }

    /** Free when none is set. */
    public OverlayDragLock getOverlayDragLockEnum() {
        return Util.isEmpty(overlayDragLock) ? OverlayDragLock.Free : OverlayDragLock.valueOf(overlayDragLock);
    }

    /** None when none is set. */
    public OverlayFlingDirection getOverlayFlingToDismissDirectionEnum() {
        return Util.isEmpty(overlayFlingToDismissDirection) ? OverlayFlingDirection.None : OverlayFlingDirection.valueOf(overlayFlingToDismissDirection);
    }

    /** Whether the overlay goes back to its place when a drag ends. */
    public boolean getOverlayReturnToOriginalPosition() {
        return overlayReturnToOriginalPosition;
    }

    public boolean getOverlayTurnScreenOn() {
        return overlayTurnScreenOn;
    }

    /** How long, in ms, the overlay takes to come in. */
    public String getOverlayShowDuration() {
        return overlayShowDuration;
    }

    /** How long, in ms, the overlay takes to go. */
    public String getOverlayHidDuration() {
        return overlayHidDuration;
    }
}
