/*
 * Runs one queued result-delivery step chosen by kind. It either stores or delivers a result for a
 * registered key, reports an IntentSender failure as result code 0, or forwards index and payload
 * to a sink.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import java.io.Serializable;

import unnamed.ResultRegistry.CallbackEntry;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int index;
    public final Object payload;

    /**
     * The parameter order is index, then kind, which differs from the field order.
     */
    public CallbackTask(final int index, final int kind, final Object owner, final Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final ResultRegistry registry = (ResultRegistry) owner;
                final Serializable result = (Serializable) ((ActivityResultContract.SynchronousResult) payload).getValue();
                final String key = registry.keys.get(index);
                if (key == null) {
                    return;
                }
                final CallbackEntry entry = registry.entries.get(key);
                ActivityResultCallback callback = null;
                if (entry != null) {
                    callback = entry.callback;
                }
                // With no callback, the result is kept in values under its key for later pickup.
                // With a callback, it is delivered only if the key is still in pendingSet, so a
                // repeated run for the same key delivers nothing.
                if (callback == null) {
                    registry.pendingValues.remove(key);
                    registry.values.put(key, result);
                } else if (registry.pendingSet.remove(key)) {
                    callback.onActivityResult(result);
                }
                return;
            }
            // Reports the failure as result code 0 with an intent that carries the
            // SendIntentException as an extra.
            case 1: {
                ((ResultRegistry) owner).dispatch(index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) payload));
                return;
            }
            default: {
                ((Delivery) owner).sink.deliver(index, payload);
            }
        }
    }
}
