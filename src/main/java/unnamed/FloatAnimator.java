/*
 * Owner of ContinuationWrapper's animate call (the owning library class is not known): animate hands the
 * target value to the side that runs the frames, through a channel, and suspends until that side takes it.
 * Written the way the compiler lays out a suspend function, with ContinuationWrapper as its frame.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.SendChannel;

public final class FloatAnimator {
    public final SendChannel<Float> targets;

    public FloatAnimator(SendChannel<Float> targets) {
        this.targets = targets;
    }

    public Object animate(Object key, float target, Object spec, Continuation completion) {
        ContinuationWrapper frame;
        if (completion instanceof ContinuationWrapper && (((ContinuationWrapper) completion).resumeState & Integer.MIN_VALUE) != 0) {
            frame = (ContinuationWrapper) completion;
            frame.resumeState -= Integer.MIN_VALUE;
        } else {
            frame = new ContinuationWrapper(this, completion);
        }
        switch (frame.resumeState) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.resumeState = 1;
                if (targets.send(target, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
