/*
 * Resumes a wrapped continuation with a result, either through the given dispatcher or directly on
 * the current thread's event loop. When resumeWith must defer, it stores the state in pendingResult, and takeState
 * later hands that state out once and resets it, so the two work as a pair.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DebugStringsKt;

public final class DispatchedResume extends ResumeTask implements CoroutineStackFrame,Continuation{
    // Looks the field up by name, so that field keeps its exact name.
    public static final AtomicReferenceFieldUpdater reusableUpdater= AtomicReferenceFieldUpdater.newUpdater(DispatchedResume.class,Object.class,"_reusableCancellableContinuation$volatile");
    private volatile Object _reusableCancellableContinuation$volatile;
    public final CoroutineDispatcher dispatcher;
    public final Continuation continuation;
    public Object pendingResult;
    public final Object contextState;

    public DispatchedResume(CoroutineDispatcher dispatcher,Continuation continuation){
        super(-1);
        this.dispatcher=dispatcher;
        this.continuation=continuation;
        // UNDEFINED marks that no result is stored. takeState returns the stored value and puts the marker
        // back.
        this.pendingResult=ResumeSupport.UNDEFINED;
        // Captured once from the continuation's context, then swapped in around each direct resume
        // and restored in finally.
        this.contextState=ResumeSupport.threadContextElements(continuation.getContext());
    }
    @Override 
    public final CoroutineStackFrame getCallerFrame(){
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }
    @Override 
    public final StackTraceElement getStackTraceElement(){
        return null;
    }
    @Override 
    public final Continuation getDelegate(){
        return this;
    }
    @Override 
    public final void resumeWith(Object result){
        // A failure result becomes a CompletedExceptionally holding its throwable on the deferred paths, while the
        // direct path passes the raw result.
        Throwable throwable=result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        Object state;
        if(throwable==null){
            state = result;
        }else{
            state = new CompletedExceptionally(throwable,false);
        }
        Continuation delegate=this.continuation;
        CoroutineContext context=delegate.getContext();
        CoroutineDispatcher dispatcher=this.dispatcher;
        if(ResumeSupport.safeIsDispatchNeeded(dispatcher,context)){
            this.pendingResult=state;
            this.resumeMode=0;
            ResumeSupport.safeDispatch(dispatcher,delegate.getContext(),this);
            return;
        }
        ResumeEventLoop eventLoop=ResumeEventLoop.current();
        // When the event loop's counter useCount is at least 4294967296, the state is queued on that loop
        // with dispatchUnconfined instead of being run nested here.
        if(eventLoop.useCount>=4294967296L){
            this.pendingResult=state;
            this.resumeMode=0;
            eventLoop.dispatchUnconfined(this);
            return;
        }
        // incrementUseCount(true) before the direct run is paired with decrementUseCount(true) on both the normal exit and the
        // failing exit.
        eventLoop.incrementUseCount(true);
        try{
            CoroutineContext resumeContext=delegate.getContext();
            Object oldContextValue=ResumeSupport.updateThreadContext(resumeContext,contextState);
            try{
                delegate.resumeWith(result);
            }finally{
                ResumeSupport.restoreThreadContext(resumeContext,oldContextValue);
            }
            while(eventLoop.processUnconfinedEvent()){
            }
        }catch(Throwable failure){
            try{
                // Any throwable from the resume or the processUnconfinedEvent loop goes to handleFatalException. If that throws too,
                // decrementUseCount(true) still runs before the rethrow.
                handleFatalException(failure);
            }catch(Throwable fatalFailure){
                eventLoop.decrementUseCount(true);
                throw fatalFailure;
            }
        }
        eventLoop.decrementUseCount(true);
    }
    @Override 
    public final CoroutineContext getContext(){
        return continuation.getContext();
    }
    @Override 
    public final Object takeState(){
        Object state=pendingResult;
        pendingResult=ResumeSupport.UNDEFINED;
        return state;
    }
    @Override 
    public final String toString(){
        return "DispatchedContinuation["+dispatcher+", "+DebugStringsKt.toDebugString(continuation)+"]";
    }
}
