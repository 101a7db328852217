/*
 * ExecutorDispatcher's own runnable for a finished task. It stands for the runnables of HMF tasks'
 * listener wrappers: under the dispatcher's lock, kind 11 hands the task to the
 * dispatcher's OnCompleteListener, kind 12 its exception to the OnFailureListener, kind 13 its result
 * to the SuccessCallback.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class CompletionNotifier implements Runnable {
    private final int kind;
    private final ExecutorDispatcher dispatcher;
    private final Task task;

    public CompletionNotifier(int kind, ExecutorDispatcher dispatcher, Task task) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        synchronized (dispatcher.lock) {
            switch (kind) {
                case 11:
                    ((OnCompleteListener<Object>) dispatcher.listener).onComplete(task);
                    return;
                case 12:
                    ((OnFailureListener) dispatcher.listener).onFailure(task.getException());
                    return;
                default:
                    ((SuccessCallback) dispatcher.listener).onSuccess(task.getResult());
                    return;
            }
        }
    }
}
