package com.fenvolia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.fenvolia.common8.AndroidVersion;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waits, from its creation on, for the app's broadcast of an action that carries a result object
 * in the extra EXTRA_RESULT.
 */
public class PendingResult {
    public static final String EXTRA_RESULT = "com.fenvolia.common.EXTRA_RESULT";
    private final Context context;
    private final int timeout;
    private final CountDownLatch received = new CountDownLatch(1);
    private Object result;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (received.getCount() == 0) return; // the first result stands
            result = intent.getSerializableExtra(EXTRA_RESULT);
            received.countDown();
        }
    };

    public PendingResult(Context context, String action, int timeout) {
        this.context = context;
        this.timeout = timeout;
        IntentFilter filter = new IntentFilter(action);
        if (AndroidVersion.isAtLeast(Build.VERSION_CODES.TIRAMISU))
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, filter);
    }

    /** Blocks until the result comes, for at most the timeout in ms. */
    public <T> T getResult(Class<T> type) throws TimeoutException {
        try {
            if (!received.await(timeout, TimeUnit.MILLISECONDS)) throw new TimeoutException("No result within " + timeout + " ms");
            return type.cast(result);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            context.unregisterReceiver(receiver);
        }
    }
}
