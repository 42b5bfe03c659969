/*
 * Drives Web Screen overlays through TaskerHost: fireWebScreen sends key and value inputs as the
 * host does, shownPages lists the WebViews on screen, callPage calls a method from the page side,
 * and idle runs pending work. Most tests show an overlay, act on it by input, page call or touch,
 * and then wait for it to stay or to go. Window size and position are read from the
 * FloatingViewBase params at the page's root view.
 */
package com.fenvolia.autotools.webscreen.overlay;

import static example.TaskerHost.callPage;
import static example.TaskerHost.fireWebScreen;
import static example.TaskerHost.shownPages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.fenvolia.autotools.R;
import com.fenvolia.common.DimensionUtils;
import com.fenvolia.floatingview.FloatingViewBase;

import example.TaskerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The overlay's rules, for overlays shown by the Web Screen action fired as the host does. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenOverlayTest {
    /**
     * A minimal HTML source that every overlay in these tests shows.
     */
    private static final String PAGE = "<p>page</p>";

    /**
     * Fires with a null first argument and takes the first shown page, so the new overlay must be
     * the only page on screen.
     */
    private static WebView showOverlay(String... keysAndValues) throws InterruptedException {
        fireWebScreen(null, keysAndValues);
        return shownPages().get(0);
    }

    private static void waitUntilNoPageShows() throws InterruptedException {
        // Idles at most 1000 rounds, then asserts, so a dismissal that never comes fails the test
        // instead of hanging it.
        for (int i = 0; i < 1000 && !shownPages().isEmpty(); i++) TaskerHost.idle();
        assertTrue(shownPages().isEmpty());
    }

    /** A finger pressed on the view, moved by dx and dy and lifted, over the given ms. */
    private static void swipe(View view, int dx, int dy, long millis) {
        long down = SystemClock.uptimeMillis();
        // Every event shares one down time; the speed is the distance over millis, so the tests
        // use 20 ms swipes as flings and 1000 ms swipes as drags.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis / 2, MotionEvent.ACTION_MOVE, 300 + dx / 2f, 300 + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_MOVE, 300 + dx, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    @Test
    public void closeModeClosesTheOverlayItNames() throws Exception {
        showOverlay("webscreenSource", PAGE, "overlayId", "closing");
        // Close mode dismisses the overlay whose id is given in webscreenCloseOverlayId.
        fireWebScreen(null, "webscreenDialogMode", "Close", "webscreenCloseOverlayId", "closing");
        waitUntilNoPageShows();
    }

    @Test
    public void aPercentageSizeIsTakenOfTheScreen() throws Exception {
        WebView page = showOverlay("webscreenSource", PAGE, "overlayId", "percent", "dialogWidth", "50%", "dialogHeight", "25%");
        Point screen = DimensionUtils.getRealScreenSize();
        // The page's root view is the overlay itself, whose window params hold its size in px.
        WindowManager.LayoutParams window = ((FloatingViewBase) page.getRootView()).getParams();
        // 50% of the width is screen.x / 2 and 25% of the height is screen.y / 4.
        assertEquals(screen.x / 2, window.width);
        assertEquals(screen.y / 4, window.height);
        callPage(page, "setSize", "33.3%", "10%");
        TaskerHost.idle();
        // The expected width uses 33, not 33.3, percent: on a 1080 px wide screen that is (int)
        // 356.4 = 356.
        assertEquals((int) (33f / 100 * screen.x), window.width);
        assertEquals((int) (10f / 100 * screen.y), window.height);
    }

    @Test
    public void dragsAndFlingsFollowTheSettingsAndThePage() throws Exception {
        // TopLeft gravity makes the offsets grow with the drag, the Horizontal lock allows only x,
        // and fling-to-dismiss starts with the left direction only.
        WebView page = showOverlay("webscreenSource", PAGE, "overlayId", "gestures", "overlayDragPosition", "TopLeft",
                "overlayDragLock", "Horizontal", "overlayFlingToDismissDirection", "Left");
        FloatingViewBase overlay = (FloatingViewBase) page.getRootView();
        View handle = overlay.findViewById(R.id.imgMenu);
        // A slow drag of 50 by 70 on the handle moves x by 50 and leaves y at 0, because of the
        // horizontal lock.
        swipe(handle, 50, 70, 1000);
        assertEquals(50, overlay.getParams().x);
        assertEquals(0, overlay.getParams().y);
        // The page turns on dragging in y, after which a 70 px drag down moves y to 70.
        callPage(page, "setDragInY", true);
        swipe(handle, 0, 70, 1000);
        assertEquals(70, overlay.getParams().y);

        // A fast swipe to the right is not an enabled fling direction yet, so the overlay stays.
        swipe(handle, 200, 0, 20);
        TaskerHost.idle();
        assertEquals(1, shownPages().size());
        // The page enables flings to the right, and the same fast swipe now dismisses the overlay.
        callPage(page, "setflingOnPositiveX", true);
        swipe(handle, 200, 0, 20);
        waitUntilNoPageShows();
    }

    @Test
    public void aNewInputForTheShownOverlayBringsItsFlingDirection() throws Exception {
        WebView page = showOverlay("webscreenSource", PAGE, "overlayId", "refling", "overlayDragPosition", "TopLeft", "overlayFlingToDismissDirection", "Left");
        // Firing again with the same overlayId updates the shown overlay, so its new Right
        // direction is the one a right fling dismisses.
        fireWebScreen(null, "webscreenSource", PAGE, "overlayId", "refling", "overlayDragPosition", "TopLeft", "overlayFlingToDismissDirection", "Right");
        swipe(page.getRootView().findViewById(R.id.imgMenu), 200, 0, 20);
        waitUntilNoPageShows();
    }

    @Test
    public void aToastModeOverlayGoesAfterItsDuration() throws Exception {
        long start = SystemClock.uptimeMillis();
        // A Toast overlay with a 2000 ms duration must be gone, and at least that much time must
        // have passed.
        showOverlay("webscreenSource", PAGE, "webscreenDialogMode", "Toast", "overlayToastDuration", "2000", "overlayId", "toast");
        waitUntilNoPageShows();
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
    }
}
