// Stand-in for Google Mobile Ads internals (ads.internal.client): the registration interface of a
// native ad loader's builder (AdLoader.Builder's field b). Each call is declared to throw
// RemoteException, as the SDK's binder interface does.
package n5;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.om;
import com.google.android.gms.internal.ads.sw;

public final class AdLoaderBuilderClient {
    public final String adUnitId;
    public sw nativeListener;
    public t3_2 adListener;
    public om options;

    public AdLoaderBuilderClient(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Registers the native-ad loaded listener. */
    public void G0(sw listener) throws RemoteException {
        // Only stores the listener; the SDK's client passes it to the ad loader's builder over a
        // binder call.
        nativeListener = listener;
    }

    /** Sets the ad listener. */
    public void U2(t3_2 listener) throws RemoteException {
        adListener = listener;
    }

    /** Sets the native ad options. */
    public void g5(om options) throws RemoteException {
        this.options = options;
    }
}
