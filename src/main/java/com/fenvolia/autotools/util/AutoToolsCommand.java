package com.fenvolia.autotools.util;

import java.io.Serializable;

/**
 * A command sent from a shown web screen, or the error that took its place.
 */
public class AutoToolsCommand implements Serializable {
    private final String command;
    private String error;

    public AutoToolsCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public String getError() {
        return error;
    }

    public AutoToolsCommand setError(String error) {
        this.error = error;
        return this;
    }
}
