/*
 * Adapts a Kotlin Function1 to Play services' OnCompleteListener, so that a lambda can be added to
 * a Task.
 */
package androidx.fragment.app;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;

/**
 * The app's own task listener (kept in this library package): hands the completed task to
 * a Kotlin function.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    public final Function1 function;

    public TaskCompleteListener(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onComplete(Task task) {
        // The function's return value is dropped, and the task arrives untyped because both types
        // are raw.
        function.invoke(task);
    }
}
