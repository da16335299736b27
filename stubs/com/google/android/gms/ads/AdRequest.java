// Stand-in for Google Mobile Ads: an ad request, made by its builder.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Keeps nothing from the builder, unlike the SDK's request, which carries the builder's
     * keywords and extras.
     */
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
