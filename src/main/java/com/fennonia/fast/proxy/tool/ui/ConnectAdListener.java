package com.fennonia.fast.proxy.tool.ui;

import app.ads.AdSpace;
import app.ads.BaseAdController;

/**
 * Ad callback that opens the result screen once an ad ends; fromConnect chooses the connected or
 * disconnected result.
 */
public final class ConnectAdListener extends BaseAdController {
    public final boolean fromConnect;
    public final SugarMainActivity activity;

    public ConnectAdListener(AdSpace adSpace, boolean fromConnect, SugarMainActivity activity, String adUnitId) {
        super(adSpace, adUnitId);
        this.fromConnect = fromConnect;
        this.activity = activity;
    }

    @Override
    public final void j(g5.a_2 ad) {
        // j and h share one body, so keep them in step to make either callback reach the same
        // screen.
        if (fromConnect) {
            SugarConnectResultActivity.Launcher.startConnected(activity);
        } else {
            f4.c_2 helper = f4.c_2.w;
            f4.c_2.i();
            SugarConnectResultActivity.Launcher.startDisconnected(activity);
        }
    }

    @Override
    public final void h() {
        if (fromConnect) {
            SugarConnectResultActivity.Launcher.startConnected(activity);
        } else {
            f4.c_2 helper = f4.c_2.w;
            f4.c_2.i();
            SugarConnectResultActivity.Launcher.startDisconnected(activity);
        }
    }
}
