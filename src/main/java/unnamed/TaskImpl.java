/*
 * ReferrerManager's own task type for its aggregate tasks. It stands for HMF tasks' internal task
 * class (com.huawei.hmf.tasks.a.i), here a GMS TaskCompletionSource that also takes
 * ExecutorDispatcher listeners and can be cancelled.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskImpl extends TaskCompletionSource<Object> {
    private final CancellationTokenSource cancellation;

    public TaskImpl() {
        this(new CancellationTokenSource());
    }

    private TaskImpl(CancellationTokenSource cancellation) {
        super(cancellation.getToken());
        this.cancellation = cancellation;
    }

    /** The dispatcher gets this task as soon as it finishes (at once if it already has). */
    public void enqueueListener(ExecutorDispatcher dispatcher) {
        getTask().addOnCompleteListener(TaskExecutors.executors.immediateExecutor, dispatcher);
    }

    /** Like the task library's addOnCompleteListener: the listener runs on the main thread. */
    public Task<Object> addOnCompleteListener(OnCompleteListener<Object> listener) {
        return getTask().addOnCompleteListener(listener);
    }

    public void cancel() {
        cancellation.cancel();
    }
}
