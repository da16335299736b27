/*
 * Renders a loaded NativeAd into a small template and shows it in place of a placeholder layout.
 * The method inflates the layout, looks up five required views and registers them on the
 * NativeAdView, then copies in the ad's text and icon. Finally it hides the placeholder and puts
 * the ad view alone in the container; a missing view ends in an exception that names it.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.fennonia.fast.proxy.tool.R;

import ads.AdUtils;

public final class NativeAdInflater {
    /**
     * Inflates the small native template, binds nativeAd's values to its body, headline, icon and
     * install views, and swaps it into adContainerView.
     */
    public static void populateNativeAd(LayoutInflater inflater, FrameLayout adContainerView, ConstraintLayout containerConstraintLayout, NativeAd nativeAd) {
        // i holds the ID being looked up and is moved on before each lookup, so when a lookup
        // returns null the exception after the nested checks names that view; with vTvHeadline
        // missing, i is R.id.vTvHeadline when the chain breaks.
        int i = R.id.vTvAd;
        // The layout is inflated with no parent and not attached, and its root is cast to
        // NativeAdView, so the template's root must be one.
        View nativeAdView = inflater.inflate(R.layout.sugar_ad_native_small_template, null, false);
        NativeAdView nativeAdView2 = (NativeAdView)nativeAdView;
        TextView vTvAd = (TextView) AdUtils.findViewByIdRecursive(nativeAdView, R.id.vTvAd);
        if (vTvAd != null) {
            i = R.id.vTvBody;
            TextView vTvBody = (TextView) AdUtils.findViewByIdRecursive(nativeAdView, R.id.vTvBody);
            if (vTvBody != null) {
                i = R.id.vTvHeadline;
                TextView vTvHeadline = (TextView) AdUtils.findViewByIdRecursive(nativeAdView, R.id.vTvHeadline);
                if (vTvHeadline != null) {
                    i = R.id.vTvIcon;
                    ShapeableImageView vTvIcon = (ShapeableImageView) AdUtils.findViewByIdRecursive(nativeAdView, R.id.vTvIcon);
                    if (vTvIcon != null) {
                        i = R.id.vTvInstall;
                        TextView vTvInstall = (TextView) AdUtils.findViewByIdRecursive(nativeAdView, R.id.vTvInstall);
                        if (vTvInstall != null) {
                            nativeAdView2.setHeadlineView(vTvHeadline);
                            nativeAdView2.setBodyView(vTvBody);
                            nativeAdView2.setIconView(vTvIcon);
                            nativeAdView2.setCallToActionView(vTvInstall);
                            String body = nativeAd.getBody();
                            // A null asset leaves the template's own text or image in place.
                            if (body != null) {
                                vTvBody.setText(body);
                            }

                            String headline = nativeAd.getHeadline();
                            if (headline != null) {
                                vTvHeadline.setText(headline);
                            }

                            final NativeAd.Image icon = nativeAd.getIcon();
                            if (icon != null) {
                                Drawable drawable = icon.getDrawable();
                                if (drawable != null) {
                                    vTvIcon.setImageDrawable(drawable);
                                }
                            }

                            String callToAction = nativeAd.getCallToAction();
                            if (callToAction != null)
                                vTvInstall.setText(callToAction);

                            // The ad is attached only after the four asset views are registered
                            // above, so the NativeAdView already knows which views show the
                            // headline, body, icon and call to action.
                            nativeAdView2.setNativeAd(nativeAd);
                            // INVISIBLE hides the placeholder but keeps its layout space;
                            // removeAllViews keeps at most one ad in the container across repeated
                            // calls.
                            containerConstraintLayout.setVisibility(View.INVISIBLE);
                            adContainerView.removeAllViews();
                            adContainerView.addView(nativeAdView2);
                            adContainerView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = nativeAdView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
