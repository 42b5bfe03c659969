package com.fenvolia.autotools.webscreen.json;

import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;

/**
 * HTML to put into the page, and whether the action only returns the built page instead of
 * showing it.
 */
public class InputWebScreenHTMLInject implements Serializable {
    private final boolean onlyReturnHtml;
    private final String webscreenInsertId;
    private final String webscreenHtmlToInject;

    public InputWebScreenHTMLInject(IntentTaskerPlugin taskerIntent) {
        onlyReturnHtml = taskerIntent.getBoolean("onlyReturnHtml");
        webscreenInsertId = taskerIntent.getString("webscreenInsertId");
        webscreenHtmlToInject = taskerIntent.getString("webscreenHtmlToInject");
    }

    public boolean shouldOnlyReturnHtml() {
        return onlyReturnHtml;
    }

    /** The id of the elements whose content becomes the HTML to inject. */
    public String getWebscreenInsertId() {
        return webscreenInsertId;
    }

    public String getWebscreenHtmlToInject() {
        return webscreenHtmlToInject;
    }
}
