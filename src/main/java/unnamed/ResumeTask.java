/*
 * Stands in for kotlinx.coroutines' internal DispatchedTask, as DispatchedResume uses it: a Runnable that a
 * dispatcher or the unconfined event loop runs later. run takes the stored state once and resumes the
 * wrapped continuation with it, inside that continuation's thread context; a CompletedExceptionally state
 * resumes it with the exception.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public abstract class ResumeTask implements Runnable {
    public int resumeMode;

    public ResumeTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    public abstract Continuation getDelegate();

    public abstract Object takeState();

    public final void handleFatalException(Throwable exception) {
        Error reason = new Error("Fatal exception in coroutines machinery for " + this, exception);
        CoroutineExceptionHandlerKt.handleCoroutineException(getDelegate().getContext(), reason);
    }

    @Override
    public final void run() {
        Throwable fatal = null;
        try {
            DispatchedResume delegate = (DispatchedResume) getDelegate();
            Continuation continuation = delegate.continuation;
            CoroutineContext context = continuation.getContext();
            Object oldState = ResumeSupport.updateThreadContext(context, delegate.contextState);
            try {
                Object state = takeState();
                if (state instanceof CompletedExceptionally) {
                    continuation.resumeWith(ResultKt.createFailure(((CompletedExceptionally) state).cause));
                } else {
                    continuation.resumeWith(state);
                }
            } finally {
                ResumeSupport.restoreThreadContext(context, oldState);
            }
        } catch (Throwable e) {
            fatal = e;
        }
        if (fatal != null) {
            handleFatalException(fatal);
        }
    }
}
