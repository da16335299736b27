/*
 * Holds the connect result screen's views in public final fields, each passed in by the caller.
 * The big native ad placeholder comes as its own nested ResultPlaceholderBinding rather than as a
 * bare view. Nothing is checked here, so the NonNull annotations rely on the caller having found
 * every view.
 */
package ra;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of res/layout/sugar_activity_connect_result.xml. Built by SugarConnectResultActivity,
 * which looks each view up itself.
 */
public final class ResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout vBigNativeAdContainer;
    /**
     * A nested binding, not a view: its own fields reach the placeholder's inner parts.
     */
    @NonNull
    public final ResultPlaceholderBinding vIncludeBigNativeAdPlaceholderLayout;
    @NonNull
    public final ImageView vIvBack;
    @NonNull
    public final ImageView vIvBg;
    @NonNull
    public final ImageView vIvConnectState;
    @NonNull
    public final TextView vTvResultTitle;

    public ResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout vBigNativeAdContainer,
            @NonNull ResultPlaceholderBinding vIncludeBigNativeAdPlaceholderLayout, @NonNull ImageView vIvBack,
            @NonNull ImageView vIvBg, @NonNull ImageView vIvConnectState, @NonNull TextView vTvResultTitle) {
        this.rootView = rootView;
        this.vBigNativeAdContainer = vBigNativeAdContainer;
        this.vIncludeBigNativeAdPlaceholderLayout = vIncludeBigNativeAdPlaceholderLayout;
        this.vIvBack = vIvBack;
        this.vIvBg = vIvBg;
        this.vIvConnectState = vIvConnectState;
        this.vTvResultTitle = vTvResultTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
