package app.ads;

import com.google.android.gms.internal.ads.AdsSdk;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus result) {
        // Sets the static flag AdsSdk.isAvailable on completion, whatever the result holds.
        AdsSdk.isAvailable = true;
    }
}
