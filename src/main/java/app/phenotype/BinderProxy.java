/*
 * Base for interface wrappers around a remote binder: subclasses pass in the binder and its
 * descriptor, and asBinder hands the same binder back.
 */
package app.phenotype;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() {
        return this.binder;
    }
}
