/*
 * Runs the launch screen: it loads the splash images, may bind the VPN connection and starts a
 * global IP-pool sync. On the first resume without the extra_loading flag, it loads remote-config
 * defaults from an XML resource. Once they are stored, it asks for VPN permission, runs a wait
 * coroutine or schedules a 20-second ad wait. The ad wait preloads several ad slots and ends in
 * loadConfig, which launches a coroutine with the delivered ad state or null. showAdOrFinish
 * chooses between showing the interstitial, finishing and opening the main screen. Pausing cancels
 * both jobs, and the next resume restarts work through ResumeCoroutine.
 */
package com.fennonia.fast.proxy.tool.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.VpnService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AdWaiter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.TaskCompleteListener;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.OtherConfigValues;

import com.google.android.gms.internal.ads.AdsSdk;
import com.fennonia.fast.proxy.tool.R;
import com.fennonia.fast.proxy.tool.SugarApp;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import app.ads.AdLoader;
import app.ads.AdSpace;
import app.ads.AdState;

import ads.AdUtils;

import base.BaseActivity;
import base.BaseViewModel;

import event.SugarAutoConnectVEvent;

import androidx.lifecycle.LifecycleOwnerKt;

import app.profile.RemoteConfigFetcher;
import app.profile.SugarConfigManager;

import connection.ServiceBinder;
import connection.TrafficStats;
import connection.VpnConnection;

import continuations.NullResultContinuation;

import contracts.ResultContract;

import kotlinx.coroutines.BuildersKt;

import databinding.SugarActivitySplashBinding;

import datastore.OnDataStoreChangeListener;
import app.data.PublicStore;

import org.greenrobot.eventbus.EventBus;

import app.event2.EventGlobals;
import app.event2.SyncIpPoolCoroutine;

import executors.DirectExecutor;

import firebase.RemoteConfig;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import handlers.IndexedHandler;

import coil.ImageLoader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import remoteconfig.AdInfo;

import coil.request.ImageRequest;

import runnables.IndexedRunnable;

import app.service.ServiceState;

import coil.Coil;

import splash.ResumeCoroutine;
import splash.ShowAdCoroutine;
import splash.SplashAdCallback;

import kotlin.Lazy;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SugarSplashActivity extends BaseActivity<SugarActivitySplashBinding, BaseViewModel> implements VpnConnection.Callback, OnDataStoreChangeListener {

    public static final int ZERO;

    /**
     * Read from the launching intent once, on first use. When true, the screen finishes instead of
     * opening the main screen, and onResume skips the remote-config step.
     */
    public final Lazy<Boolean> extraLoadingFlag;
    public final Lazy binding;

    /**
     * Connected in initView only when vpnPrepared gets set, and disconnected in onDestroy under
     * the same flag.
     */
    public final VpnConnection vpnHelper;

    public final ActivityResultLauncher<Void> vpnLauncher;
    /**
     * Set when initView binds the VPN connection. Later, if the service is still inactive,
     * onResume and ResumeAction launch the permission request instead of scheduling the ad wait.
     */
    public boolean vpnPrepared;
    /**
     * The current ad wait. Each scheduleTimeout call cancels it and replaces it, and onPause
     * cancels it.
     */
    public Job timeoutJob;
    /**
     * Coroutine started by loadConfig, or by onResume after a pause. It is cancelled on pause and
     * before each new loadConfig launch.
     */
    public Job loadJob;

    /**
     * Set in onPause so that the next onResume knows to restart the work that the pause cancelled.
     */
    public boolean wasPaused;
    /**
     * Set once the follow-up action of the remote-config defaults step has run, so later resumes
     * go straight to the ad wait or the permission request.
     */
    public boolean configFetched;

    public SugarSplashActivity() {

        final class ExtraLoadingProvider extends Lambda implements Function0 {

            ExtraLoadingProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {

                Intent intent = SugarSplashActivity.this.getIntent();

                return intent != null ? intent.getBooleanExtra("extra_loading", false) : false;
            }
        }
        ExtraLoadingProvider extraLoadingProvider = new ExtraLoadingProvider();
        extraLoadingFlag = LazyKt.lazy(extraLoadingProvider);

        final class BindingInitializer extends Lambda implements Function0 {

            BindingInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {

                LayoutInflater inflater = getLayoutInflater();
                // Inflated without a parent. Each required child is then looked up in turn, and
                // missingId always holds the id of the latest lookup, so the exception names the
                // first view that was not found.
                View root = inflater.inflate(R.layout.sugar_activity_splash, null, false);

                int missingId = R.id.vIvBg;
                ImageView ivBg = (ImageView) AdUtils.findViewByIdRecursive(root, missingId);
                // binding.vIvBg

                if (ivBg != null) {
                    missingId = R.id.vIvNameLogo;
                    ImageView ivNameLogo = (ImageView) AdUtils.findViewByIdRecursive(root, missingId);
                    // binding.vIvNameLogo

                    if (ivNameLogo != null) {
                        missingId = R.id.vProgressBar;
                        ProgressBar progressBar = (ProgressBar) AdUtils.findViewByIdRecursive(root, missingId);
                        // binding.vProgressBar

                        if (progressBar != null) {
                            missingId = R.id.vTvProgress;
                            TextView tvProgress = (TextView) AdUtils.findViewByIdRecursive(root, missingId);
                            // binding.vTvProgress

                            if (tvProgress != null)
                                return new SugarActivitySplashBinding((ConstraintLayout) root, ivBg, ivNameLogo, progressBar, tvProgress);
                        }
                    }
                } else {
                    missingId = R.id.vIvBg;
                }

                // Example: if vIvBg exists but vIvNameLogo does not, missingId is vIvNameLogo at
                // this point and the message names that resource.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        Function0 bindingInitializer = new BindingInitializer();
        binding = LazyKt.lazy(bindingInitializer);
        Reflection.getOrCreateKotlinClass(BaseViewModel.class);

        vpnHelper = new VpnConnection();
        ResultContract contract = new ResultContract();

        // Registration has to happen during construction, before the activity starts, as AndroidX
        // requires; the launcher is used later from the resume path.
        vpnLauncher = registerForActivityResult(contract, new IndexedHandler(3));
    }

    public final boolean hasExtraLoading() { return (Boolean) this.extraLoadingFlag.getValue(); }

    @Override
    public final SugarActivitySplashBinding getBinding() { return (SugarActivitySplashBinding) this.binding.getValue(); }

    @Override
    public final void initView() {

        // Both splash images are requested asynchronously through Coil's shared image loader, with
        // the image view as the target.
        ImageView iv = this.getBinding().vIvBg;
        Intrinsics.checkNotNullExpressionValue(iv, "mVB.vIvBg");
        int resId = R.drawable.sugar_splash_bg;
        ImageLoader component = Coil.imageLoader(iv.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(iv.getContext());
        builder.data(resId);
        builder.target(iv);
        component.enqueue(builder.build());

        ImageView iv2 = this.getBinding().vIvNameLogo;
        Intrinsics.checkNotNullExpressionValue(iv2, "mVB.vIvNameLogo");
        int resId2 = R.drawable.sugar_splash_name_logo;
        ImageLoader component2 = Coil.imageLoader(iv2.getContext());
        ImageRequest.Builder builder2 = new ImageRequest.Builder(iv2.getContext());
        builder2.data(resId2);
        builder2.target(iv2);
        component2.enqueue(builder2.build());

        ProgressBar progressBar = this.getBinding().vProgressBar;
        // Progress is tracked on a 0-to-100 scale, starting empty.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // Posting defers the runnable until the progress bar's message queue runs it on the UI
        // thread, after the view is attached.
        this.getBinding().vProgressBar.post(new IndexedRunnable(4, this));

        /* binds the VPN connection when the VPN permission is already granted. */
        Intent intent = VpnService.prepare(this);
        // Besides the permission already being granted, binding needs three things: an inactive
        // service, the cached mode "s" and h0_2.x being false. Mode "v" or any other value leaves
        // shouldSetup false.
        boolean shouldSetup = false;
        if (intent == null)
            if (!SugarApp.connectionState.active) {
                String mode = OtherConfigValues.cacheVersion;
                if (Intrinsics.areEqual(mode, "s")) {
                    if (!h0_2.x)
                        shouldSetup = true;
                } else
                    Intrinsics.areEqual(mode, "v");
            }

        if (shouldSetup) {
            // Recorded before connecting so that onDestroy disconnects and the resume path can
            // route to the permission request.
            this.vpnPrepared = true;
            this.vpnHelper.connect(this, this);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null && event.getKeyCode() == 4) /* intercept back key event */
            return false;

        // Only non-back keys reach this point. The back key returned false above without being
        // dispatched, so it never closes the splash.
        return super.dispatchKeyEvent(event);
    }

    public final void scheduleTimeout(long millis) {

        // Checks or starts loading for three interstitial slots and the next N_MAIN ad, so they
        // may be ready by the time the splash ends.
        AdSpace arg = AdSpace.I_LOADING;
        AdLoader.checkAndLoad(arg);
        AdSpace arg2 = AdSpace.I_INTO_PROFILES;
        AdLoader.checkAndLoad(arg2);
        AdSpace arg3 = AdSpace.I_SPARE;
        AdLoader.checkAndLoad(arg3);
        AdSpace adSpace = AdSpace.N_MAIN;
        AdLoader.checkAndLoadNext(adSpace);

        // A second call, for example from a VPN state change after onResume, replaces the pending
        // wait instead of leaving two running.
        Job timeoutJob = this.timeoutJob;
        if (timeoutJob != null) {
            timeoutJob.cancel(null);
        }

        final class ConfigLoadAction extends Lambda implements Function0 {

            ConfigLoadAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                loadConfig(SugarSplashActivity.this, null);
                return Unit.INSTANCE;
            }
        }
        final class AdStateHandler extends Lambda implements Function1 {

            AdStateHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                AdState adState = (AdState) obj;
                Intrinsics.checkNotNullParameter(adState, "it");
                loadConfig(SugarSplashActivity.this, adState);
                return Unit.INSTANCE;
            }
        }

        Function0 onTimeout = new ConfigLoadAction();
        Function1 onAdState = new AdStateHandler();
        // Hands the I_LOADING slot, both actions and the millis limit to AdWaiter. AdStateHandler
        // passes the received ad state to loadConfig, and ConfigLoadAction passes null. The
        // returned job is kept so that onPause and the next call can cancel it.
        this.timeoutJob = AdWaiter.waitForAd(this, arg, onAdState, onTimeout, millis, 16);
    }

    /**
     * Static so the wait callbacks can call it with the activity. Only one load coroutine lives at
     * a time, because the previous job is cancelled before the new one is stored.
     */
    public static final void loadConfig(SugarSplashActivity splashActivity, final AdState adState) {

        /* cancel former load job. */
        Job previousJob = splashActivity.loadJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        final LifecycleCoroutineScope coroutineScope = LifecycleOwnerKt.getLifecycleScope(splashActivity);
        final CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
        final ShowAdCoroutine block = new ShowAdCoroutine(splashActivity, adState, null);
        // Runs ShowAdCoroutine on the main dispatcher inside the lifecycle scope, so destroying
        // the activity also cancels it.
        splashActivity.loadJob = BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
    }

    // Shows the loaded ad while resumed; otherwise finishes or opens the main screen.
    public static final void showAdOrFinish(SugarSplashActivity activity, AdState adState) {
        if (adState != null) {
            InterstitialAd ad = adState.adRequest;
            if (ad != null) {
                // The slot passed to SplashAdCallback is I_SPARE for a persistent state and
                // I_LOADING otherwise.
                AdSpace adSpace = adState.persistent ? AdSpace.I_SPARE : AdSpace.I_LOADING;
                adState.builder.request = ad;
                // The ad is shown only while the activity is resumed. Example: if the activity is
                // merely started when this runs and extra_loading is false, control falls through
                // to openMainActivity without showing the ad.
                if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    // reset runs only on the showing path; the other paths leave adState as it
                    // was.
                    adState.reset();
                    String adUnitId = ad.getAdUnitId();
                    ad.setFullScreenContentCallback(new SplashAdCallback(adSpace, activity, adUnitId));
                    ad.show(activity);
                    return;
                }
                if (activity.hasExtraLoading()) {
                    activity.finish();
                    return;
                }
            } else if (activity.hasExtraLoading()) {
                activity.finish();
                return;
            }
            // Reached when extra_loading is false and either the ad is null or the activity was
            // not resumed.
            activity.openMainActivity();
        } else if (activity.hasExtraLoading()) {
            activity.finish();
        } else {
            activity.openMainActivity();
        }
    }

    @Override
    public final void onStateChanged(ServiceState state, String message) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Stored globally before branching, so any code reading the connection state sees the new
        // value.
        SugarApp.connectionState = state;

        // Connected, and Stopped with a message, both start the 20-second ad wait. A Stopped
        // without a message, or any other state, changes nothing further.
        if (state == ServiceState.Connected) {
            scheduleTimeout(20000L);
            EventBus.getDefault().post(new SugarAutoConnectVEvent());
        }
        else if (state == ServiceState.Stopped && message != null) {
            scheduleTimeout(20000L);
        }
    }

    @Override
    public final void onTrafficUpdated(TrafficStats stats) {

    }

    @Override
    public final void onDataStoreChanged(PublicStore store, String key) {
        Intrinsics.checkNotNullParameter(store, "store");
    }

    @Override
    public final void initData() {

        Job job = EventGlobals.job;

        /* starts the sync job unless one is already active. */
        boolean isFetchingIps = false;
        if (job != null && job.isActive()) {
            isFetchingIps = true;
        }
        if (!isFetchingIps) {
            final SyncIpPoolCoroutine block = new SyncIpPoolCoroutine(null);
            // Launched in the shared EventGlobals scope on the IO dispatcher, so it is not tied to
            // this activity. It is stored globally so that a later call finds it active and does
            // not start another.
            final Job synIpJob = BuildersKt.launch(EventGlobals.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, block);
            EventGlobals.job = synIpJob;
        }
    }

    @Override
    public final void onServiceDisconnected() {

    }

    @Override
    public final void onBinderDied() {

    }

    @Override
    public final void onTrafficPersisted() {
    }

    @Override
    public final void onServiceConnected(ServiceBinder service) {

    }

    @Override
    public final void onResume() {
        super.onResume();

        // After a pause, the cancelled load is restarted through ResumeCoroutine on the immediate
        // main dispatcher, which runs it straight away when already on the main thread.
        if (wasPaused) {
            wasPaused = false;

            final LifecycleCoroutineScope coroutineScope = LifecycleOwnerKt.getLifecycleScope(this);
            final CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
            final ResumeCoroutine block = new ResumeCoroutine(this, null);
            loadJob = BuildersKt.launch(coroutineScope, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, block);
        }

        // There are three routes. The first visit without extra_loading loads the defaults and
        // then runs ResumeAction. Otherwise the screen schedules the 20-second ad wait, or, when
        // the VPN was bound but is not active, launches the permission request.
        if (!hasExtraLoading() && !configFetched) {

            RemoteConfig remoteConfig = SugarConfigManager.remoteConfig;

            final class ResumeAction extends Lambda implements Function0 {

                ResumeAction() {
                    super(0);
                }

                @Override
                public final Object invoke() {

                    SugarSplashActivity activity = SugarSplashActivity.this;
                    // Set only when this action runs, which happens after the defaults step has
                    // finished.
                    activity.configFetched = true;

                    // When AdsSdk.isAvailable is false, no ad wait is scheduled;
                    // SplashWaitCoroutine runs in the lifecycle scope instead.
                    if (AdsSdk.isAvailable) {

                        if (!activity.vpnPrepared || SugarApp.connectionState.active) {

                            activity.scheduleTimeout(20000L);
                        } else {

                            activity.vpnLauncher.launch(null);
                        }
                    } else {

                        SplashWaitCoroutine block = new SplashWaitCoroutine(activity, null);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                    }

                    return Unit.INSTANCE;
                }
            }

            ResumeAction resumeAction = new ResumeAction();
            RemoteConfig remoteConfigHolder = SugarConfigManager.remoteConfig;
            Context context = remoteConfigHolder.context;

            /* reads the remote config defaults from the xml resource. */
            HashMap xmlValueMap = new HashMap();
            // Each entry with both key and value text becomes one map pair, and a later duplicate
            // key overwrites the earlier one.
            String entryTagName = null;
            String entryKey = null, entryValue = null;
            try {
                Resources xmlResources = context.getResources();

                if (xmlResources == null) {
                    Log.e(
                         "FirebaseRemoteConfig",
                         "Could not find the resources of the current context while trying to set defaults from an XML."
                    );
                } else {
                    XmlPullParser xmlParser = xmlResources.getXml(R.xml.sugar_remote_config_default);

                    int eventType = xmlParser.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        // The current tag name decides where TEXT goes. It is cleared at every end
                        // tag, so text after a closing tag is not assigned to the key or value.
                        if (eventType == XmlPullParser.START_TAG) {
                            entryTagName = xmlParser.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if (xmlParser.getName().equals("entry")) {

                                // An entry missing its key or value is dropped with a warning.
                                // Both are cleared afterwards so that a value never carries over
                                // into the next entry.
                                if (entryKey != null && entryValue != null) {
                                    xmlValueMap.put(entryKey, entryValue);
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    );
                                }

                                entryKey = null;
                                entryValue = null;
                            }

                            entryTagName = null;
                        } else if (eventType == XmlPullParser.TEXT && entryTagName != null) {
                            // Example: inside a key tag, TEXT sets entryKey. A hash match that
                            // fails equals falls through to the next check and finally to the
                            // warning, as does text under any other tag name.
                            switch (entryTagName.hashCode()) {
                                case 106079: // 106079 is the hash result of the string "key".
                                    if (entryTagName.equals("key")) {
                                        entryKey = xmlParser.getText();
                                        break;
                                    }
                                case 111972721: //111972721 is the hash result of the string "value".
                                    if (entryTagName.equals("value")) {
                                        entryValue = xmlParser.getText();
                                        break;
                                    }
                                default:
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML."
                                    );
                            }
                        }

                        eventType = xmlParser.next();
                    }
                }
            } catch (IOException e) {
                // A parse error is logged, and the pairs gathered so far are still used as
                // defaults.
                Log.e(
                     "FirebaseRemoteConfig",
                     "Encountered an error while parsing the defaults XML file.",
                     e);
            } catch (XmlPullParserException e) {
                Log.e(
                     "FirebaseRemoteConfig",
                     "Encountered an error while parsing the defaults XML file.",
                     e);
            }

            Task defaultsTask;
            // The labeled block lets a JSONException skip the cache write and use an already
            // completed null task, so the follow-up listener is still attached and runs.
            setDefaults:
            {
                AdInfo configContainer;
                try {
                    Date unusedFetchTime = AdInfo.defaultFetchTime;
                    new JSONObject();
                    Date fetchTime = AdInfo.defaultFetchTime;
                    JSONArray emptyArray = new JSONArray();
                    JSONObject emptyObject = new JSONObject();
                    JSONObject configs = new JSONObject(xmlValueMap);
                    configContainer = new AdInfo(configs, fetchTime, emptyArray, emptyObject, 0L);
                } catch (JSONException e) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                    defaultsTask = Tasks.forResult(null);
                    break setDefaults;
                }
                // Stores the defaults container in the defaults cache, and maps a successful put
                // to a task with a null result.
                defaultsTask = remoteConfigHolder.defaultsCache.put(configContainer).onSuccessTask(DirectExecutor.INSTANCE, new NullResultContinuation());
            }

            RemoteConfigFetcher fetcher = new RemoteConfigFetcher(resumeAction);
            // A complete listener fires on both success and failure, so the fetcher wrapping
            // ResumeAction is handed the finished task either way.
            defaultsTask.addOnCompleteListener(new TaskCompleteListener(fetcher));
        } else if (!vpnPrepared || SugarApp.connectionState.active) {
            final long timestamp = 20000L;
            scheduleTimeout(timestamp);
        } else {
            vpnLauncher.launch(null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Flags the pause so that onResume restarts the load. Both jobs are cancelled so that no
        // ad wait or load keeps running while the screen is not in the foreground.
        this.wasPaused = true;

        Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        Job timeoutJob = this.timeoutJob;
        if (timeoutJob != null) {
            timeoutJob.cancel(null);
        }
    }

    @Override
    public final void onDestroy() {

        // The disconnect mirrors the connect in initView, which only ran when vpnPrepared was set.
        if (this.vpnPrepared)
            this.vpnHelper.disconnect(this);
        super.onDestroy();
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, SugarMainActivity.class);
        // Finishing right after starting removes the splash from the back stack.
        super.startActivity(intent);
        super.finish();
    }

    static {
        ZERO = 0;
    }
}
