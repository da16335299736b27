// Stand-in for Firebase Remote Config's ConfigMetadataClient (c_2): the fetch metadata, kept in
// SharedPreferences (a).
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class c_2 {
    public final SharedPreferences a;

    public c_2(SharedPreferences frcMetadata) {
        this.a = frcMetadata;
    }
}
