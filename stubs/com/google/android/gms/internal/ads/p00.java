// Stand-in for Google Mobile Ads internals: o00's Parcelable creator; it reads the fields that
// o00.writeToParcel writes (ids 1 and 2).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds an o00 from a SafeParcel, taking string fields 1 and 2 and skipping any other field.
 */
public final class p00 implements Parcelable.Creator<o00> {
    @Override
    public o00 createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String key = null;
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 1) {
                key = SafeParcelReader.createString(parcel, header);
            } else if (id == 2) {
                value = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new o00(key, value);
    }

    @Override
    public o00[] newArray(int size) {
        return new o00[size];
    }
}
