package credentials.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The base class for an {@link IBinder} stub object. It checks the interface token of incoming calls
 * before handing them to {@link #dispatchTransaction(int, Parcel, Parcel, int)}.
 */
public abstract class InterfaceStub extends Binder implements IInterface {

    protected InterfaceStub(String descriptor) {
        // Registers this object under the descriptor, so queryLocalInterface in the same process
        // returns the stub itself.
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int transaction, Parcel input /* data */, Parcel output /*reply */, int flags)
            throws RemoteException {
        boolean handled = false;
        // Codes above the user call range are system transactions and go to Binder itself.
        if (transaction > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(transaction, input, output, flags);
        } else {
            // Throws SecurityException when the caller's token differs, and consumes the token so
            // dispatchTransaction reads arguments right after it.
            input.enforceInterface(getInterfaceDescriptor());
        }

        if (handled) {
            return true;
        }

        // System codes that Binder leaves unhandled also land here, with no token read.
        return dispatchTransaction(transaction, input, output, flags);
    }

    protected abstract boolean dispatchTransaction(int transaction, Parcel input, Parcel output, int flags);
}
