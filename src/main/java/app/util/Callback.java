/*
 * Callback that receives a network name and an AdInfo through onResult.
 */
package app.util;

import remoteconfig.AdInfo;

public interface Callback<T, U> {
    void onResult(String network, AdInfo result);
}
