/*
 * Client for the remote interface named "com.google.android.gms.dynamite.IDynamiteLoaderV2". Both
 * methods write a wrapper, name, version and a second wrapper, then send them with transaction
 * code 3 or 2. Each reply is converted into an IObjectWrapper.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderV2Client extends r6.a_2 {
    public final com.google.android.gms.dynamic.IObjectWrapper createModuleContextV2WithVersion(com.google.android.gms.dynamic.ObjectWrapper wrapped, String name, int version, com.google.android.gms.dynamic.ObjectWrapper container) throws RemoteException {
        Parcel data = X();
        r6.c_2.c(data, wrapped);
        data.writeString(name);
        data.writeInt(version);
        r6.c_2.c(data, container);
        // Code 3 selects the context-creating method on this descriptor.
        Parcel reply = F(data, 3);
        com.google.android.gms.dynamic.IObjectWrapper result = n0.d_2.d(reply);
        return result;
    }

    public final com.google.android.gms.dynamic.IObjectWrapper loadModuleV2(com.google.android.gms.dynamic.ObjectWrapper wrapped, String name, int version, com.google.android.gms.dynamic.ObjectWrapper nullMarker) throws RemoteException {
        Parcel data = X();
        r6.c_2.c(data, wrapped);
        data.writeString(name);
        data.writeInt(version);
        // The fourth wrapper is written last, after the version, matching the order the remote
        // side reads.
        r6.c_2.c(data, nullMarker);
        // Code 2 here addresses the V2 interface, so it is a different method from code 2 in
        // DynamiteLoaderClient.
        return n0.d_2.d(F(data, 2));
    }

    public DynamiteLoaderV2Client(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }
}
