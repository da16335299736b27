package com.fennonia.fast.proxy.tool.ui;

import app.ads.AdSpace;
import app.ads.BaseAdController;
import app.base.AppCore;
import com.google.android.gms.ads.AdError;

/**
 * Ad callback that opens the result screen once an ad ends; fromConnect chooses the connected or
 * disconnected result.
 */
// In the notes below, j is onAdFailedToShowFullScreenContent and h is the body of
// onAdDismissedFullScreenContent.
public final class ConnectAdListener extends BaseAdController {
    public final boolean fromConnect;
    public final SugarMainActivity activity;

    public ConnectAdListener(AdSpace adSpace, boolean fromConnect, SugarMainActivity activity, String adUnitId) {
        super(adSpace, adUnitId);
        this.fromConnect = fromConnect;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError ad) {
        // j and h share one body, so keep them in step to make either callback reach the same
        // screen.
        if (fromConnect) {
            SugarConnectResultActivity.Launcher.startConnected(activity);
        } else {
            AppCore.stopService();
            SugarConnectResultActivity.Launcher.startDisconnected(activity);
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        h();
    }

    public final void h() {
        if (fromConnect) {
            SugarConnectResultActivity.Launcher.startConnected(activity);
        } else {
            AppCore.stopService();
            SugarConnectResultActivity.Launcher.startDisconnected(activity);
        }
    }
}
