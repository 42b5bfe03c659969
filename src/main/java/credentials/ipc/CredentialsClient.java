/*
 * Configures the service client that binds the credentials service, supplying its interface name,
 * start action, minimum APK version and empty extra arguments. It also turns the returned binder
 * into a CredentialsService.
 */
package credentials.ipc;

import auth.AuthApi;
import service.ClientConfig;
import service.ServiceClient;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CredentialsClient extends ServiceClient {
    public CredentialsClient(Context context, Looper looper, ClientConfig clientConfig, AuthApi.CredentialsOptions options,
            com.google.android.gms.common.api.f_2.b_2 connectionCallbacks,
            com.google.android.gms.common.api.f_2.c_2 onConnectionFailedL) {
        super(context, looper, 68, clientConfig, connectionCallbacks, onConnectionFailedL);
    }

    @Override
    protected final Bundle createExtraArgs() {
        // A fresh empty Bundle on each call, so this client adds no extra arguments of its own.
        return new Bundle();
    }

    @Override
    protected final String getServiceInterfaceName() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected final String getStartAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12800000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Uses the same descriptor string as getServiceInterfaceName; an object attached under
        // another descriptor is not found here.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        // In the same process queryLocalInterface returns the attached object, which is used
        // directly; null or any other type falls back to a CredentialsServiceProxy over the
        // binder.
        return ((queryLocalInterface instanceof CredentialsService) ? (CredentialsService) queryLocalInterface : new CredentialsServiceProxy(iBinder));
    }
}
