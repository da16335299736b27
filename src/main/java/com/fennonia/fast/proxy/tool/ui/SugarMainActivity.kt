/*
 * Drives the main VPN screen: a centre connect button whose look follows the service state, a side
 * menu, a first-run guide and a small native ad. onServiceConnected, onStateChanged and
 * onServiceDisconnected all feed handleStateChange. It stores the state in
 * SugarApp.connectionState and, after a user-started connect, reloads ads and waits for an
 * interstitial; updateConnectState maps a state to button visuals, the spin animation and the
 * AppScope session timer. A connect runs onConnectClick, then the system VPN permission if needed,
 * then startConnect. A disconnect comes from DisconnectDialog or a profile-change event into
 * startDisconnect. isTransitioning, connectJob and disconnectJob are shared with onPause and
 * onResume, which roll back an unfinished transition when the screen leaves the foreground.
 */
package com.fennonia.fast.proxy.tool.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.graphics.Outline
import android.os.RemoteException
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import coil.imageLoader
import coil.request.ImageRequest
import com.github.shadowsocks.database.PrivateDatabase
import com.fennonia.fast.proxy.tool.SugarApp
import com.fennonia.fast.proxy.tool.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import android.database.SQLException
import app.ads.AdConfig
import app.ads.AdLoader
import app.ads.AdRegistry
import app.ads.AdSpace
import app.ads.AdState
import app.ads.NativeAdInflater
import base.BaseActivity
import base.MainViewModel
import databinding.SugarActivityMainBinding
import dialog.DismissOrAnimateClickListener
import dialog.FiveStarOrProfilesClickListener
import dialog.FourStarOrVpnClickListener
import dialog.RateOnStoreOrAnimateClickListener
import dialog.DisconnectDialog
import event.SugarAutoConnectVEvent
import event.SugarToggleProfileEvent
import app.service.ServiceState as h_2
import launcher.StartServiceResultCallback
import listener.GuideCloseClickListener
import listener.GuideConnectClickListener
import listener.InterceptClickListener
import listener.PrivacyPolicyClickListener
import listener.RatingUsClickListener
import prefs.KeyValueStore
import runnables.IndexedRunnable
import share.ShareClickListener
import app.core.AppScope
import util.showToast
import android.net.VpnService
import androidx.appcompat.content.res.AppCompatResources
import app.ads.BaseAdController
import app.base.AppCore
import app.data.DataStore
import app.data.PublicStore
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.nativead.NativeAd
import connection.ServiceBinder
import connection.TrafficStats
import connection.VpnConnection
import contracts.ResultContract
import datastore.OnDataStoreChangeListener
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Acts as the VpnConnection.Callback for serviceConnection, and as a PublicStore listener so it
 * can rebind when the service mode changes.
 */
class SugarMainActivity : BaseActivity<SugarActivityMainBinding, MainViewModel>(), VpnConnection.Callback, OnDataStoreChangeListener
{
    // Inflated on first access; getBinding hands out this same instance, so every caller works on
    // the same views.
    override val mVB: SugarActivityMainBinding by lazy { inflateBinding() }
    override fun getBinding(): SugarActivityMainBinding = mVB

    // After the system VPN permission screen, connect only once the activity is resumed again
    private val mVPNIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        lifecycleScope.launch()
        {
            this@SugarMainActivity.withResumed()
            {
                // A new launch is needed because the withResumed block is not a suspending
                // context; the SupervisorJob and empty handler keep an exception from startConnect
                // from reaching the lifecycle scope.
                lifecycleScope.launch(Dispatchers.Main.immediate + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
                {
                    // Any result other than RESULT_OK, such as a denial or back press, only shows
                    // a toast; no state was changed before the permission screen, so nothing needs
                    // undoing.
                    if (result.resultCode == Activity.RESULT_OK)
                    {
                        startConnect()
                    }
                    else
                    {
                        showToast("Please grant permission")
                    }
                }
            }
        }
    }
    // startConnect launches this with null input; the outcome goes to StartServiceResultCallback.
    private val vpnPermissionLauncher = registerForActivityResult(ResultContract(), StartServiceResultCallback())
    // Bound in initData, rebound in onBinderDied and on a serviceMode change, and unbound in
    // onDestroy.
    private val serviceConnection = VpnConnection()
    // Spins vIvConnectAnimator during Connecting and Stopping; cancelled once the state settles or
    // a disconnect is rolled back.
    private var rotateAnimator: ObjectAnimator? = null
    private var pendingAlpha: Float = 0f
    private var hasPendingState: Boolean = false
    // Set by startConnect and startDisconnect, cleared in onResume and by onPause rollbacks.
    // handleStateChange runs the post-connect ad flow only while it is true, so a Connected state
    // read from a fresh bind does not trigger that flow.
    @JvmField var isTransitioning: Boolean = false
    private var dialog: DisconnectDialog? = null
    // While set, onPause treats the connection as unfinished: it cancels the job, stops the
    // service and shows Idle.
    @JvmField var connectJob: Job? = null
    // While set, onPause cancels the disconnect and restores the connected look, leaving the
    // service running.
    @JvmField var disconnectJob: Job? = null
    // The native-ad polling loop from onResume; cancelled in onPause so it cannot show an ad on a
    // paused screen.
    private var resumeJob: Job? = null
    // Destroyed and cleared in onPause, so each resume polls for and shows a new ad.
    private var nativeAd: NativeAd? = null
    // The finger pulse of the first-run guide; paused and resumed with the activity and cancelled
    // by hideGuide.
    private var guideAnimatorSet: AnimatorSet? = null

    // Kept as one instance so it can be attached to AppScope.onTimeUpdate again on each connect or
    // resume.
    private val timeUpdater = TimeTextUpdater()
    inner class TimeTextUpdater : (String) -> Unit
    {
        override fun invoke(text: String)
        {
            // Writes each text the AppScope timer produces into vTvTime; attached only while the
            // state is Connected or Stopping.
            mVB.vTvTime.setText(text)
        }
    }

    override fun initData() {
        // The @Subscribe methods below get SugarAutoConnectVEvent and SugarToggleProfileEvent
        // (the latter while the profile list is on top); unregistered in onDestroy.
        EventBus.getDefault().register(this)
        // Starts the binding; from then on the service reports through onServiceConnected,
        // onStateChanged and onServiceDisconnected.
        serviceConnection.connect(this, this)
        DataStore.publicStore.listeners.add(this)
        val profileId = DataStore.getProfileId()
        // A database that cannot be opened is rethrown as IOException. Any other SQLException is
        // logged and treated as no profile, so the label keeps its layout text.
        val profile = try
        {
            PrivateDatabase.profileDao.getProfile(profileId)
        }
        catch (e: SQLiteCantOpenDatabaseException)
        {
            throw IOException(e)
        }
        catch (e: SQLException)
        {
            Timber.w(e)
            null
        }
        if (profile != null)
        {
            mVB.vTvCurrentProfilesDistrict.setText(profile.name)
        }
    }

    override fun initView() {
        loadIcon(mVB.vIvNameLogo, R.drawable.sugar_splash_name_logo)

        loadIcon(mVB.vIvCenterState, R.drawable.sugar_center_connect_state_not_connected)
        loadIcon(mVB.vIvSelectProfiles, R.drawable.sugar_ic_select_profiles_btn)
        loadIcon(mVB.vIvBg, R.drawable.sugar_act_bg)

        loadIcon(mVB.vIvMore, R.drawable.sugar_more_btn_bg)
        loadIcon(mVB.vIvMenuNameLogo, R.drawable.sugar_splash_name_logo)

        mVB.vIvBg.clipToOutline = true
        mVB.vTvMenuVersionName.setText("v3.0.0")

        // Posting queues the runnable on the view's handler, so it runs after the current layout
        // pass rather than during initView.
        mVB.vIvBg.post(IndexedRunnable(6, this))
        mVB.vCLCenter.setOnClickListener(FourStarOrVpnClickListener(1, this))
        mVB.vClSelectProfiles.setOnClickListener(FiveStarOrProfilesClickListener(1, this))
        mVB.vIvMore.setOnClickListener(DismissOrAnimateClickListener(1, this))
        mVB.vVForeground.setOnClickListener(RateOnStoreOrAnimateClickListener(1, this))
        // vVBarrier is made visible by updateConnectButton only during Connecting and Stopping.
        mVB.vVBarrier.setOnClickListener(InterceptClickListener())
        mVB.vIvBg.setOnClickListener(InterceptClickListener())
        mVB.vTvMenuRatingUs.setOnClickListener(RatingUsClickListener(this))
        mVB.vTvMenuShare.setOnClickListener(ShareClickListener(this))
        mVB.vTvMenuPrivacyPolicy.setOnClickListener(PrivacyPolicyClickListener(this))
        // Draws the last known state before the service has bound; onServiceConnected then reports
        // the service's actual state.
        updateConnectState(SugarApp.connectionState)
        val connectHelper = KeyValueStore.getInstance()
        val guideKey = "show_guide_v_connect"
        // The flag is written before the guide is shown, so it appears on one launch only, even if
        // the user leaves without closing it.
        if (!connectHelper.hasFlag(guideKey))
        {
            KeyValueStore.getInstance().setFlag(guideKey)
            mVB.vCLGuide.setVisibility(View.VISIBLE)
            mVB.vCLGuide.setOnClickListener(InterceptClickListener())
            loadIcon(mVB.vIvGuideConnect, R.drawable.sugar_guide_connect)
            mVB.vIvGuideConnect.setOnClickListener(GuideConnectClickListener(this))
            loadIcon(mVB.vIvFinger, R.drawable.sugar_guide_finger)
            mVB.vIvClose.setOnClickListener(GuideCloseClickListener(this))
            // Each child scales 1 → 0.7 → 1 over the set's 1000 ms and repeats forever; the set's
            // duration and interpolator apply to both children.
            val animSet = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(mVB.vIvFinger, View.SCALE_X, 1f, 0.7f, 1f)
            scaleX.setRepeatCount(ObjectAnimator.INFINITE)
            val scaleY = ObjectAnimator.ofFloat(mVB.vIvFinger, View.SCALE_Y, 1f, 0.7f, 1f)
            scaleY.setRepeatCount(ObjectAnimator.INFINITE)
            animSet.setInterpolator(LinearInterpolator())
            animSet.setDuration(1000)
            animSet.playTogether(scaleX, scaleY)
            guideAnimatorSet = animSet

            // onPause pauses this animation and onResume resumes it.
            guideAnimatorSet?.start()
        }
    }

    private fun loadIcon(imageView: ImageView, resId: Int)
    {
        val imageLoader = imageView.getContext().imageLoader
        val request = ImageRequest.Builder(imageView.getContext())
            .data(resId)
            .target(imageView)
            .build()

        // Coil loads the resource off the main thread and sets it on the view later, so the image
        // may appear a moment after initView returns.
        imageLoader.enqueue(request)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSugarAutoConnectVEvent(event: SugarAutoConnectVEvent)
    {
        // Redraws from SugarApp.connectionState, not from anything carried in the event.
        updateConnectState(SugarApp.connectionState)
        return
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSugarToggleProfileEvent(event: SugarToggleProfileEvent)
    {
        // Starts the disconnect without checking the current state, so the interstitial flow runs
        // even when the tunnel is already idle.
        startDisconnect()
        return
    }

    fun updateConnectState(state: h_2)
    {
        when (state)
        {
            h_2.Idle, h_2.Stopped ->
            {
                // Stops the session timer and detaches the UI callback, then puts the default time
                // text back.
                AppScope.timerJob?.cancel(null)
                AppScope.onTimeUpdate = null
                rotateAnimator?.cancel()
                mVB.vTvTime.setText(getString(R.string.sugar_connected_time_def))
                updateConnectButton(R.drawable.sugar_center_connect_state_not_connected, R.drawable.sugar_connect_btn_bg_blue, R.string.sugar_state_connect, false)
            }

            h_2.Connecting ->
            {
                updateConnectButton(R.drawable.sugar_center_connect_state_not_connected, R.drawable.sugar_connect_btn_bg_blue, R.string.sugar_state_connecting, true)
                startRotateAnimation()
            }

            h_2.Connected ->
            {
                AppScope.timerJob?.cancel(null)
                // The previous timer is cancelled first so two never count at once. It runs on
                // AppScope.scope, not lifecycleScope, so counting does not stop when this activity
                // is paused.
                AppScope.timerJob = AppScope.scope.launch(Dispatchers.Default) { AppScope.countTime() }
                AppScope.onTimeUpdate = timeUpdater
                rotateAnimator?.cancel()
                updateConnectButton(R.drawable.sugar_center_connect_state_connected, R.drawable.sugar_connect_btn_bg_red, R.string.sugar_state_disconnect, false)
            }

            // Keeps the connected icon and red background but shows the disconnecting text with
            // the spinner.
            h_2.Stopping ->
            {
                updateConnectButton(R.drawable.sugar_center_connect_state_connected, R.drawable.sugar_connect_btn_bg_red, R.string.sugar_state_disconnecting, true)
                startRotateAnimation()
            }

            else ->
            {
            }
        }
        return
    }

    fun handleStateChange(state: h_2, errorMessage: String?)
    {
        if (errorMessage != null)
        {
            showToast(errorMessage)
        }
        // Stored before branching, so onConnectClick and onResume read the newest service state.
        SugarApp.connectionState = state
        when (state)
        {
            h_2.Connected ->
            {
                if (isTransitioning)
                {
                    // Reset and reload every ad whose switches allow it after a fresh connection
                    for ((stateKey, adState) in AdRegistry.stateMap)
                    {
                        val adConfig = AdRegistry.getAdConfig(stateKey)
                        // Unknown showTag values count as on; "refer" uses
                        // androidx.lifecycle.h0_2.x.
                        val statusOn = when (adConfig.showTag)
                        {
                            "on" -> true
                            "off" -> false
                            "refer" -> !androidx.lifecycle.h0_2.x
                            else -> true
                        }
                        if (statusOn)
                        {
                            // Any refreshTag other than "off" allows a reload.
                            val reloadOn = when (adConfig.refreshTag)
                            {
                                "on" -> true
                                "off" -> false
                                else -> true
                            }
                            // Spaces already loading are skipped so a request in progress is not
                            // reset.
                            if (reloadOn && !adState.loading)
                            {
                                // Read before reset(), so the branch below uses the pre-reset
                                // value.
                                // The kind decides the loader: the local holds enabled, true for
                                // the interstitial (I_) spaces and false for the N_ ones. Reading
                                // AdState.persistent (the spares) sent I_ spaces to the native loader.
                                val persistent = adState.enabled
                                // Only non-persistent spaces have their loader destroyed before
                                // reset; persistent ones are reset and reloaded directly.
                                if (!persistent)
                                {
                                    adState.loader?.destroy()
                                }
                                adState.reset()
                                if (persistent)
                                {
                                    AdLoader.checkAndLoad(stateKey)
                                }
                                else
                                {
                                    AdLoader.checkAndLoadNext(stateKey)
                                }
                            }
                        }
                    }
                    // After the sweep, these three spaces are requested explicitly, whatever their
                    // switches say.
                    AdLoader.checkAndLoad(AdSpace.I_CONNECTED)
                    AdLoader.checkAndLoadNext(AdSpace.N_RESULT)
                    AdLoader.checkAndLoad(AdSpace.I_BACK_RESULT_PROFILES)
                    // Stored so onPause can cancel the wait while the post-connect ad flow is
                    // still pending.
                    connectJob = androidx.appcompat.widget.AdWaiter.waitForAd(this, AdSpace.I_CONNECTED, ConnectAdLambda(this), ConnectedStateLambda(this), 0L, 48)
                }
            }
            // Idle and Stopped redraw at once. Connected does not redraw the button here, and the
            // remaining states fall to the empty branch.
            h_2.Idle, h_2.Stopped -> updateConnectState(state)
            else ->
            {
            }
        }
        return
    }

    fun updateConnectButton(iconRes: Int, bgRes: Int, textRes: Int, isLoading: Boolean)
    {
        mVB.vTvConnect.setBackground(AppCompatResources.getDrawable(this, bgRes))
        mVB.vTvConnect.setText(getString(textRes))
        loadIcon(mVB.vIvCenterState, iconRes)
        // isLoading shows the spinner and vVBarrier together; passing false hides both.
        mVB.vIvConnectAnimator.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        mVB.vVBarrier.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        return
    }

    fun startRotateAnimation()
    {
        // Any earlier animator is cancelled first, so only one rotation drives vIvConnectAnimator.
        rotateAnimator?.cancel()
        // One full turn, 0 to 360 degrees, every 1000 ms at constant speed, repeating until
        // cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(mVB.vIvConnectAnimator, View.ROTATION, 0f, 360f).apply()
        {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun startDisconnect()
    {
        // Sets Stopping locally before the service reports anything, so the UI and onPause treat a
        // disconnect as in progress from here on.
        SugarApp.connectionState = h_2.Stopping
        isTransitioning = true
        updateConnectState(h_2.Stopping)
        AdLoader.checkAndLoad(AdSpace.I_DISCONNECTED)
        AdLoader.checkAndLoadNext(AdSpace.N_RESULT)
        AdLoader.checkAndLoad(AdSpace.I_BACK_RESULT_PROFILES)
        // Stored so onPause can cancel the wait and fall back to the connected look.
        disconnectJob = androidx.appcompat.widget.AdWaiter.waitForAd(this, AdSpace.I_DISCONNECTED, DisconnectAdLambda(this), StoppedStateLambda(this), 0L, 48)
        return
    }

    // Draws Connecting but leaves SugarApp.connectionState unchanged; the stored state moves only
    // when the service reports through handleStateChange.
    fun startConnect()
    {
        isTransitioning = true
        updateConnectState(h_2.Connecting)
        vpnPermissionLauncher.launch(null)
        return
    }

    // The centre button and the guide's connect image. Connected: DisconnectDialog asks, then
    // startDisconnect. Otherwise the system VPN permission screen first when it is not granted yet
    // (mVPNIntent connects after it), else startConnect at once.
    fun onConnectClick()
    {
        if (SugarApp.connectionState == h_2.Connected)
        {
            // A dialog still showing is dismissed first, so at most one DisconnectDialog is open.
            dialog?.takeIf { it.isShowing() }?.dismiss()
            dialog = DisconnectDialog(this) { startDisconnect() }
            dialog?.show()
            return
        }
        // VpnService.prepare returns null when this app already holds VPN permission, and an
        // Intent for the system consent screen otherwise.
        val permissionIntent = VpnService.prepare(this)
        if (permissionIntent != null)
        {
            mVPNIntent.launch(permissionIntent)
        }
        else
        {
            startConnect()
        }
    }

    // Hides the first-run guide and stops its finger animation.
    fun hideGuide()
    {
        // The set is cancelled and cleared, so later onPause and onResume calls do nothing to it.
        guideAnimatorSet?.cancel()
        guideAnimatorSet = null
        mVB.vCLGuide.setVisibility(View.GONE)
    }

    class RoundRectOutlineProvider(private val radius: Float) : ViewOutlineProvider()
    {
        override fun getOutline(view: View, outline: Outline)
        {
            // Covers the view's full bounds, with every corner rounded by radius.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
            return
        }
    }

    override fun onServiceConnected(data: ServiceBinder)
    {
        // data.state is used as an index into ServiceState.values(); if the remote read throws
        // RemoteException, the screen falls back to Idle.
        handleStateChange(try { h_2.values()[data.state] } catch (e: RemoteException) { h_2.Idle }, null)
        return
    }

    override fun onBinderDied()
    {
        // Unbinds and binds again to get a live binder after the service process died.
        serviceConnection.disconnect(this)
        serviceConnection.connect(this, this)
        return
    }

    // Losing the binding is reported as Idle, which resets the button and stops the timer.
    override fun onServiceDisconnected() = handleStateChange(h_2.Idle, null)
    override fun onTrafficPersisted()
    {
        return
    }


    override fun onStateChanged(state: h_2, errorMessage: String?) = handleStateChange(state, errorMessage)
    override fun onDataStoreChanged(store: PublicStore, key: String?)
    {
        // Only a serviceMode change needs a new binding; other keys are ignored.
        if (key == "serviceMode")
        {
            serviceConnection.disconnect(this)
            serviceConnection.connect(this, this)
        }
        return
    }

    override fun onTrafficUpdated(stats: TrafficStats)
    {
        return
    }

    override fun onDestroy()
    {
        DataStore.publicStore.listeners.remove(this)
        EventBus.getDefault().unregister(this)
        serviceConnection.disconnect(this)
        // Closing the main screen also stops the service and marks the state Idle, so the VPN does
        // not outlive this activity.
        AppCore.stopService()
        SugarApp.connectionState = h_2.Idle
        AppScope.timerJob?.cancel(null)
        dialog?.takeIf { it.isShowing() }?.dismiss()
        super.onDestroy()
        return
    }

    override fun onPause()
    {
        super.onPause()
        resumeJob?.cancel(null)
        resumeJob = null
        nativeAd?.destroy()
        nativeAd = null
        // The ad views are cleared and the placeholder is shown again, ready for the next onResume
        // poll.
        mVB.vSmallNativeAdContainer.removeAllViews()
        mVB.vSmallNativeAdContainer.setVisibility(View.GONE)
        mVB.vIncludeSmallNativeAdPlaceholderLayout.vClSmallNativeAdPlaceholderLayout.setVisibility(View.VISIBLE)
        // Detached so the background timer stops writing into a paused screen; onResume attaches
        // it again.
        AppScope.onTimeUpdate = null
        val currentConnectJob = connectJob
        // Leaving during the post-connect ad wait undoes the connection: Idle is stored and drawn,
        // and the service is stopped.
        if (currentConnectJob != null)
        {
            currentConnectJob.cancel(null)
            connectJob = null
            isTransitioning = false
            SugarApp.connectionState = h_2.Idle
            updateConnectState(SugarApp.connectionState)
            AppCore.stopService()
        }
        val currentDisconnectJob = disconnectJob
        // Leaving during the disconnect ad wait cancels the disconnect. The stored state goes back
        // to Connected and the red button is restored without stopping the service.
        if (currentDisconnectJob != null)
        {
            currentDisconnectJob.cancel(null)
            disconnectJob = null
            rotateAnimator?.cancel()
            rotateAnimator = null
            isTransitioning = false
            SugarApp.connectionState = h_2.Connected
            updateConnectButton(R.drawable.sugar_center_connect_state_connected, R.drawable.sugar_connect_btn_bg_red, R.string.sugar_state_disconnect, false)
        }
        guideAnimatorSet?.pause()
        return
    }

    override fun onResume()
    {
        super.onResume()
        // Clearing the flag keeps later service state reports from starting the post-connect ad
        // flow.
        isTransitioning = false
        AdLoader.checkAndLoadNext(AdSpace.N_MAIN)
        AdLoader.checkAndLoadNext(AdSpace.N_SPARE)
        AdLoader.checkAndLoad(AdSpace.I_SPARE)
        AdLoader.checkAndLoad(AdSpace.I_INTO_PROFILES)
        val connectionState = SugarApp.connectionState
        // Stopping is included because the tunnel still runs while a disconnect waits for its ad.
        if (connectionState == h_2.Connected || connectionState == h_2.Stopping)
        {
            AppScope.onTimeUpdate = timeUpdater
        }
        val profileId = DataStore.getProfileId()
        val profile = try
        {
            PrivateDatabase.profileDao.getProfile(profileId)
        }
        catch (e: SQLiteCantOpenDatabaseException)
        {
            throw IOException(e)
        }
        catch (e: SQLException)
        {
            Timber.w(e)
            null
        }
        // Unlike initData, a missing profile clears the label to an empty string.
        val username = profile?.name ?: ""
        mVB.vTvCurrentProfilesDistrict.setText(username)
        // Poll until the main native ad is loaded, then show it on the main thread
        resumeJob = lifecycleScope.launch(Dispatchers.Default)
        {
            delay(300)
            // Checked once before polling; leaving the screen later is handled by onPause
            // cancelling this job.
            if (this@SugarMainActivity.lifecycle.currentState != Lifecycle.State.RESUMED) return@launch
            while (isActive)
            {
                val adState = androidx.appcompat.widget.AdWaiter.getAdState(AdSpace.N_MAIN, false)
                if (adState?.loader != null)
                {
                    withContext(Dispatchers.Main.immediate)
                    {
                        showNativeAd(adState)
                    }
                    break
                }
                delay(1000)
            }
        }
        guideAnimatorSet?.resume()
        return
    }

    private fun showNativeAd(adState: AdState) {
        // Checked again because the switch to the main thread can land after the activity has
        // paused.
        if (this@SugarMainActivity.lifecycle.currentState != Lifecycle.State.RESUMED) return
        val ad = adState.loader
        nativeAd = ad
        // The loader is read before reset(); the ad is then handed to adState.builder, so the
        // space can load a new one.
        adState.reset()
        val adConfig = adState.builder
        adConfig.loader = ad
        NativeAdInflater.populateNativeAd(layoutInflater, mVB.vSmallNativeAdContainer, mVB.vIncludeSmallNativeAdPlaceholderLayout.vClSmallNativeAdPlaceholderLayout, ad!!)
    }

    override fun onStart()
    {
        super.onStart()
        // Start listening for service updates every 500 ms while visible
        val callback = serviceConnection.callback
        try
        {
            // The service may not be bound yet; then only the interval below is recorded. A
            // RemoteException is ignored.
            serviceConnection.service?.startTrafficUpdates(callback, 500L)
        }
        catch (e: RemoteException)
        {
        }
        serviceConnection.trafficInterval = 500L
        return
    }

    override fun onStop()
    {
        val callback = serviceConnection.callback
        try
        {
            // Mirrors onStart: a null service or a RemoteException is ignored, and the recorded
            // interval drops to 0.
            serviceConnection.service?.stopTrafficUpdates(callback)
        }
        catch (e: RemoteException)
        {
        }
        serviceConnection.trafficInterval = 0L
        super.onStop()
        return
    }

    // Both ways a full-screen ad can end, dismissal and failure to show, open
    // SugarToggleProfileActivity, so the profile list opens either way.
    class ToggleProfileHandler(space: AdSpace, private val activity: SugarMainActivity, adUnitId: String) : BaseAdController(space, adUnitId) {
        override fun onAdDismissedFullScreenContent()
        {
            activity.startActivity(Intent(activity, SugarToggleProfileActivity::class.java))
            return
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError)
        {
            activity.startActivity(Intent(activity, SugarToggleProfileActivity::class.java))
            return
        }
    }

    // Called once, by the lazy initialiser of mVB.
    private fun inflateBinding(): SugarActivityMainBinding = SugarActivityMainBinding.inflate(layoutInflater)
    companion object
    {
        const val DEFAULT_INDEX = 0
    }
}
