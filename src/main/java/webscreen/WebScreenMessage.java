package webscreen;

/**
 * A message to show on a web screen, or on the overlay of that id.
 */
public class WebScreenMessage {
    public final String message;
    public final String overlayId;

    public WebScreenMessage(String message, String overlayId) {
        this.message = message;
        this.overlayId = overlayId;
    }

    public String getResult() {
        return message;
    }

    public String getOverlayId() {
        return overlayId;
    }
}
