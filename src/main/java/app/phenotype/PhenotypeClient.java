/*
 * Subclass of h_2 for the phenotype service. Its overrides supply the service's interface
 * descriptor, its start action and a fixed integer, and x turns a received binder into an
 * interface object.
 */
package app.phenotype;

import F1.h_2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.f_2;

public final class PhenotypeClient extends h_2 {
    public PhenotypeClient(Context context, Looper looper, F1.e_2 settings, f_2.b_2 callbacks, f_2.c_2 listener) {
        super(context, looper, 51, settings, callbacks, listener);
    }

    @Override
    protected final String J() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    protected final String K() {
        return "com.google.android.gms.phenotype.service.START";
    }

    @Override
    public final int o() {
        return 11925000;
    }

    @Override
    protected final IInterface x(IBinder iBinder) {
        // A null binder yields null instead of a wrapper.
        if (iBinder == null) {
            return null;
        }
        // The descriptor here must match the one J returns. queryLocalInterface returns a local
        // implementation only when the service object lives in this process, and then that object
        // is used directly without a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (queryLocalInterface instanceof PhenotypeServiceStub) {
            return (PhenotypeServiceStub) queryLocalInterface;
        }
        // Any other binder, including one from another process, is wrapped in a proxy.
        return new PhenotypeServiceProxy(iBinder);
    }
}
