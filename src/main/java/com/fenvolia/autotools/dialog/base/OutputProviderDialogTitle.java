package com.fenvolia.autotools.dialog.base;

import android.graphics.Point;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvolia.common.AppContext;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.common.Util;

/**
 * Sizes of the app's dialogs and windows, given as text in DimensionUtils' forms: a number of dp,
 * a percentage of the screen ("50%"), or the screen less an amount ("-10%").
 */
public class OutputProviderDialogTitle {
    /**
     * A window's width and height as given, and the sizes, in dp or as a LayoutParams constant
     * such as MATCH_PARENT, to use when one is not given or not understood.
     */
    public static class ArgsDialogSize {
        private final String width;
        private final String height;
        private int defaultWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int defaultHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int widthWhenNotRecognized = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int heightWhenNotRecognized = ViewGroup.LayoutParams.WRAP_CONTENT;

        public ArgsDialogSize(String width, String height) {
            this.width = width;
            this.height = height;
        }

        public ArgsDialogSize setDefaultWidth(int defaultWidth) {
            this.defaultWidth = defaultWidth;
            return this;
        }

        public ArgsDialogSize setDefaultHeight(int defaultHeight) {
            this.defaultHeight = defaultHeight;
            return this;
        }

        public ArgsDialogSize setWidthWhenNotRecognized(int widthWhenNotRecognized) {
            this.widthWhenNotRecognized = widthWhenNotRecognized;
            return this;
        }

        public ArgsDialogSize setHeightWhenNotRecognized(int heightWhenNotRecognized) {
            this.heightWhenNotRecognized = heightWhenNotRecognized;
            return this;
        }
    }

    /** The width and height in pixels, a percentage taken of the real screen's. */
    public static Point getDialogSize(ArgsDialogSize args) {
        Point screen = DimensionUtils.getRealScreenSize();
        return new Point(toPixels(args.width, screen.x, args.defaultWidth, args.widthWhenNotRecognized),
                toPixels(args.height, screen.y, args.defaultHeight, args.heightWhenNotRecognized));
    }

    public static WindowManager.LayoutParams getLayoutParamsForDialogSize(WindowManager.LayoutParams layoutParams, ArgsDialogSize args) {
        Point size = getDialogSize(args);
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        return layoutParams;
    }

    private static int toPixels(String size, int screenPixels, int defaultDp, int notRecognizedDp) {
        if (Util.isEmpty(size)) return dpToPx(defaultDp);
        Float pixels = DimensionUtils.parseDimension(size.trim(), screenPixels, true);
        return pixels != null ? pixels.intValue() : dpToPx(notRecognizedDp);
    }

    /** A LayoutParams constant, being negative, stays as it is. */
    private static int dpToPx(int dp) {
        return dp < 0 ? dp : DimensionUtils.dpToPx(AppContext.getContext(), dp);
    }
}
