/*
 * Holds the big native ad placeholder's views: the root returned by getRoot, a separate
 * ConstraintLayout field, and five plain View references for the body, headline, icon, install and
 * media shapes. The constructor only stores what the caller found. Whether
 * vIncludeBigNativeAdPlaceholderLayout is the same object as rootView depends on that caller.
 */
package ra;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of res/layout/sugar_layout_big_native_ad_placeholder.xml, the placeholder shown on the
 * result screen until a big native ad is loaded. Built by SugarConnectResultActivity.
 */
public final class ResultPlaceholderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout vIncludeBigNativeAdPlaceholderLayout;
    /**
     * The five parts are typed as View, so only View methods such as visibility and background are
     * reachable without a cast.
     */
    @NonNull
    public final View vPlaceholderBody;
    @NonNull
    public final View vPlaceholderHeadline;
    @NonNull
    public final View vPlaceholderIcon;
    @NonNull
    public final View vPlaceholderInstall;
    @NonNull
    public final View vPlaceholderMedia;

    public ResultPlaceholderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout vIncludeBigNativeAdPlaceholderLayout, @NonNull View vPlaceholderBody,
            @NonNull View vPlaceholderHeadline, @NonNull View vPlaceholderIcon,
            @NonNull View vPlaceholderInstall, @NonNull View vPlaceholderMedia) {
        this.rootView = rootView;
        this.vIncludeBigNativeAdPlaceholderLayout = vIncludeBigNativeAdPlaceholderLayout;
        this.vPlaceholderBody = vPlaceholderBody;
        this.vPlaceholderHeadline = vPlaceholderHeadline;
        this.vPlaceholderIcon = vPlaceholderIcon;
        this.vPlaceholderInstall = vPlaceholderInstall;
        this.vPlaceholderMedia = vPlaceholderMedia;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
