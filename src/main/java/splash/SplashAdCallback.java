/*
 * Both the dismiss callback and the failed-to-show callback lead to goOn, so the splash moves on
 * whether or not the ad was seen. goOn checks hasExtraLoading and either finishes the activity or
 * calls openMainActivity.
 */
package splash;

import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity;
import com.google.android.gms.ads.AdError;

import app.ads.AdSpace;
import app.ads.BaseAdController;

/**
 * The full-screen callback of the splash's loading ad: counts like every ad controller; when the ad
 * is dismissed or fails to show, a splash started with extra_loading finishes (back to the screen
 * below), any other opens the main screen.
 */
public final class SplashAdCallback extends BaseAdController {
    public final SugarSplashActivity activity;

    public SplashAdCallback(AdSpace adSpace, SugarSplashActivity activity, String adUnitId) {
        super(adSpace, adUnitId);
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        goOn();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        goOn();
    }

    private void goOn() {
        if (activity.hasExtraLoading()) {
            activity.finish();
        } else {
            activity.openMainActivity();
        }
    }
}
