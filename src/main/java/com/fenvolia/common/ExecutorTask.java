/*
 * A FutureTask that runs a CallbackTask on an executor and waits for it from a non-UI thread, with
 * an optional timeout. The static helpers build a TimedTask whose ClickCallback receives the
 * running CallbackTask, and the task thread stays blocked until setResult is called on it. When
 * waiting fails, a null result is set so that a blocked call() can finish.
 */
package com.fenvolia.common;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import callbacks.ClickCallback;

public abstract class ExecutorTask extends FutureTask {
    private ExecutorService executor;
    private static ExecutorService executorService;
    private CallbackTask callbackTask;

    public ExecutorTask(CallbackTask callable) {
        super(callable);
        this.callbackTask = callable;
        // A null executor here makes execute() use the shared pool.
        this.executor = callable.getArgs().getExecutorService();
    }

    private static ExecutorTask.TimedTask createTimed(int timeOutMillis, ClickCallback callback) {
        TimedTask.TimedArgs args = new TimedTask.TimedArgs(callback);
        args.setTimeOutMillis(timeOutMillis);
        TimedTask.TimedCallbackTask callbackTask = new TimedTask.TimedCallbackTask(args);
        return new ExecutorTask.TimedTask(callbackTask);
    }

    /**
     * Synchronized so that concurrent first calls create only one pool. A cached pool adds threads
     * as tasks block, so many waiting tasks do not starve each other.
     */
    private static synchronized ExecutorService getSharedExecutor() {
        if (executorService == null)
            executorService = Executors.newCachedThreadPool();
        return executorService;
    }

    /**
     * Any timeout, execution failure or interrupt yields null.
     */
    public static <T> T getNoExceptionsStatic(int timeOutMillis, ClickCallback callback) {
        return (T) createTimed(timeOutMillis, callback).getNoExceptions();
    }

    public static <T> T getWithExceptionsStatic(int timeOutMillis, ClickCallback callback) throws TimeoutException, ExecutionException {
        return (T) createTimed(timeOutMillis, callback).getWithExceptions();
    }

    public void execute() {
        if (executor == null)
            getSharedExecutor().execute(this);
        else
            executor.execute(this);
    }

    /**
     * Counting down the latch lets a call() still waiting in the pool thread return, instead of
     * holding that thread after the caller has stopped waiting.
     */
    public void finalizeWithCallbableError(TaskArgs args) {
        callbackTask.setResult(null);
    }

    protected CallbackTask getCallbackTask() {
        return callbackTask;
    }

    public Object getNoExceptions() {
        try {
            return getWithExceptions();
        } catch (ExecutionException | TimeoutException e) {
        }
        return null;
    }

    public Object getWithExceptions() throws ExecutionException, TimeoutException {
        // The wait blocks, so a UI-thread caller is rejected before anything is submitted.
        if (Util.isMainThread()) throw new IllegalStateException("Can't run on UI thread");
        TaskArgs args = callbackTask.getArgs();
        try {
            execute();
            // Example: a timeout of 3000 waits at most 3 s, then throws TimeoutException. A null
            // timeout waits without limit.
            if (args.getTimeOutMillis() != null)
                return super.get(args.getTimeOutMillis(), TimeUnit.MILLISECONDS);
            return super.get();
        } catch (InterruptedException e) {
            finalizeWithCallbableError(args);
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            finalizeWithCallbableError(args);
            throw e;
        } catch (TimeoutException e) {
            finalizeWithCallbableError(args);
            throw e;
        }
    }

    /**
     * Only timeouts propagate; execution failures become null.
     */
    public Object getWithTimeout() throws TimeoutException {
        try {
            return getWithExceptions();
        } catch (ExecutionException e) {
            return null;
        }
    }

    public static class TimedTask extends ExecutorTask {

        public TimedTask(TimedCallbackTask callable) {
            super(callable);
        }

        public static class TimedArgs extends TaskArgs {
            public ClickCallback callback;

            public TimedArgs(ClickCallback callback) {
                super();
                this.callback = callback;
            }
        }

        public static class TimedCallbackTask extends CallbackTask {

            public TimedCallbackTask(TimedArgs args) {
                super(args);
            }

            /**
             * Returning true makes call() wait on the latch after the callback returns, so the
             * callback may set the result later from another thread.
             */
            protected boolean runCallback(TimedArgs timedArgs) {
                timedArgs.callback.run(this);
                return true;
            }

            @Override
            protected boolean doOnStart(TaskArgs args) {
                return runCallback((TimedArgs) args);
            }

        }

    }
}
