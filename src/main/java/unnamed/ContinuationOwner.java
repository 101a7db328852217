/*
 * Owner of ContinuationState's suspend call (the owning library class is not known): resume takes the
 * owner's lock (a kotlinx Mutex, suspending while someone else holds it), records the flag, and releases
 * the lock. Written the way the compiler lays out a suspend function, with ContinuationState as its frame.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.sync.Mutex;

public final class ContinuationOwner {
    public final Mutex lock;
    public volatile boolean held;

    public ContinuationOwner(Mutex lock) {
        this.lock = lock;
    }

    public static Object resume(ContinuationOwner owner, boolean held, Continuation completion) {
        ContinuationState frame;
        if (completion instanceof ContinuationState && (((ContinuationState) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ContinuationState) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ContinuationState(owner, completion);
        }
        Mutex lock;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                lock = owner.lock;
                frame.lock = lock;
                frame.ownerIsHeld = held;
                frame.label = 1;
                if (lock.lock(null, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                held = frame.ownerIsHeld;
                lock = frame.lock;
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            owner.held = held;
        } finally {
            lock.unlock(null);
        }
        return Unit.INSTANCE;
    }
}
