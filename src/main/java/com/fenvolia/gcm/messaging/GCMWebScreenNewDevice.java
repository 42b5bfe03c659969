package com.fenvolia.gcm.messaging;

/**
 * The notice that a web screen's preset has news for this device.
 */
public class GCMWebScreenNewDevice {
    public static String getNotificationId(String webScreenId) {
        return "webscreennewdevice" + webScreenId;
    }
}
