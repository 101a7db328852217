/*
 * Holds one suspended step's result and resume label for ContinuationOwner, and hands control back
 * to it on resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;

public final class ContinuationState extends ContinuationFrame {
    public Mutex lock;
    public Object result;
    public final ContinuationOwner owner;
    public int label;
    public boolean ownerIsHeld;

    public ContinuationState(ContinuationOwner continuationOwner, Continuation continuation) {
        super(continuation);
        this.owner = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return ContinuationOwner.resume(this.owner, false, this);
    }
}
