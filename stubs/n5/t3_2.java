// Stand-in for Google Mobile Ads internals (ads.internal.client): the wrapper that registers an
// AdListener with a native ad loader's builder.
package n5;

import com.google.android.gms.ads.AdListener;

public final class t3_2 {
    public final AdListener listener;

    public t3_2(AdListener listener) {
        this.listener = listener;
    }
}
