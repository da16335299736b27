/*
 * Wraps the small native ad placeholder layout, whose root is its only bound view. bind casts the
 * given view to ConstraintLayout, and the constructor stores it three times. So getRoot,
 * vClSmallNativeAdPlaceholderLayout and vSmallNativeAdPlaceholderLayout are one object, and a
 * visibility change made through one is seen through all.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of res/layout/sugar_layout_small_native_ad_placeholder.xml, the grey placeholder shown
 * until a small native ad is loaded. Its root is read under two names.
 */
public final class SugarLayoutSmallNativeAdPlaceholderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout vClSmallNativeAdPlaceholderLayout;
    @NonNull
    public final ConstraintLayout vSmallNativeAdPlaceholderLayout;

    private SugarLayoutSmallNativeAdPlaceholderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.vClSmallNativeAdPlaceholderLayout = rootView;
        this.vSmallNativeAdPlaceholderLayout = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SugarLayoutSmallNativeAdPlaceholderBinding bind(@NonNull View rootView) {
        // Without this check, a null would pass the cast and produce a binding holding null; here
        // it throws NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SugarLayoutSmallNativeAdPlaceholderBinding((ConstraintLayout) rootView);
    }
}
