package app.profile;

import androidx.lifecycle.h0_2;

import app.core.MessagesKt;
import app.event2.EventService;
import app.event2.InstallEventReporter;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.internal.ads.di;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.a2_2;

import za.m_2;

import ads.AdUtils;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;

    /**
     * Left empty, so a dropped connection is not retried.
     */
    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public final void onInstallReferrerSetupFinished(int i) {
        // Only response code 0 (OK) is handled. Any other code leaves the connection open and
        // reports nothing.
        if (i == 0) {
            InstallReferrerClient referrerClient = client;
            ReferrerDetails details = referrerClient.a();
            try {
                String referrer = details.a();
                // A missing referrer is logged and matched as "organic".
                if (referrer == null) referrer = "organic";
                MessagesKt.log("InstallReferrer > ".concat(referrer));

                // x ends up true only when H matches none of these markers.
                h0_2.x = !(tb.p_2.H(referrer, "fb4a") ||
                        tb.p_2.H(referrer, "gclid") ||
                        tb.p_2.H(referrer, "not%20set") ||
                        tb.p_2.H(referrer, "youtubeads") ||
                        tb.p_2.H(referrer, "bytedance") ||
                        tb.p_2.H(referrer, "adjust") ||
                        tb.p_2.H(referrer, "facebook"));
                m_2 unit = m_2.a;
            } catch (Throwable th) {
                // A failure while reading or matching is only recorded. The event report below
                // still runs.
                di.d(th);
            }

            kotlinx.coroutines.internal.d_2 scope = EventService.scope;
            kotlinx.coroutines.scheduling.b_2 dispatcher = Dispatchers.c;
            a2_2 job = a1.a_2.c();
            dispatcher.getClass();
            // The report runs on EventService.scope with its own job, so this callback returns
            // without waiting for it.
            l6.b_2.i(scope, eb.f_2.a_2.a(dispatcher, job), new InstallEventReporter(details, null), 2);

            // Ends the referrer service connection
            c3.a_2 client = (c3.a_2) referrerClient;
            // State 3 and the nulled fields leave the client closed. Unbinding runs only while a
            // connection is held, so it never repeats.
            client.a = 3;
            if (client.d != null) {
                AdUtils.logDebug("Unbinding from service.");
                client.b.unbindService(client.d);
                client.d = null;
            }
            client.c = null;
        }
    }

    public InstallReferrerListener(c3.a_2 installReferrerClient) {
        client = installReferrerClient;
    }
}
