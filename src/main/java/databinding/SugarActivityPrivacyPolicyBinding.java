/*
 * Holds the privacy policy screen's views for code that reaches them by field. getRoot hands back
 * the rootView given to the constructor, and webView is kept as a separate public reference;
 * nothing is looked up here.
 */
package databinding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of res/layout/sugar_activity_privacy_policy.xml: the root is the WebView itself. */
public final class SugarActivityPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final WebView rootView;
    @NonNull
    public final WebView webView;

    public SugarActivityPrivacyPolicyBinding(@NonNull WebView rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return rootView;
    }
}
