package com.fenvolia.common.tasker.dynamic;

/**
 * An action that runs on its input and gives an output, whose variables go back to the host.
 * A failure is thrown as a TaskerDynamicExecutionException.
 */
public abstract class TaskerDynamicOutputProvider<I, O extends ITaskerDynamicOutput<I>> {
    public abstract Class<O> getOuputClass(I input);

    public abstract O execute(I input);
}
