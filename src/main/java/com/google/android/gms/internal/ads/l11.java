/*
 * Holds an object a, a fresh rs2 in b and two flags. Equality and hash code depend only on a, so a
 * must be non-null, and holders with equal a count as the same key.
 */
package com.google.android.gms.internal.ads;

public final class l11 {
    public final Object a;
    public boolean c;
    public boolean d;
    public rs2 b;

    public l11(Object obj) {
        a = obj;
        b = new rs2();
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {

            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {

            return false;
        }

        l11 holder = (l11) obj;

        return this.a.equals(holder.a);
    }

    @Override
    public final int hashCode() {

        return this.a.hashCode();
    }
}
