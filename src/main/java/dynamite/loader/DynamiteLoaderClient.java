/*
 * Client for the remote interface named "com.google.android.gms.dynamite.IDynamiteLoader". Each
 * method writes its arguments into the parcel from X in a fixed order and passes it to F with a
 * method-specific transaction code. It returns the reply converted by n0.d_2.d into an
 * IObjectWrapper. A RemoteException from the call propagates to the caller.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderClient extends r6.a_2 {
    public final com.google.android.gms.dynamic.IObjectWrapper createModuleContextWithVersion(com.google.android.gms.dynamic.ObjectWrapper wrapped, String name, int version, com.google.android.gms.dynamic.ObjectWrapper container) throws RemoteException {
        Parcel data = X();
        // Binder reads arguments positionally, so the order wrapper, name, version, container must
        // match the remote method exactly.
        r6.c_2.c(data, wrapped);
        data.writeString(name);
        data.writeInt(version);
        r6.c_2.c(data, container);

        // Transaction code 8 selects this method; the codes 2, 4, 7 and 8 in this class each
        // address a different remote method and must match the interface.
        return n0.d_2.d(F(data, 8));
    }

    public final com.google.android.gms.dynamic.IObjectWrapper createModuleContext(com.google.android.gms.dynamic.ObjectWrapper wrapped, String name, int version) throws RemoteException {
        Parcel data = X();
        r6.c_2.c(data, wrapped);
        data.writeString(name);
        data.writeInt(version);
        return n0.d_2.d(F(data, 4));
    }

    public final com.google.android.gms.dynamic.IObjectWrapper loadModuleWithFlagAndVersion(com.google.android.gms.dynamic.ObjectWrapper wrapped, String name, boolean forceLocal, long version) throws RemoteException {
        Parcel data = X();
        r6.c_2.c(data, wrapped);
        data.writeString(name);
        // The boolean travels as an int, 1 or 0, and the version as a long, unlike the int version
        // the other calls send.
        data.writeInt(forceLocal ? 1 : 0);
        data.writeLong(version);
        return n0.d_2.d(F(data, 7));
    }

    public final com.google.android.gms.dynamic.IObjectWrapper loadModule(com.google.android.gms.dynamic.ObjectWrapper wrapped, String name, int version) throws RemoteException {
        Parcel data = X();
        r6.c_2.c(data, wrapped);
        data.writeString(name);
        data.writeInt(version);
        return n0.d_2.d(F(data, 2));
    }

    public DynamiteLoaderClient(IBinder iBinder) {
        // The descriptor names the remote interface that every transaction in this class
        // addresses.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }
}
