/*
 * Holds a coroutine scope that runs on the default dispatcher under the name "b_job" and sends
 * uncaught failures to ProfileErrorHandler; the public job field starts out null.
 */
package app.profile;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class CoroutineHolder {
    public Job job;
    public final CoroutineScope scope;

    public CoroutineHolder() {
        // SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope
        // itself.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(new CoroutineName("b_job")).plus(new ProfileErrorHandler()));
    }
}
