package com.fenvolia.autotools.webscreen.json;

/**
 * A variable that a page declares (see InputWebScreen.getVariables), whose value the action's
 * settings give.
 */
public class WebScreenVariable {
    private final String id;
    private final String type;
    private final boolean isHtmlLink;
    private final boolean isCssLink;

    public WebScreenVariable(String id, String type, boolean isHtmlLink, boolean isCssLink) {
        this.id = id;
        this.type = type;
        this.isHtmlLink = isHtmlLink;
        this.isCssLink = isCssLink;
    }

    public String getId() {
        return id;
    }

    public boolean isHtml() {
        return "html".equals(type);
    }

    public boolean isJavaScript() {
        return !isHtml();
    }

    public boolean isAnyTypeOfFile() {
        return "file".equals(type);
    }

    public boolean getIsHtmlLink() {
        return isHtmlLink;
    }

    public boolean getIsCssLink() {
        return isCssLink;
    }

    /** "image" for the id "image:src". */
    public String getIdNoAttribute() {
        int colon = id.indexOf(':');
        return colon < 0 ? id : id.substring(0, colon);
    }

    /** "src" for the id "image:src"; null when the id names no attribute. */
    public String getAttribute() {
        int colon = id.indexOf(':');
        return colon < 0 ? null : id.substring(colon + 1);
    }
}
