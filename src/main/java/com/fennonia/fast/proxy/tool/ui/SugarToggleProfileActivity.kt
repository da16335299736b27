package com.fennonia.fast.proxy.tool.ui

import app.profile.list.ProfileAdapter
import ads.AdLoader
import app.ads.AdSpace
import app.ads.BaseAdController
import app.ads.NativeAdInflater
import android.annotation.SuppressLint
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.o_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import base.BaseViewModel
import com.github.shadowsocks.database.PrivateDatabase
import com.fennonia.fast.proxy.tool.R
import databinding.SugarActivityToggleProfileBinding
import dialogs.DisconnectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.BackClickListener
import java.io.IOException
import java.sql.SQLException

@SuppressLint("NotifyDataSetChanged")
class SugarToggleProfileActivity : BaseActivity<SugarActivityToggleProfileBinding, BaseViewModel>() {

    /**
     * Inflated without a parent and created lazily, so the view tree exists only once binding is
     * first used.
     */
    override val binding: SugarActivityToggleProfileBinding by lazy {
        SugarActivityToggleProfileBinding.bind(layoutInflater.inflate(R.layout.sugar_activity_toggle_profile, null, false))
    }

    init {
        BaseViewModel::class
    }

    private var dialog: DisconnectDialog? = null

    private var profileDao: com.github.shadowsocks.database.e_2? = null
    override fun setupViews() {
        val background = binding.vIvBg
        val imageLoader = b4.a_2.e(background.context)
        val requestBuilder = w2.f_2.a_2(background.context)
        requestBuilder.c = R.drawable.sugar_act_bg
        requestBuilder.b(background)
        imageLoader.a(requestBuilder.a())
        binding.vIvBack.setOnClickListener(BackClickListener(this))
        binding.vRv.apply {
            // A span count of 1 makes the grid a single column of profiles.
            layoutManager = GridLayoutManager(this@SugarToggleProfileActivity, 1)
            adapter = this@SugarToggleProfileActivity.adapter
        }

    }

    private val adapter by lazy {
        ProfileAdapter(this).apply {
            // The clicked profile is selected and redrawn before the ad flow can finish the
            // screen.
            onItemClickListener = { profile ->
                selectedProfileId = profile.id
                notifyDataSetChanged()
                showAdThenFinish()
            }
        }
    }

    private var backPressed = false
    /**
     * Back sends both key down and key up; the flag lets only the first start the ad flow, and
     * returning false without super skips default back handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressed) {
                backPressed = true
                showAdThenFinish()
            }
            return false
        }
        return super.dispatchKeyEvent(event)
    }

    private fun showAdThenFinish() {
        var spaceId = AdSpace.I_BACK_RESULT_PROFILES
        // With no loader or no ready interstitial, the screen closes at once.
        val adSpaceLoader =
            o_2.h(spaceId, true) ?: run {
                finish()
                return
            }
        val ad = adSpaceLoader.interstitialAd ?: run {
            finish()
            return
        }
        // A spare-filled slot is reported under I_SPARE instead.
        if (adSpaceLoader.spare) {
            spaceId = AdSpace.I_SPARE
        }

        // Leave when not in the foreground; the ad is still shown
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            finish()
        }
        // The ad is kept in adHolder before the loader is reset.
        adSpaceLoader.adHolder.interstitialAd = ad
        adSpaceLoader.reset()
        val adUnitId = ad.a()
        // Load failure and completion both end the screen.
        ad.d(object : BaseAdController(spaceId, adUnitId) {
            override fun onLoadFaild(error: g5.a_2) {
                finish()
            }
            override fun didFinish() {
                finish()
            }
        })
        ad.g(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops polling and releases the native ad; the placeholder shows until onResume polls
        // again.
        loadJob?.cancel()
        loadJob = null
        nativeAd?.a()
        nativeAd = null
        binding.vSmallNativeAdContainer.removeAllViews()
        binding.vSmallNativeAdContainer.visibility = View.GONE
        binding.vIncludeSmallNativeAdPlaceholderLayout.vSmallNativeAdPlaceholderLayout.visibility = View.VISIBLE
    }

    private var loadJob: Job? = null
    private var nativeAd: u5.b_2? = null
    override fun onResume() {
        super.onResume()
        // Falls back to an empty list when the profiles can't be read
        val profileList = try {
            try {
                PrivateDatabase.profileDao.list()
            } catch (exception: SQLiteCantOpenDatabaseException) {
                // Wrapped so the outer catch swallows it without a report; only SQLException
                // reaches wc.a_2.a.k.
                throw IOException(exception)
            } catch (exception: SQLException) {
                wc.a_2.a.k(exception)
                null
            }
        } catch (exception: Exception) {
            null
        } ?: listOf()
        adapter.selectedProfileId = n4.a_2.e()
        adapter.profiles.clear()
        adapter.profiles.addAll(profileList)
        adapter.notifyDataSetChanged()
        AdLoader.beginLoadAdSpace(AdSpace.N_PROFILES)
        // First check after 300 ms, then every 1000 ms (about 0.3 s, 1.3 s, 2.3 s) until a native
        // ad appears; onPause cancels the job.
        loadJob = lifecycleScope.launch(Dispatchers.Default) {
            delay(300)
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                while (isActive) {
                    val adSpaceLoader =
                        o_2.h(AdSpace.N_PROFILES, false)
                    if (adSpaceLoader?.nativeAd != null) {
                        withContext(Dispatchers.Main.immediate) {
                            // Checked again on the main thread, as the state may change after the
                            // background check; the loop still stops after the first ad.
                            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                val loadedAd = adSpaceLoader.nativeAd.also {
                                    nativeAd = it
                                    adSpaceLoader.adHolder.nativeAd = it
                                    // Reset only after the ad is kept in nativeAd and adHolder.
                                    adSpaceLoader.reset()
                                }
                                NativeAdInflater.inflate(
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
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
