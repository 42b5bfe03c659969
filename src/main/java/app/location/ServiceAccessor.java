/*
 * Hands out the client's current service cast to LocationManagerService, which expects the
 * interface built by createServiceInterface.
 */
package app.location;

final class ServiceAccessor implements AccessorHolder {
    final LocationServiceClient client;

    ServiceAccessor(LocationServiceClient client) {
        this.client = client;
    }

    public final LocationManagerService getManager() {
        return (LocationManagerService) this.client.getService();
    }
}
