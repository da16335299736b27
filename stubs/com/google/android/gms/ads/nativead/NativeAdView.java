// Stand-in for Google Mobile Ads: the root view of a native ad layout (inflated from the app's
// layouts). setNativeAd records the impression; a click on a registered asset view is the ad's
// click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.rw;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View callToActionView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * Records the impression at once, even before the view is on screen, whereas the SDK waits
     * until the ad view is actually visible.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (!(ad instanceof rw)) {
            return;
        }
        final rw served = (rw) ad;
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                served.recordClick();
            }
        };
        for (View asset : new View[] {headlineView, bodyView, iconView, callToActionView, mediaView}) {
            if (asset != null) {
                asset.setOnClickListener(click);
            }
        }
        served.recordImpression();
    }

    /**
     * Only drops the ad reference, whereas the SDK's destroy also releases the view's internal
     * resources.
     */
    public void destroy() {
        nativeAd = null;
    }
}
