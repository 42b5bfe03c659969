/*
 * Declares LocationCallbackApi as its type and adds no members.
 */
package app.location;

import locationapi.LocationCallbackApi;

public final class LocationCallbackBridge
implements LocationCallbackApi {}
