/*
 * Shows the privacy policy. The layout is inflated lazily into a binding whose root is a WebView,
 * and initView loads a fixed page into that view.
 */
package com.fennonia.fast.proxy.tool.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import base.BaseActivity;
import base.BaseViewModel;

import com.fennonia.fast.proxy.tool.R;

import databinding.SugarActivityPrivacyPolicyBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

public final class SugarPrivacyPolicyActivity extends BaseActivity<SugarActivityPrivacyPolicyBinding, BaseViewModel> {

    public final Lazy binding;

    public SugarPrivacyPolicyActivity() {

        // Runs on the first getBinding call, once the activity exists, because inflation needs the
        // activity's LayoutInflater.
        final class BindingInitializer extends Lambda implements Function0 {

            BindingInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {

                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.sugar_activity_privacy_policy, null, false);
                if (view == null)
                    throw new NullPointerException("rootView");

                // The cast assumes the layout's root element is a WebView. The same view is passed
                // twice because it is both the binding root and its webView field.
                WebView webView = (WebView) view;
                return new SugarActivityPrivacyPolicyBinding(webView, webView);
            }
        }
        Function0 initializer = new BindingInitializer();

        binding = LazyKt.lazy(initializer);
        Reflection.getOrCreateKotlinClass(BaseViewModel.class);
    }

    @Override
    public final void initListener() { }

    @Override
    public final void initView() {

        WebView webView = getBinding().webView;

        webView.loadUrl("https://www.policy-site.example/policy/");
    }

    @Override
    public final SugarActivityPrivacyPolicyBinding getBinding() {

        return (SugarActivityPrivacyPolicyBinding) binding.getValue();
    }
}
