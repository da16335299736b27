// Stand-in for Google Play services internals: the parcel helpers of binder proxies (c writes an
// interface as a strong binder, null allowed).
package r6;

import android.os.IInterface;
import android.os.Parcel;

public final class c_2 {
    public static void c(Parcel data, IInterface value) {
        com.google.android.gms.internal.common.zzc.zzf(data, value);
    }
}
