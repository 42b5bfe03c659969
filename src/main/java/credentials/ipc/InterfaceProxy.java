package credentials.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The base class for client-side proxies of IPC interfaces. It writes the interface token into new parcels
 * and runs transactions on the remote binder.
 */
public abstract class InterfaceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected InterfaceProxy(IBinder iBinder, String descriptor) {
        binder = iBinder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // The token goes first so the stub's enforceInterface check passes; arguments are written
        // after it.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final void transact(int transaction, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transaction, parcel, reply, 0);
            // Rethrows an exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled even on failure, so callers must not touch the parcel
            // after transact.
            parcel.recycle();
            reply.recycle();
        }
    }
}
