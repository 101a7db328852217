/*
 * ReferrerManager's own listener behind its "all tasks finished" aggregate. It stands for HMF tasks'
 * internal counting listener (com.huawei.hmf.tasks.a.e): it counts successes, failures and
 * cancellations of the watched tasks and, once all of them have finished, completes the aggregate:
 * failed if any failed, cancelled if any was cancelled, otherwise with a null result.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

public final class CountingListener implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    private final Object lock = new Object();
    private final int total;
    private final TaskImpl aggregate;
    private int succeeded;
    private int failed;
    private int canceled;
    private Exception failure;

    public CountingListener(int total, TaskImpl aggregate) {
        this.total = total;
        this.aggregate = aggregate;
    }

    @Override
    public void onSuccess(Object result) {
        synchronized (lock) {
            succeeded++;
            completeIfDone();
        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (lock) {
            failed++;
            failure = e;
            completeIfDone();
        }
    }

    @Override
    public void onCanceled() {
        synchronized (lock) {
            canceled++;
            completeIfDone();
        }
    }

    private void completeIfDone() {
        if (succeeded + failed + canceled != total) {
            return;
        }
        if (failure != null) {
            aggregate.setException(new ExecutionException(failed + " out of " + total + " underlying tasks failed", failure));
        } else if (canceled > 0) {
            aggregate.cancel();
        } else {
            aggregate.setResult(null);
        }
    }
}
