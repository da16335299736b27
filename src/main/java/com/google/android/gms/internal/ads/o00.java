/*
 * A parcelable pair of strings written in the safe-parcel format; reading it back is left to
 * CREATOR.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import javax.annotation.ParametersAreNonnullByDefault;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

@ParametersAreNonnullByDefault
public final class o00 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<o00> CREATOR = new p00();

    public final String w, x;

    public o00(String key, String stringValue) {

        this.w = key;
        this.x = stringValue;
    }

    @Override public final void writeToParcel(Parcel dest, int flags) {

        // The fields go under ids 1 and 2 inside the object header. With false, a null string is
        // left out rather than written, and finishObjectHeader fills in the total size.
        int i = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.w, false);
        SafeParcelWriter.writeString(dest, 2, this.x, false);
        SafeParcelWriter.finishObjectHeader(dest, i);
    }
}
