package com.fenvolia.autotools.webscreen.json;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;

/**
 * Scripts to put at the top of the page's head and at the end of its body.
 */
public class InputWebScreenJavascriptInject implements Serializable {
    private final String javascriptInjectHead;
    private final String javascriptInjectBottom;

    public InputWebScreenJavascriptInject(IntentTaskerPlugin taskerIntent) {
        javascriptInjectHead = taskerIntent.getString("javascriptInjectHead");
        javascriptInjectBottom = taskerIntent.getString("javascriptInjectBottom");
    }

    public String getJavascriptInjectHead() {
        return javascriptInjectHead;
    }

    public String getJavascriptInjectBottom() {
        return javascriptInjectBottom;
    }
}
