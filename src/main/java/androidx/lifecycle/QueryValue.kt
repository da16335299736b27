package androidx.lifecycle

import java.net.URLEncoder

/**
 * The app's own helper, kept in this package: a value of the server-list query, URL-encoded
 * (EventProvider.buildQueryMap).
 */
fun String.r(): String = URLEncoder.encode(this, "UTF-8")
