/*
 * Finds the profile list screen's views inside an already inflated root and wraps them, with the
 * small native ad placeholder wrapped in its own binding. The constructor is private, so bind is
 * the only way to build one. bind checks each required view in a fixed order and either returns a
 * complete binding or throws, naming the first view it could not find.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennonia.fast.proxy.tool.R;

/** Binding of res/layout/sugar_activity_toggle_profile.xml (the profile list). */
public final class SugarActivityToggleProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SugarLayoutSmallNativeAdPlaceholderBinding vIncludeSmallNativeAdPlaceholderLayout;
    @NonNull
    public final ImageView vIvBack;
    @NonNull
    public final ImageView vIvBg;
    @NonNull
    public final RecyclerView vRv;
    @NonNull
    public final FrameLayout vSmallNativeAdContainer;

    /**
     * Private so that every instance comes from bind, which only builds one after all five lookups
     * returned a view.
     */
    private SugarActivityToggleProfileBinding(@NonNull ConstraintLayout rootView,
            @NonNull SugarLayoutSmallNativeAdPlaceholderBinding vIncludeSmallNativeAdPlaceholderLayout,
            @NonNull ImageView vIvBack, @NonNull ImageView vIvBg, @NonNull RecyclerView vRv,
            @NonNull FrameLayout vSmallNativeAdContainer) {
        this.rootView = rootView;
        this.vIncludeSmallNativeAdPlaceholderLayout = vIncludeSmallNativeAdPlaceholderLayout;
        this.vIvBack = vIvBack;
        this.vIvBg = vIvBg;
        this.vRv = vRv;
        this.vSmallNativeAdContainer = vSmallNativeAdContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SugarActivityToggleProfileBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so when a lookup fails, the code after the
        // nested ifs still knows which view was missing.
        int id = R.id.vIncludeSmallNativeAdPlaceholderLayout;
        // findChildViewById searches the root's descendants, not the root itself. The placeholder
        // is taken as a plain View here and typed later by its own bind.
        View placeholder = ViewBindings.findChildViewById(rootView, id);
        if (placeholder != null) {
            id = R.id.vIvBack;
            ImageView vIvBack = ViewBindings.findChildViewById(rootView, id);
            if (vIvBack != null) {
                id = R.id.vIvBg;
                ImageView vIvBg = ViewBindings.findChildViewById(rootView, id);
                if (vIvBg != null) {
                    id = R.id.vRv;
                    RecyclerView vRv = ViewBindings.findChildViewById(rootView, id);
                    if (vRv != null) {
                        id = R.id.vSmallNativeAdContainer;
                        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            // The root is cast to ConstraintLayout, so a root of any other type
                            // fails with ClassCastException even when every child was found.
                            return new SugarActivityToggleProfileBinding((ConstraintLayout) rootView,
                                    SugarLayoutSmallNativeAdPlaceholderBinding.bind(placeholder),
                                    vIvBack, vIvBg, vRv, container);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. With vIvBg missing, id is R.id.vIvBg, and
        // getResourceName gives the full "<package>:id/vIvBg" form that ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
