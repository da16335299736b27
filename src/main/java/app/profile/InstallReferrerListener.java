/*
 * Handles the result of connecting to the install referrer service. On success it reads the
 * referrer, logs it (or "organic" when it is absent) and sets the shared flag h0_2.x. The flag is
 * true only when the referrer contains none of a set of ad-network markers. It then launches
 * InstallEventReporter.report with the fetched details on EventService.scope, using the IO
 * dispatcher, and ends the connection.
 */
package app.profile;

import androidx.lifecycle.h0_2;

import app.core.MessagesKt;
import app.event2.EventService;
import app.event2.InstallEventReporter;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import android.os.RemoteException;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlin.Unit;

import ads.AdUtils;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public final void onInstallReferrerSetupFinished(int i) {
        // Response code 0 is InstallReferrerResponse.OK; any other code skips everything below,
        // including endConnection.
        if (i == 0) {
            InstallReferrerClient referrerClient = client;
            ReferrerDetails details;
            try {
                details = referrerClient.getInstallReferrer();
            } catch (RemoteException e) {
                // The referrer service went away: nothing to read or report.
                return;
            }
            try {
                String referrer = details.getInstallReferrer();
                // A null referrer becomes "organic", which contains none of the markers below, so
                // the flag ends up true.
                if (referrer == null) referrer = "organic";
                MessagesKt.log("InstallReferrer > ".concat(referrer));

                // Matching is case-sensitive because ignoreCase is false; for example
                // "utm_source=google&gclid=abc" contains "gclid", so the flag is set false.
                h0_2.x = !(StringsKt.contains(referrer, "fb4a", false) ||
                        StringsKt.contains(referrer, "gclid", false) ||
                        StringsKt.contains(referrer, "not%20set", false) ||
                        StringsKt.contains(referrer, "youtubeads", false) ||
                        StringsKt.contains(referrer, "bytedance", false) ||
                        StringsKt.contains(referrer, "adjust", false) ||
                        StringsKt.contains(referrer, "facebook", false));
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                // A failure while reading or matching is wrapped and discarded, so the report
                // launch below still runs.
                ResultKt.createFailure(th);
            }

            CoroutineScope scope = EventService.scope;
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            // Passing a fresh SupervisorJob in the launch context makes it the report coroutine's
            // parent in place of the scope's own job.
            CompletableJob job = SupervisorKt.SupervisorJob(null);
            dispatcher.getClass();
            BuildersKt.launch(scope, dispatcher.plus(job), kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
                        @Override
                        public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                            // The lambda captures the details fetched above; launch returns at
                            // once, so endConnection runs without waiting for the report to
                            // finish.
                            return InstallEventReporter.INSTANCE.report(details, continuation);
                        }
                    });

            // Ends the referrer service connection
            referrerClient.endConnection();
        }
    }

    /**
     * The client given here is the one read from and disconnected after a successful setup.
     */
    public InstallReferrerListener(InstallReferrerClient installReferrerClient) {
        client = installReferrerClient;
    }
}
