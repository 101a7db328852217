/*
 * Resumption frame for FloatAnimator.animate: when resumed it records the result, sets the sign
 * bit of resumeState and calls animate again, passing itself as the frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationWrapper extends ContinuationFrame {
    public Object result;
    public int resumeState;
    public final FloatAnimator owner;

    public ContinuationWrapper(FloatAnimator owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.animate(null, 0.0f, null, this);
    }
}
