// Stand-in for Google Mobile Ads internals: a function of one value that may fail on JSON (g_5).
package com.google.android.gms.internal.ads;

import org.json.JSONException;

public interface km2 {
    Object g_5(Object o) throws JSONException;
}
