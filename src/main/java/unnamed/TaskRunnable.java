/*
 * ReferrerManager's own completion listener for a continuation. It stands for the listener HMF tasks'
 * continueWith registers (an R8-merged class; kind 29 is the only one called): when the watched task
 * finishes it runs the continuation on it and completes the target with the continuation's result,
 * or with the exception the continuation throws.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskRunnable implements OnCompleteListener<Object> {
    private final TaskImpl target;
    private final Continuation<Object, ?> continuation;

    public TaskRunnable(int kind, TaskImpl target, Continuation<Object, ?> continuation) {
        this.target = target;
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task<Object> task) {
        try {
            target.setResult(continuation.then(task));
        } catch (Exception e) {
            target.setException(e);
        }
    }
}
