/*
 * Options for a CallbackTask run: the executor to use, where null selects the shared pool, and a
 * timeout in milliseconds, where null waits without limit.
 */
package com.fenvolia.common;

import java.util.concurrent.ExecutorService;

public abstract class TaskArgs {
    private ExecutorService executorService;
    private Integer timeOutMillis;

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public Integer getTimeOutMillis() {
        return timeOutMillis;
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TaskArgs setTimeOutMillis(Integer timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }
}
