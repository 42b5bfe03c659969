package com.fenvolia.common.tasker.dynamic;

/**
 * An action's failure, reported to the host as the action's error.
 */
public class TaskerDynamicExecutionException extends RuntimeException {
    public TaskerDynamicExecutionException(String message) {
        super(message);
    }
}
