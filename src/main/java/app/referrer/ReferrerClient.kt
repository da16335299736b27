package app.referrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient

/** The install referrer client as SugarApp builds it: installreferrer's own client for the context. */
fun ReferrerClient(context: Context): InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()
