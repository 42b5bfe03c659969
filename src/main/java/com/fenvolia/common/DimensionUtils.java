/*
 * Converts between dp, sp and pixels, and turns dimension strings into pixel values. Strings can
 * be plain numbers, percentages, or a leading minus meaning "measured back from the reference
 * size". Screen-based helpers read the default display through the app-wide context from
 * AppContext. fitListViewHeight sizes a ListView from its first row's measured height.
 */
package com.fenvolia.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ListView;

import com.fenvolia.common8.AndroidVersion;

public abstract class DimensionUtils {

    public static Float dpToPxFloat(Context context, Float dp) {
        if (dp == null)
            return null;
        final Resources resources = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * The cast truncates: 3 dp at density 1.5 gives 4.5, which becomes 4 px.
     */
    public static Integer dpToPx(Context context, Integer dp) {
        if (dp == null)
            return null;
        final Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Example: "25" of 800 gives 200. Text that Util.parseFloat rejects gives null, which callers
     * treat as a parse failure.
     */
    private static Float percentOf(String dpPerc, float of) {
        final Float percValue = Util.parseFloat(dpPerc, null);
        if (percValue == null)
            return null;
        return (percValue / 100) * of;
    }

    public static Float parseDimension(String s, float percOf, boolean isDp) {
        return parseDimensionWithFallback(s, percOf, isDp, null);
    }

    /**
     * Example with percOf 1000: "50%" gives 500 and is never dp-converted. "-10%" gives 1000 - 100
     * = 900. "-20" with isDp gives 1000 minus 20 dp in px. Unparsable text falls back to parsing
     * fallback, which has no further fallback of its own.
     */
    public static Float parseDimensionWithFallback(String s, float percOf, boolean isDp, String fallback) {
        if (s == null)
            return fallback == null ? null : parseDimension(fallback, percOf, isDp);
        else if (s.startsWith("-")) {
            // This removes every minus sign, not only the leading one.
            final String replace = s.replace("-", "");
            // Captured before isDp is cleared for percentages, so a fallback is still parsed with
            // the caller's dp setting.
            final boolean fallbackIsDp = isDp;
            final Float percDp;
            if (replace.endsWith("%")) {
                percDp = percentOf(replace.replace("%", ""), percOf);
                isDp = false;
            } else {
                percDp = Util.parseFloat(replace, null);
            }
            return percDp == null ? (fallback == null ? null : parseDimension(fallback, percOf, fallbackIsDp)) : Float.valueOf(percOf - (isDp ? dpToPxFloat(AppContext.getContext(), percDp) : percDp));
        } else if (s.endsWith("%")) {
            return percentOf(s.replace("%", ""), percOf);
        } else {
            Float percDp = Util.parseFloat(s, null);
            return percDp == null ? (fallback == null ? null : parseDimension(fallback, percOf, isDp)) : isDp ? dpToPxFloat(AppContext.getContext(), percDp) : percDp;
        }

    }

    /**
     * x is measured against the real screen width and y against its height, in dp mode. For
     * example, on a 1080x2400 screen, "50%" and "-100" give 540 and 2400 minus 100 dp in px. Any
     * count other than two values, or either value failing to parse, returns null.
     */
    public static Point parsePoint(String s) {
        if (s == null)
            return null;
        final String[] split = Util.splitValues(s);
        if (split.length != 2)
            return null;
        final Point realScreenSize = getRealScreenSize();
        final Float parsedX = parseDimension(split[0], realScreenSize.x, true);
        final Float parsedY = parseDimension(split[1], realScreenSize.y, true);
        return (parsedX != null && parsedY != null) ? new Point(parsedX.intValue(), parsedY.intValue()) : null;
    }

    public static int getRealHeight() {
        return getRealScreenSize().y;
    }

    public static int realHeightDp() {
        return pxToDp(AppContext.getContext(), getRealHeight());
    }

    public static int getDisplayHeight() {
        return getDisplaySize().y;
    }

    public static int displayHeightDp() {
        return pxToDp(AppContext.getContext(), getDisplayHeight());
    }

    public static int usableHeightDp() {
        // Subtract a fixed dp offset that depends on the Android version
        return displayHeightDp() - (AndroidVersion.isAtLeast(Build.VERSION_CODES.M) ? 24 : 25);
    }

    /**
     * getRealSize reports the whole display. getDisplaySize uses getSize, which can leave out
     * system decoration areas, so the two heights may differ.
     */
    public static Point getRealScreenSize() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    public static Point getDisplaySize() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Divides by densityDpi/160 and truncates. At 480 dpi the factor is 3, so 2400 px gives 800
     * dp.
     */
    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (px / (displayMetrics.densityDpi / 160f));
    }

    public static void fitListViewHeight(ListView listView, int height) {
        Adapter mAdapter = listView.getAdapter();
        if (mAdapter == null)
            return;

        ViewGroup.LayoutParams params;
        int totalHeight = 0;

        // Rows are measured against the full screen width, with AT_MOST, and unlimited height.
        int mWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int count = mAdapter.getCount();
        if (count != 0) {
            View mItemView = mAdapter.getView(0, null, listView);
            mItemView.measure(mWidthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            // Only the first row is measured, so every row is taken to be that tall. Example: 48
            // px rows times 5 gives 240.
            totalHeight = mItemView.getMeasuredHeight() * mAdapter.getCount();
        }
        params = listView.getLayoutParams();

        // When the rows exceed the limit, the height is capped. Otherwise dividers are added: 240
        // + 2 px * 4 gives 248. The comparison itself ignores dividers.
        if (totalHeight > height) {
            params.height = height;
        } else {
            params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        }

        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * scaledDensity includes the user's font-size setting, so the same sp can yield more pixels on
     * a device with larger text.
     */
    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
