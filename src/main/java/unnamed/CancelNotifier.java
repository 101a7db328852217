/*
 * ExecutorDispatcher's own runnable for a cancelled task. It stands for the runnable of HMF tasks'
 * cancel-listener wrapper (kind 12 is the only one called): under the dispatcher's lock it tells
 * the dispatcher's OnCanceledListener.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;

public final class CancelNotifier implements Runnable {
    private final ExecutorDispatcher dispatcher;

    public CancelNotifier(int kind, ExecutorDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        synchronized (dispatcher.lock) {
            ((OnCanceledListener) dispatcher.listener).onCanceled();
        }
    }
}
