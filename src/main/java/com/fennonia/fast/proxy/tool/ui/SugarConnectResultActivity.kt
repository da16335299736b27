/*
 * Shows the screen that follows a connect or disconnect, with the state icon and title picked from
 * an intent extra, and places a large native ad once one is ready. The Launcher builds the intent,
 * and initViews reads the extra and wires the back button. onResume starts a coroutine that polls
 * for the result native ad and swaps it in on the main thread in place of the placeholder; onPause
 * cancels that poll, destroys the ad and brings the placeholder back. The back button and the back
 * key both go through showBackAdThenExit, which shows a ready full-screen ad and finishes
 * afterwards, or finishes at once.
 */
package com.fennonia.fast.proxy.tool.ui

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AdWaiter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import coil.load
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.imageview.ShapeableImageView
import com.fennonia.fast.proxy.tool.R
import app.ads.AdSpace
import app.ads.BaseAdController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.BaseActivity
import ma.ResultViewModel
import ra.ResultBinding
import ra.ResultPlaceholderBinding

class SugarConnectResultActivity : BaseActivity<ResultBinding, ResultViewModel>() {

    /**
     * Entry points that differ only in the mode string put under EXTRA_RESULT_MODEL, which
     * initViews matches against the two RESULT_MODEL constants.
     */
    object Launcher {
        @JvmStatic
        fun startConnected(context: SugarMainActivity) {
            Intent(context, SugarConnectResultActivity::class.java).apply {
                putExtra(EXTRA_RESULT_MODEL, RESULT_MODEL_CONNECTED)
            }.also {
                context.startActivity(it)
            }
        }
        @JvmStatic
        fun startDisconnected(context: SugarMainActivity) {
            Intent(context, SugarConnectResultActivity::class.java).apply {
                putExtra(EXTRA_RESULT_MODEL, RESULT_MODEL_DISCONNECTED)
            }.also {
                context.startActivity(it)
            }
        }
    }

    companion object {
        const val EXTRA_RESULT_MODEL = "EXTRA_RESULT_MODEL"

        const val RESULT_MODEL_CONNECTED = "CONNECTED"
        const val RESULT_MODEL_DISCONNECTED = "DISCONNECTED"

        const val DEFAULT_STATE: Int = 0
    }

    /**
     * Lazy, so the layout is inflated on the first getBinding call and every later call returns
     * that same instance.
     */
    private val bindingLazy = lazy { inflateBinding() }

    override fun getBinding(): ResultBinding {
        return bindingLazy.value
    }

    /**
     * Empty until initViews runs; a missing or unknown extra matches neither branch below, so the
     * icon and title stay as the layout defines them.
     */
    private var resultModel: String = ""
    override fun initViews() {
        resultModel = intent?.getStringExtra(EXTRA_RESULT_MODEL).orEmpty()

        getBinding().vIvBg.loadImageResource(R.drawable.sugar_act_bg)

        getBinding().vIvBack.setOnClickListener {
            showBackAdThenExit()
        }

        when (resultModel) {
            RESULT_MODEL_CONNECTED -> {
                showConnectState(
                    R.drawable.sugar_result_connect_state_connected,
                    R.string.sugar_result_connection_successful
                )
            }
            RESULT_MODEL_DISCONNECTED -> {
                showConnectState(
                    R.drawable.sugar_result_connect_state_not_connected,
                    R.string.sugar_result_disconnection_now
                )
            }
        }
    }

    /**
     * Loads the drawable through Coil's ImageView extension rather than setting it directly.
     */
    private fun ImageView.loadImageResource(@DrawableRes resId: Int) {
        load(resId)
    }

    private fun showConnectState(@DrawableRes icon: Int, @StringRes title: Int) {
        getBinding().vIvConnectState.loadImageResource(icon)
        getBinding().vTvResultTitle.text = getString(title)
    }

    /**
     * Ends the screen, first trying to show a full-screen ad from the back-result slot; with no
     * ready request it finishes right away.
     */
    private fun showBackAdThenExit() {
        var spare = AdSpace.I_BACK_RESULT_PROFILES
        val adState = AdWaiter.getAdState(spare, true)
        if (adState?.adRequest != null) {
            val adRequest = adState.adRequest!!
            // A persistent state gives the callback controller the I_SPARE slot instead of the
            // back-result slot.
            if (adState.persistent) {
                spare = AdSpace.I_SPARE
            }
            // If the activity is no longer in front, it finishes without showing the ad, so the ad
            // is not shown over another screen.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                finish()
                return
            }
            // The request was captured in a local before reset, so it can still be handed to the
            // builder and shown after the state is cleared.
            adState.builder.request = adRequest
            adState.reset()
            // Dismissal and a failed show both call finish, so with either outcome the user leaves
            // the screen.
            adRequest.fullScreenContentCallback = object : BaseAdController(spare, adRequest.adUnitId) {
                override fun onAdDismissedFullScreenContent() {
                    finish()
                }
                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    finish()
                }
            }
            adRequest.show(this)
        } else {
            finish()
        }
    }

    // Inflates the layout and binds its required views, failing on any missing one
    private fun inflateBinding(): ResultBinding {
        val view = layoutInflater.inflate(R.layout.sugar_activity_connect_result, null, false)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.vBigNativeAdContainer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vBigNativeAdContainer))
        val placeholderRoot = ViewBindings.findChildViewById<View>(view, R.id.vIncludeBigNativeAdPlaceholderLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vIncludeBigNativeAdPlaceholderLayout))
        // The placeholder root is passed twice, as the nested binding's root and as its field of
        // the same id.
        val placeholderLayout = placeholderRoot as ConstraintLayout
        val placeholderBody = ViewBindings.findChildViewById<View>(placeholderRoot, R.id.vPlaceholderBody)
            ?: throw NullPointerException("Missing required view with ID: " + placeholderRoot.resources.getResourceName(R.id.vPlaceholderBody))
        val placeholderHeadline = ViewBindings.findChildViewById<View>(placeholderRoot, R.id.vPlaceholderHeadline)
            ?: throw NullPointerException("Missing required view with ID: " + placeholderRoot.resources.getResourceName(R.id.vPlaceholderHeadline))
        val placeholderIcon = ViewBindings.findChildViewById<View>(placeholderRoot, R.id.vPlaceholderIcon)
            ?: throw NullPointerException("Missing required view with ID: " + placeholderRoot.resources.getResourceName(R.id.vPlaceholderIcon))
        val placeholderInstall = ViewBindings.findChildViewById<View>(placeholderRoot, R.id.vPlaceholderInstall)
            ?: throw NullPointerException("Missing required view with ID: " + placeholderRoot.resources.getResourceName(R.id.vPlaceholderInstall))
        val placeholderMedia = ViewBindings.findChildViewById<View>(placeholderRoot, R.id.vPlaceholderMedia)
            ?: throw NullPointerException("Missing required view with ID: " + placeholderRoot.resources.getResourceName(R.id.vPlaceholderMedia))
        val placeholderBinding = ResultPlaceholderBinding(
            placeholderLayout, placeholderLayout, placeholderBody, placeholderHeadline,
            placeholderIcon, placeholderInstall, placeholderMedia
        )
        val back = ViewBindings.findChildViewById<ImageView>(view, R.id.vIvBack)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vIvBack))
        val background = ViewBindings.findChildViewById<ImageView>(view, R.id.vIvBg)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vIvBg))
        val connectState = ViewBindings.findChildViewById<ImageView>(view, R.id.vIvConnectState)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vIvConnectState))
        val resultTitle = ViewBindings.findChildViewById<TextView>(view, R.id.vTvResultTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vTvResultTitle))
        return ResultBinding(
            view as ConstraintLayout, container, placeholderBinding,
            back, background, connectState, resultTitle
        )
    }

    /**
     * Held so onPause can destroy the ad that onResume placed.
     */
    private var nativeAd: NativeAd? = null
    private var resumeJob: Job? = null
    /**
     * Set on the first back key event so that later back events do not start a second ad or exit.
     */
    private var exitRequested = false

    /**
     * Each step undoes what onResume did: the poll stops first, so it cannot place a new ad after
     * this one is destroyed and the container cleared.
     */
    override fun onPause() {
        super.onPause()

        resumeJob?.cancel()
        resumeJob = null

        nativeAd?.destroy()
        nativeAd = null

        getBinding().vBigNativeAdContainer.removeAllViews()
        getBinding().vBigNativeAdContainer.visibility = View.GONE
        getBinding().vIncludeBigNativeAdPlaceholderLayout.vIncludeBigNativeAdPlaceholderLayout.visibility = View.VISIBLE
    }

    /**
     * A new poll starts on every resume, and onPause cancels it.
     */
    override fun onResume() {
        super.onResume()

        resumeJob = lifecycleScope.launch(Dispatchers.Default) {
            // Waits briefly, then gives up if the activity has already left the resumed state.
            delay(300L)
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@launch
            }

            // Poll until a native ad for the result screen is available
            while (isActive) {
                // Checked once per second. For example, with an ad ready 2.5 s after resume, the
                // checks run at about 0.3, 1.3, 2.3 and 3.3 s, and the ad appears at the 3.3 s
                // check.
                val adState = AdWaiter.getAdState(AdSpace.N_RESULT, false)
                if (adState?.loader != null) {
                    // View work must happen on the main thread. The state is checked again because
                    // the activity may pause between the poll and this dispatch.
                    withContext(Dispatchers.Main.immediate) {
                        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                            // This only leaves withContext, so the break below still ends the
                            // loop; no ad is shown until the next onResume starts a new poll.
                            return@withContext
                        }

                        val loader = adState.loader
                        this@SugarConnectResultActivity.nativeAd = loader
                        // The loader is taken from the shared state and put back on its builder,
                        // the same order used for the full-screen request.
                        adState.reset()
                        adState.builder.loader = loader

                        val containerView = getBinding().vBigNativeAdContainer
                        val placeholderView = getBinding().vIncludeBigNativeAdPlaceholderLayout.vIncludeBigNativeAdPlaceholderLayout

                        // Not null here, since the loop only enters this block when the loader was
                        // non-null.
                        val ad = loader!!
                        val view = layoutInflater.inflate(R.layout.sugar_ad_native_big_template, null, false)
                        val mediaView = ViewBindings.findChildViewById<MediaView>(view, R.id.vMedia)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vMedia))
                        val nativeAdView = view as NativeAdView
                        // The result is not kept; the call only makes a template without this view
                        // fail early.
                        ViewBindings.findChildViewById<TextView>(view, R.id.vTvAd)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vTvAd))
                        val bodyView = ViewBindings.findChildViewById<TextView>(view, R.id.vTvBody)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vTvBody))
                        val headlineView = ViewBindings.findChildViewById<TextView>(view, R.id.vTvHeadline)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vTvHeadline))
                        val iconView = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.vTvIcon)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vTvIcon))
                        val installView = ViewBindings.findChildViewById<TextView>(view, R.id.vTvInstall)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vTvInstall))

                        // The asset views are registered before setNativeAd so the SDK can tie
                        // clicks and impressions to them.
                        nativeAdView.headlineView = headlineView
                        nativeAdView.bodyView = bodyView
                        nativeAdView.iconView = iconView
                        nativeAdView.mediaView = mediaView
                        nativeAdView.callToActionView = installView

                        // Each asset is optional; a null one leaves the template's default content
                        // in its view.
                        ad.mediaContent?.let {
                            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                            mediaView.setMediaContent(it)
                        }
                        ad.body?.let { bodyView.text = it }
                        ad.headline?.let { headlineView.text = it }
                        ad.icon?.drawable?.let { iconView.setImageDrawable(it) }
                        ad.callToAction?.let { installView.text = it }

                        nativeAdView.setNativeAd(ad)

                        // Invisible rather than gone, so the placeholder keeps its space in the
                        // layout.
                        placeholderView.visibility = View.INVISIBLE

                        // Cleared first so that the container holds one ad view only.
                        containerView.removeAllViews()
                        containerView.addView(nativeAdView)
                        containerView.visibility = View.VISIBLE
                    }
                    break
                }
                // Cancelling the job during this delay ends the loop.
                delay(1000L)
            }
        }
    }

    /**
     * Both the down and up events of the back key match, and the flag lets only the first one
     * trigger the exit. The event is not passed to super, so the default back handling does not
     * run here and the activity closes only through finish.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitRequested) {
                exitRequested = true
                showBackAdThenExit()
            }
            false
        } else {
            super.dispatchKeyEvent(event)
        }
    }
}
