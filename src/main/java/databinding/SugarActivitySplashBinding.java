/*
 * Carries the splash layout's views. The caller supplies all of them through the constructor, and
 * they are kept in public final fields with no null checks. IndexedRunnable's case 4 drives
 * vProgressBar and vTvProgress from a 0 to 100 animation. getRoot narrows its return type to
 * ConstraintLayout, so callers need no cast.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/sugar_activity_splash.xml (the splash binds it itself). */
public final class SugarActivitySplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView vIvBg;
    public final ImageView vIvNameLogo;
    public final ProgressBar vProgressBar;
    public final TextView vTvProgress;

    public SugarActivitySplashBinding(ConstraintLayout rootView, ImageView vIvBg, ImageView vIvNameLogo,
                                      ProgressBar vProgressBar, TextView vTvProgress) {
        this.rootView = rootView;
        this.vIvBg = vIvBg;
        this.vIvNameLogo = vIvNameLogo;
        this.vProgressBar = vProgressBar;
        this.vTvProgress = vTvProgress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
