/*
 * Shows the saved profiles in a one-column list and switches to the profile the user picks. Every
 * way out of the screen goes through showAdThenFinish: picking a profile while idle, confirming in
 * the DisconnectDialog through leaveAfterSwitch, or pressing back. That method shows the back ad
 * and finishes when the ad closes or fails, or at once when no ad is ready. Each onResume reloads
 * the profiles from PrivateDatabase and starts a job that waits for a small native ad. The
 * matching onPause cancels that job and frees the ad, so every resume starts clean.
 */
package com.fennonia.fast.proxy.tool.ui

import app.profile.list.ProfileAdapter
import app.ads.AdLoader
import app.ads.AdSpace
import app.ads.BaseAdController
import app.ads.NativeAdInflater
import android.annotation.SuppressLint
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AdWaiter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import base.BaseViewModel
import com.github.shadowsocks.database.PrivateDatabase
import com.fennonia.fast.proxy.tool.R
import databinding.SugarActivityToggleProfileBinding
import dialog.DisconnectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.BackClickListener
import java.io.IOException
import android.database.SQLException
import app.data.DataStore
import coil.imageLoader
import coil.request.ImageRequest
import com.github.shadowsocks.database.Profile
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.nativead.NativeAd
import timber.log.Timber

@SuppressLint("NotifyDataSetChanged")
class SugarToggleProfileActivity : BaseActivity<SugarActivityToggleProfileBinding, BaseViewModel>() {

    /**
     * The getter is renamed on the JVM because a private val named binding would otherwise compile
     * to a second getBinding() and clash with the override below; both return this one lazily
     * inflated instance.
     */
    @get:JvmName("getToggleBinding") private val binding: SugarActivityToggleProfileBinding by lazy {
        SugarActivityToggleProfileBinding.bind(layoutInflater.inflate(R.layout.sugar_activity_toggle_profile, null, false))
    }
    override fun getBinding(): SugarActivityToggleProfileBinding = binding

    init {
        BaseViewModel::class
    }

    /**
     * Read by the click handler to put off leaving while the confirm is open, and dismissed in
     * onDestroy.
     */
    @JvmField var dialog: DisconnectDialog? = null

    /**
     * Read by leaveAfterSwitch for the id to mark as selected; when it is null, the old selection
     * stays highlighted.
     */
    @JvmField var profileDao: Profile? = null
    override fun setupViews() {
        val background = binding.vIvBg
        val imageLoader = background.context.imageLoader
        val requestBuilder = ImageRequest.Builder(background.context)
        requestBuilder.data(R.drawable.sugar_act_bg)
        requestBuilder.target(background)
        // The background image loads asynchronously, so setupViews does not wait for it.
        imageLoader.enqueue(requestBuilder.build())
        binding.vIvBack.setOnClickListener(BackClickListener(this))
        binding.vRv.apply {
            layoutManager = GridLayoutManager(this@SugarToggleProfileActivity, 1)
            adapter = this@SugarToggleProfileActivity.adapter
        }

    }

    private val adapter by lazy {
        ProfileAdapter(this).apply {
            onItemClickListener = { profile ->
                // The switch itself: at once when idle (the list then closes), after
                // DisconnectDialog's confirm when connected (ToggleProfileConfirmAction).
                ToggleProfileLambda(this, this@SugarToggleProfileActivity).invoke(profile)
                // While the dialog asks, leaving waits for its confirm (leaveAfterSwitch).
                if (dialog?.isShowing != true) {
                // Only runs when no confirm dialog is showing, so the switch has already been
                // applied.
                selectedProfileId = profile.id
                notifyDataSetChanged()
                showAdThenFinish()
                }
            }
        }
    }

    /**
     * Each back press sends both a down and an up event with KEYCODE_BACK, so without this flag
     * the ad flow would start twice.
     */
    private var backPressed = false

    /**
     * After DisconnectDialog's confirm (ToggleProfileConfirmAction): the chosen profile is selected
     * and redrawn, then the screen leaves through the back ad.
     */
    fun leaveAfterSwitch() {
        profileDao?.let { adapter.selectedProfileId = it.id }
        adapter.notifyDataSetChanged()
        showAdThenFinish()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            // super is skipped for back, so the system never finishes the activity on its own;
            // only showAdThenFinish does.
            if (!backPressed) {
                backPressed = true
                showAdThenFinish()
            }
            return false
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Finishes at once when the space has no state or no ad request; otherwise the ad itself
     * decides when the screen closes.
     */
    private fun showAdThenFinish() {
        var spaceId = AdSpace.I_BACK_RESULT_PROFILES
        val adSpaceLoader =
            AdWaiter.getAdState(spaceId, true) ?: run {
                finish()
                return
            }
        val ad = adSpaceLoader.adRequest ?: run {
            finish()
            return
        }
        if (adSpaceLoader.persistent) {
            // Callbacks for a persistent ad are reported under I_SPARE instead of the back space.
            spaceId = AdSpace.I_SPARE
        }

        // Leave when not in the foreground; the ad is still shown
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            // finish() may run here and again in a callback; the ad is still shown on top.
            finish()
        }
        // The request is handed to builder.request and the state is reset before show, so the same
        // ad is not taken twice.
        adSpaceLoader.builder.request = ad
        adSpaceLoader.reset()
        val adUnitId = ad.adUnitId
        ad.setFullScreenContentCallback(object : BaseAdController(spaceId, adUnitId) {
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                finish()
            }
            override fun onAdDismissedFullScreenContent() {
                finish()
            }
        })
        ad.show(this)
    }

    override fun onPause() {
        super.onPause()
        loadJob?.cancel()
        loadJob = null
        // The ad is destroyed and the placeholder shown again, so the next onResume can populate a
        // fresh ad.
        nativeAd?.destroy()
        nativeAd = null
        binding.vSmallNativeAdContainer.removeAllViews()
        binding.vSmallNativeAdContainer.visibility = View.GONE
        binding.vIncludeSmallNativeAdPlaceholderLayout.vSmallNativeAdPlaceholderLayout.visibility = View.VISIBLE
    }

    private var loadJob: Job? = null
    private var nativeAd: NativeAd? = null
    override fun onResume() {
        super.onResume()
        // Falls back to an empty list when the profiles can't be read
        val profileList = try {
            try {
                PrivateDatabase.profileDao.list()
            } catch (exception: SQLiteCantOpenDatabaseException) {
                throw IOException(exception)
            } catch (exception: SQLException) {
                Timber.w(exception)
                null
            }
        } catch (exception: Exception) {
            null
        } ?: listOf()
        // Selection is restored from DataStore before the list is refilled, so the redraw
        // highlights the active profile.
        adapter.selectedProfileId = DataStore.getProfileId()
        adapter.profiles.clear()
        adapter.profiles.addAll(profileList)
        adapter.notifyDataSetChanged()
        AdLoader.checkAndLoadNext(AdSpace.N_PROFILES)
        // Polls every second after a 300 ms pause. For example, an ad that becomes ready at 2.5 s
        // is seen by the check at about 3.3 s. The loop breaks once a loader is seen, even if the
        // screen has left RESUMED by the time the main thread runs the block.
        loadJob = lifecycleScope.launch(Dispatchers.Default) {
            delay(300)
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                while (isActive) {
                    val adSpaceLoader =
                        AdWaiter.getAdState(AdSpace.N_PROFILES, false)
                    if (adSpaceLoader?.loader != null) {
                        withContext(Dispatchers.Main.immediate) {
                            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                val loadedAd = adSpaceLoader.loader.also {
                                    // Kept in nativeAd so onPause can destroy it.
                                    nativeAd = it
                                    adSpaceLoader.builder.loader = it
                                    adSpaceLoader.reset()
                                }
                                NativeAdInflater.populateNativeAd(
                                    layoutInflater,
                                    binding.vSmallNativeAdContainer,
                                    binding.vIncludeSmallNativeAdPlaceholderLayout.vSmallNativeAdPlaceholderLayout,
                                    loadedAd!!
                                )
                            }
                        }
                        break
                    }
                    delay(1000)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog still showing is dismissed so its window does not outlive the activity.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
