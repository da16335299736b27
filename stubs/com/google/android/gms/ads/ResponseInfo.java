// Stand-in for Google Mobile Ads: what the ad response says about the network that served it.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adapterClassName;

    public ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    /** The class name of the mediation adapter that served the ad, or null. */
    public String getMediationAdapterClassName() {
        return adapterClassName;
    }

    /** getMediationAdapterClassName, under the short name that the app's Java code calls. */
    public String a() {
        return getMediationAdapterClassName();
    }
}
