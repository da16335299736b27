// Stand-in for Google Play services internals: reads an IObjectWrapper binder from a reply and
// recycles the reply.
package n0;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class d_2 {
    public static IObjectWrapper d(Parcel reply) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
