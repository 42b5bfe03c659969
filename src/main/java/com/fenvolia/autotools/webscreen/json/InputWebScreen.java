package com.fenvolia.autotools.webscreen.json;

import android.os.Bundle;

import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * The Web Screen action's inputs, read from the fire intent's settings, each under the name of
 * its field: what to show (webscreenSource: inline HTML, a file path or a URL), how to show it,
 * and what to inject into it. The values of the variables that the page declares come under
 * "variable_" and the variable's id, as text or as true/false.
 */
public class InputWebScreen implements Serializable {
    public static final String VARIABLE_PREFIX = "variable_";

    public enum WebscreenDialogMode {
        Overlay,
        Toast,
        NoInputOverlay,
        Activity,
        Close
    }

    private final transient IntentTaskerPlugin taskerIntent;
    private final String webscreenSource;
    private final String webscreenDialogMode;
    private final String itemSeparator;
    private final boolean update;
    private String webscreenPreset;
    private Integer timeout;
    private final HashMap<String, Object> generatedValues = new HashMap<>();
    private final InputWebScreenHTMLInject webscreenHtmlInjectSettings;
    private final InputWebScreenJavascriptInject inputJavascriptInjectSettings;
    private final InputWebScreenCommands webscreenCommandsSettings;
    private final InputWebScreenOverlay webScreenOverlaySettings;
    private final InputWebScreenWindow webscreenWindowSettings;
    private final InputWebScreenColors webscreenColorsSettings;
    private final String overlayToastDuration;
    private final String webscreenCloseOverlayId;
    private final boolean loadAllLinksInternally;

    public InputWebScreen(IntentTaskerPlugin taskerIntent) {
        this.taskerIntent = taskerIntent;
        webscreenSource = taskerIntent.getString("webscreenSource");
        webscreenDialogMode = taskerIntent.getString("webscreenDialogMode");
        String separator = taskerIntent.getString("itemSeparator");
        itemSeparator = Util.isEmpty(separator) ? "," : separator;
        update = taskerIntent.getBoolean("update");
        timeout = taskerIntent.getInt("timeout");
        Bundle settings = taskerIntent.getBundle();
        for (String key : settings.keySet()) {
            Object value = settings.get(key);
            if (key.startsWith(VARIABLE_PREFIX))
                generatedValues.put(key.substring(VARIABLE_PREFIX.length()), value instanceof Boolean ? value : String.valueOf(value));
        }
        webscreenHtmlInjectSettings = new InputWebScreenHTMLInject(taskerIntent);
        inputJavascriptInjectSettings = new InputWebScreenJavascriptInject(taskerIntent);
        webscreenCommandsSettings = new InputWebScreenCommands(taskerIntent);
        webScreenOverlaySettings = new InputWebScreenOverlay(taskerIntent);
        webscreenWindowSettings = new InputWebScreenWindow(taskerIntent);
        webscreenColorsSettings = new InputWebScreenColors(taskerIntent);
        overlayToastDuration = taskerIntent.getString("overlayToastDuration");
        webscreenCloseOverlayId = taskerIntent.getString("webscreenCloseOverlayId");
        loadAllLinksInternally = taskerIntent.getBoolean("loadAllLinksInternally");
    }

    /**
     * The variables that the page declares, each in a meta element:
     * {@code <meta name="autotoolsvariable" id="title" type="js">}. The type is "js" (the
     * default), "file" (a JavaScript variable holding file paths, made into URIs) or "html" (the
     * value fills the element of that id, or its attribute with an id like "image:src"). The
     * attributes htmllink and csslink also link an HTML import or a stylesheet named after a
     * JavaScript variable's value.
     */
    public static AbstractCollection<WebScreenVariable> getVariables(String html) {
        ArrayList<WebScreenVariable> variables = new ArrayList<>();
        for (Element meta : Jsoup.parse(html).select("meta[name=autotoolsvariable][id]")) {
            variables.add(new WebScreenVariable(meta.id(), meta.attr("type"), meta.hasAttr("htmllink"), meta.hasAttr("csslink")));
        }
        return variables;
    }

    public IntentTaskerPlugin getTaskerIntent() {
        return taskerIntent;
    }

    /** The source; with none given, the page of the stored preset that the action names. */
    public String getWebscreenSource() {
        WebScreen webScreen = Util.isEmpty(webscreenSource) ? getWebscreen() : null;
        return webScreen != null ? webScreen.getLocalSourceFile(null, webScreen.getPage()).getPath() : webscreenSource;
    }

    /** Overlay when the settings name no mode. */
    public WebscreenDialogMode getWebscreenDialogModeEnum() {
        return Util.isEmpty(webscreenDialogMode) ? WebscreenDialogMode.Overlay : WebscreenDialogMode.valueOf(webscreenDialogMode);
    }

    public boolean getWebscreenActivity() {
        return getWebscreenDialogModeEnum() == WebscreenDialogMode.Activity;
    }

    public boolean getWebscreenClose() {
        return getWebscreenDialogModeEnum() == WebscreenDialogMode.Close;
    }

    public boolean getWebscreenNoInputTypeOfOverlay() {
        WebscreenDialogMode mode = getWebscreenDialogModeEnum();
        return mode == WebscreenDialogMode.Toast || mode == WebscreenDialogMode.NoInputOverlay;
    }

    public boolean getWebscreenTypeOfOverlay() {
        return getWebscreenDialogModeEnum() == WebscreenDialogMode.Overlay || getWebscreenNoInputTypeOfOverlay();
    }

    public void setWebscreenPreset(String webscreenPreset) {
        this.webscreenPreset = webscreenPreset;
    }

    /** The stored web screen of the preset, or null when there is none. */
    public WebScreen getWebscreen() {
        return Util.isEmpty(webscreenPreset) ? null : WebScreenDB.getHelper().select(webscreenPreset);
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    /** Whether this run updates the values of a page already shown, in place. */
    public boolean isUpdate() {
        return update;
    }

    public String getItemSeparator() {
        return itemSeparator;
    }

    public HashMap<String, Object> getGeneratedValues() {
        return generatedValues;
    }

    public Object getGeneratedInputValue(String id) {
        return generatedValues.get(id);
    }

    public InputWebScreenHTMLInject getWebscreenHtmlInjectSettings() {
        return webscreenHtmlInjectSettings;
    }

    public InputWebScreenJavascriptInject getInputJavascriptInjectSettings() {
        return inputJavascriptInjectSettings;
    }

    public InputWebScreenCommands getWebscreenCommandsSettings() {
        return webscreenCommandsSettings;
    }

    public InputWebScreenOverlay getWebScreenOverlaySettings() {
        return webScreenOverlaySettings;
    }

    public InputWebScreenWindow getWebscreenWindowSettings() {
        return webscreenWindowSettings;
    }

    public InputWebScreenColors getWebscreenColorsSettings() {
        return webscreenColorsSettings;
    }

    public boolean getWebscreenToast() {
        return getWebscreenDialogModeEnum() == WebscreenDialogMode.Toast;
    }

    /** How long, in ms, a toast-mode overlay shows. */
    public String getOverlayToastDuration() {
        return overlayToastDuration;
    }

    /** In close mode, the id of the overlay to close. */
    public String getWebscreenCloseOverlayId() {
        return webscreenCloseOverlayId;
    }

    public boolean getLoadAllLinksInternally() {
        return loadAllLinksInternally;
    }
}
