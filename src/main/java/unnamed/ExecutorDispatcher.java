/*
 * Forwards a finished task to a listener by posting a runnable on the supplied executor. The
 * constructor that was used fixes mode, and mode decides whether dispatch posts anything for a
 * given task. Every path hands this dispatcher to the runnable, and modes 1 to 3 also pass the
 * task.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements OnCompleteListener<Object> {
    public final Executor executor;
    public final Object listener;
    public final Object lock;
    public final int mode;

    public ExecutorDispatcher(Executor executor, OnCompleteListener listener) {
        this.mode = 1;
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    // The mode is fixed by the constructor used and decides which task outcome reaches the listener.
    public final void dispatch(Task task) {
        // Mode 0 posts only when task.isCanceled() is true. Mode 1 always posts. Mode 2 posts only when
        // task.isSuccessful() and task.isCanceled() are both false, and mode 3 only when task.isSuccessful() is true and task.isCanceled() is
        // false. The constructors set only 0 to 3, so the default branch serves mode 3.
        switch (this.mode) {
            case 0:
                if (task.isCanceled()) {
                    this.executor.execute(new CancelNotifier(12, this));
                }
                return;
            case 1:
                this.executor.execute(new CompletionNotifier(11, this, task));
                return;
            case 2:
                if (!task.isSuccessful() && !task.isCanceled()) {
                    this.executor.execute(new CompletionNotifier(12, this, task));
                }
                return;
            default:
                if (task.isSuccessful() && !task.isCanceled()) {
                    this.executor.execute(new CompletionNotifier(13, this, task));
                }
                return;
        }
    }

    public ExecutorDispatcher(Executor executor, OnFailureListener listener) {
        this.mode = 2;
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    public ExecutorDispatcher(Executor executor, OnCanceledListener listener) {
        this.mode = 0;
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    public ExecutorDispatcher(Executor executor, SuccessCallback successCallback) {
        this.mode = 3;
        this.lock = new Object();
        this.listener = successCallback;
        this.executor = executor;
    }

    // A GMS task this dispatcher is registered on hands itself over when it finishes.
    @Override
    public void onComplete(Task<Object> task) {
        dispatch(task);
    }
}
