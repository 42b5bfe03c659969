package com.fenvolia.common;

/** The kind of an entry in the app's log. */
public enum LogType {
    DEBUG
}
