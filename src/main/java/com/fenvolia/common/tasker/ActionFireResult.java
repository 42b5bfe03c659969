package com.fenvolia.common.tasker;

import java.io.Serializable;

/**
 * The result of running a plug-in action: success, or the error to report.
 */
public class ActionFireResult implements Serializable {
    public boolean success;
    public String message;
    public String error;

    public ActionFireResult() {
        this(true, null, null);
    }

    public ActionFireResult(String error) {
        this(false, error, error);
    }

    public ActionFireResult(boolean success, String message, String error) {
        this.success = success;
        this.message = message;
        this.error = error;
    }
}
