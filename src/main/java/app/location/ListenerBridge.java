/*
 * Declares ListenerApi as its type and adds no members.
 */
package app.location;

import locationapi.ListenerApi;

public final class ListenerBridge
implements ListenerApi {}
