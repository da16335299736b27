/*
 * A view binding for the main screen. inflate builds the layout with no parent, the private
 * constructor finds every view by id through find, and getRoot hands out the ConstraintLayout root
 * for whoever sets it as content, as BaseActivity does. All lookups happen once, at construction,
 * so a missing or wrongly typed view fails there instead of on first use. The small native ad
 * placeholder is held as a binding of its own rather than as a view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.fast.proxy.tool.R;

/**
 * Binding of res/layout/sugar_activity_main.xml: the connect button, the profile selector, the
 * time, the small native ad, the side menu (vClMenu over the dim vVForeground) and the first-run
 * guide.
 */
public final class SugarActivityMainBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; it is not looked up by id.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout vCLCenter;
    @NonNull
    public final ConstraintLayout vCLGuide;
    @NonNull
    public final ConstraintLayout vClMenu;
    @NonNull
    public final ConstraintLayout vClSelectProfiles;
    /**
     * A nested binding, not a view: its fields reach the placeholder layout's own views.
     */
    @NonNull
    public final SugarLayoutSmallNativeAdPlaceholderBinding vIncludeSmallNativeAdPlaceholderLayout;
    @NonNull
    public final ImageView vIvBg;
    @NonNull
    public final ImageView vIvCenterState;
    @NonNull
    public final ImageView vIvClose;
    @NonNull
    public final ImageView vIvConnectAnimator;
    @NonNull
    public final ImageView vIvFinger;
    @NonNull
    public final ImageView vIvGuideConnect;
    @NonNull
    public final ImageView vIvMenuNameLogo;
    @NonNull
    public final ImageView vIvMore;
    @NonNull
    public final ImageView vIvNameLogo;
    @NonNull
    public final ImageView vIvSelectProfiles;
    @NonNull
    public final FrameLayout vSmallNativeAdContainer;
    @NonNull
    public final TextView vTvConnect;
    @NonNull
    public final TextView vTvCurrentProfilesDistrict;
    @NonNull
    public final TextView vTvMenuPrivacyPolicy;
    @NonNull
    public final TextView vTvMenuRatingUs;
    @NonNull
    public final TextView vTvMenuShare;
    @NonNull
    public final TextView vTvMenuVersionName;
    @NonNull
    public final TextView vTvTime;
    @NonNull
    public final View vVBarrier;
    @NonNull
    public final View vVForeground;

    /**
     * Each find throws at once, so construction either yields a complete binding or throws.
     */
    private SugarActivityMainBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.vCLCenter = find(rootView, R.id.vCLCenter);
        this.vCLGuide = find(rootView, R.id.vCLGuide);
        this.vClMenu = find(rootView, R.id.vClMenu);
        this.vClSelectProfiles = find(rootView, R.id.vClSelectProfiles);
        // The include's id finds its root view, which the nested binding then binds; renaming the
        // include id in the XML breaks this lookup.
        this.vIncludeSmallNativeAdPlaceholderLayout = SugarLayoutSmallNativeAdPlaceholderBinding.bind(find(rootView, R.id.vIncludeSmallNativeAdPlaceholderLayout));
        // find's generic return is unchecked, so if a layout view's class does not match the
        // field's type, ClassCastException is thrown at the assignment, not inside find.
        this.vIvBg = find(rootView, R.id.vIvBg);
        this.vIvCenterState = find(rootView, R.id.vIvCenterState);
        this.vIvClose = find(rootView, R.id.vIvClose);
        this.vIvConnectAnimator = find(rootView, R.id.vIvConnectAnimator);
        this.vIvFinger = find(rootView, R.id.vIvFinger);
        this.vIvGuideConnect = find(rootView, R.id.vIvGuideConnect);
        this.vIvMenuNameLogo = find(rootView, R.id.vIvMenuNameLogo);
        this.vIvMore = find(rootView, R.id.vIvMore);
        this.vIvNameLogo = find(rootView, R.id.vIvNameLogo);
        this.vIvSelectProfiles = find(rootView, R.id.vIvSelectProfiles);
        this.vSmallNativeAdContainer = find(rootView, R.id.vSmallNativeAdContainer);
        this.vTvConnect = find(rootView, R.id.vTvConnect);
        this.vTvCurrentProfilesDistrict = find(rootView, R.id.vTvCurrentProfilesDistrict);
        this.vTvMenuPrivacyPolicy = find(rootView, R.id.vTvMenuPrivacyPolicy);
        this.vTvMenuRatingUs = find(rootView, R.id.vTvMenuRatingUs);
        this.vTvMenuShare = find(rootView, R.id.vTvMenuShare);
        this.vTvMenuVersionName = find(rootView, R.id.vTvMenuVersionName);
        this.vTvTime = find(rootView, R.id.vTvTime);
        this.vVBarrier = find(rootView, R.id.vVBarrier);
        this.vVForeground = find(rootView, R.id.vVForeground);
    }

    /** Looks a required view up, naming it when it is missing. */
    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches rootView's descendants and does not match rootView itself.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the full name, in the form package:id/vTvTime, so the message
            // names the exact view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root instance on every call.
        return rootView;
    }

    @NonNull
    public static SugarActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view comes back unattached, and the cast
        // needs the layout's root element to be a ConstraintLayout.
        View root = inflater.inflate(R.layout.sugar_activity_main, null, false);
        return new SugarActivityMainBinding((ConstraintLayout) root);
    }
}
