/*
 * Runs a start hook and, when it returns true, blocks until other code passes a result to
 * setResult, then runs an after-wait hook. The end hook runs after either branch, and call returns
 * the stored result, or null if none was set.
 */
package com.fenvolia.common;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public abstract class CallbackTask implements Callable {
    CountDownLatch countDownLatch;
    private Object result;
    private TaskArgs args;

    public CallbackTask(TaskArgs args) {
        super();
        this.args = args;
        this.countDownLatch = new CountDownLatch(1);
    }

    @Override
    public Object call() throws Exception {
        if (doOnStart(args)) {
            try {
                // An interrupt ends the wait early, and doAfterWait then runs with result possibly
                // still null. The thread stays marked as interrupted.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            doAfterWait(args);
        }
        doOnEnd(args);
        return result;
    }

    abstract protected boolean doOnStart(TaskArgs args);

    protected void doAfterWait(TaskArgs args) {
    }

    protected void doOnEnd(TaskArgs args) {
    }

    public TaskArgs getArgs() {
        return args;
    }

    /**
     * The latch count is 1, so the first call releases the waiting call(). The result is stored
     * before the countdown so the woken thread reads it.
     */
    public void setResult(Object result) {
        this.result = result;
        countDownLatch.countDown();
    }
}
