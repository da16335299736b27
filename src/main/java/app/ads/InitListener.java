package app.ads;

import com.google.android.gms.internal.ads.ie;

import initialization.InitCallback;
import initialization.InitResult;

public final class InitListener implements InitCallback {
    @Override
    public final void onInitComplete(InitResult result) {
        // Sets the static flag ie.D on completion, whatever the result holds.
        ie.D = true;
    }
}
