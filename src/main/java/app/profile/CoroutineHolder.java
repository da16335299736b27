package app.profile;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.z1_2;

public final class CoroutineHolder {
    public z1_2 job;
    public final kotlinx.coroutines.internal.d_2 scope;

    public CoroutineHolder() {
        // "b_job" is the name ProfileErrorHandler prints for failures in this scope.
        scope = e.a_2.b(a1.a_2.c().A(Dispatchers.a).A(new CoroutineName("b_job")).A(new ProfileErrorHandler()));
    }
}
