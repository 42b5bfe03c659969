/*
 * Connects to the location manager service through RemoteServiceClient. It supplies the service
 * descriptor, start action, minimum APK version, supported features and a request bundle carrying
 * the client name. When a binder arrives, createServiceInterface returns the in-process
 * LocationManagerService if the binder holds one under the descriptor, and otherwise wraps it in a
 * LocationManagerStub proxy. The accessor field gives other code a typed LocationManagerService
 * view of the connected service.
 */
package app.location;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ClientConfig;
import client.RemoteServiceClient;
import features.ServiceFeature;
import locationapi.LocationFeatures;

public abstract class LocationServiceClient extends RemoteServiceClient {
    /**
     * Created during field initialization with a reference to this client; its getManager casts
     * whatever getService returns.
     */
    protected final AccessorHolder accessor = new ServiceAccessor(this);
    private final String clientName;

    public LocationServiceClient(Context context, Looper looper, com.google.android.gms.common.api.f_2.b_2 callback,
            com.google.android.gms.common.api.f_2.c_2 failureCallback, String clientName, ClientConfig settings) {
        super(context, looper, 23, settings, callback, failureCallback);
        this.clientName = clientName;
    }

    @Override
    public final ServiceFeature[] getSupportedFeatures() {
        return LocationFeatures.ALL;
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        Bundle bundle = new Bundle();
        // The client name goes to the service under the key "client_name".
        bundle.putString("client_name", this.clientName);
        return bundle;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 11717000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // In the same process the binder returns its local object; a remote binder returns null
        // here, so the stub proxy is used instead.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        return queryLocalInterface instanceof LocationManagerService
                ? (LocationManagerService) queryLocalInterface 
                : new LocationManagerStub(iBinder);
    }
}
