/*
 * Tests ExecutorTask's timed tasks and MainThreadRunner. Each blocking get runs through
 * offMainThread, which waits on the future of a single-thread executor. A callback finishes its
 * task by calling setResult on it, and a task whose callback never does so ends at its timeout.
 */
package com.fenvolia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /** A blocking get is refused on the main thread, so it runs on another one. */
    private static <T> T offMainThread(Callable<T> callable) throws Exception {
        return Executors.newSingleThreadExecutor().submit(callable).get();
    }

    @Test
    public void timedTaskWaitsForTheCallbacksResult() throws Exception {
        // The callback sets the result from yet another thread, so the get must wait for it,
        // within the 5000 ms limit.
        String result = offMainThread(() -> ExecutorTask.getWithExceptionsStatic(5000,
                task -> new Thread(() -> ((ExecutorTask.TimedTask.TimedCallbackTask) task).setResult("done")).start()));
        assertEquals("done", result);
        // Called directly on the test's main thread, the blocking get is refused with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ExecutorTask.getNoExceptionsStatic(100, task -> {}));
    }

    @Test
    public void timedTaskGivesUpAfterItsTimeout() throws Exception {
        long start = System.currentTimeMillis();
        assertTrue(offMainThread(() -> {
            try {
                ExecutorTask.getWithExceptionsStatic(200, task -> {});
                return false;
            } catch (TimeoutException e) {
                return true;
            }
        }));
        // The no-exceptions variant reports the same timeout as null.
        assertNull(offMainThread(() -> ExecutorTask.getNoExceptionsStatic(200, task -> {})));
        // Both 200 ms waits together stay far below five seconds, which shows that the timeout
        // ended each wait.
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void mainThreadRunnerRunsOnTheMainThread() throws Exception {
        List<Boolean> ranOnMain = new ArrayList<>();
        offMainThread(() -> {
            // run only posts the work to the main looper, which moves forward here only when it is
            // idled.
            new MainThreadRunner().run(() -> ranOnMain.add(Util.isMainThread()));
            return null;
        });
        // Nothing has run yet, because the main looper has not been idled.
        assertTrue(ranOnMain.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), ranOnMain);
    }
}
