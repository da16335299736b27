// Stand-in for Google Mobile Ads internals: the protocol buffer parser's exception; b() is the
// one thrown for invalid UTF-8.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class mb2 extends IOException {
    public mb2(String message) {
        super(message);
    }

    public static mb2 b() {
        return new mb2("Protocol message had invalid UTF-8.");
    }
}
