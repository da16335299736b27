// Stand-in for Google Play services internals: the base of a binder proxy (X = obtain a parcel
// with the interface token, F = transact a call and read its exception). It runs on
// play-services-basement's own proxy base.
package r6;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 extends com.google.android.gms.internal.common.zza {
    protected a_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected final Parcel X() {
        return zza();
    }

    protected final Parcel F(Parcel data, int code) throws RemoteException {
        return zzB(code, data);
    }
}
