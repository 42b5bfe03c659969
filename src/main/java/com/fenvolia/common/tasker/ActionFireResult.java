package com.fenvolia.common.tasker;

/**
 * The result of running a plug-in action.
 */
public class ActionFireResult {
    public ActionFireResult() {
    }
}
