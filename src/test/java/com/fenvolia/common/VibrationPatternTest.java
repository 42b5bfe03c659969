/*
 * Checks VibrationPattern against the shadow vibrator and the shadow notification manager. A
 * comma-separated list is parsed into a pattern that plays once. Validation accepts some short
 * inputs and rejects others, and an unparsable pattern posts a notification unless
 * setShowErrorNotification(false) was called.
 */
package com.fenvolia.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VibrationPatternTest {
    private final Context context = AppContext.getContext();

    @Test
    public void vibratesThePatternAndRefusesBadOnesWithANotification() {
        // The trailing comma adds no entry, which leaves three timings.
        new VibrationPattern("0,500,200,").vibrate(context);
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        assertArrayEquals(new long[]{0, 500, 200}, shadowOf(vibrator).getPattern());
        // A repeat of -1 means the pattern plays once.
        assertEquals(-1, shadowOf(vibrator).getRepeat());

        assertTrue(new VibrationPattern("100").isValidPattern(context));
        assertTrue(new VibrationPattern("0").isValidPattern(context));
        assertTrue(new VibrationPattern("").isValidPattern(context));
        assertFalse(new VibrationPattern("0,500,x").setShowErrorNotification(false).isValidPattern(context));
        // A lone 50 is refused, although 100 and 0 are accepted.
        assertFalse(new VibrationPattern("50").setShowErrorNotification(false).isValidPattern(context));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Both refusals above had notifications turned off, so none was posted.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        new VibrationPattern("0;500").vibrate(context);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The bad pattern does not vibrate: the vibrator still holds the earlier pattern.
        assertArrayEquals(new long[]{0, 500, 200}, shadowOf(vibrator).getPattern());
    }
}
