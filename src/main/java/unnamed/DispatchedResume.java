/*
 * Resumes a wrapped continuation with a result, either through the given dispatcher or directly on
 * the current thread's event loop. When e must defer, it stores the state in pendingResult, and k
 * later hands that state out once and resets it, so the two work as a pair.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DispatchedResume extends wj0 implements n90,y70{
    // Looks the field up by name, so that field keeps its exact name.
    public static final AtomicReferenceFieldUpdater reusableUpdater= AtomicReferenceFieldUpdater.newUpdater(DispatchedResume.class,Object.class,"_reusableCancellableContinuation$volatile");
    private volatile Object _reusableCancellableContinuation$volatile;
    public final e90 dispatcher;
    public final a80 continuation;
    public Object pendingResult;
    public final Object contextState;

    public DispatchedResume(e90 dispatcher,a80 continuation){
        super(-1);
        this.dispatcher=dispatcher;
        this.continuation=continuation;
        // uj0.a marks that no result is stored. k returns the stored value and puts the marker
        // back.
        this.pendingResult=uj0.a;
        // Captured once from the continuation's context, then swapped in around each direct resume
        // and restored in finally.
        this.contextState=rv3.b(continuation.getContext());
    }
    @Override 
    public final n90 c(){
        return continuation;
    }
    @Override 
    public final y70 d(){
        return this;
    }
    @Override 
    public final void e(Object result){
        // A failure result becomes an i10 holding its throwable on the deferred paths, while the
        // direct path passes the raw result.
        Throwable throwable=q33.a(result);
        Object state;
        if(throwable==null){
            state = result;
        }else{
            state = new i10(throwable,false);
        }
        a80 delegate=this.continuation;
        c90 context=delegate.getContext();
        e90 dispatcher1=this.dispatcher;
        if(uj0.c(dispatcher1,context)){
            this.pendingResult=state;
            this.c=0;
            uj0.b(dispatcher1,delegate.getContext(),this);
            return;
        }
        vs0 eventLoop=tv3.a();
        // When the event loop's counter c is at least 4294967296, the state is queued on that loop
        // with j0 instead of being run nested here.
        if(eventLoop.c>=4294967296L){
            this.pendingResult=state;
            this.c=0;
            eventLoop.j0(this);
            return;
        }
        // l0(true) before the direct run is paired with i0(true) on both the normal exit and the
        // failing exit.
        eventLoop.l0(true);
        try{
            c90 context1=delegate.getContext();
            Object c=rv3.c(context1,contextState);
            try{
                delegate.e(result);
            }finally{
                rv3.a(context1,c);
            }
            while(eventLoop.n0()){
            }
        }catch(Throwable th){
            try{
                // Any throwable from the resume or the n0 loop goes to j. If j throws too,
                // i0(true) still runs before the rethrow.
                j(th);
            }catch(Throwable th1){
                eventLoop.i0(true);
                throw th1;
            }
        }
        eventLoop.i0(true);
    }
    @Override 
    public final c90 getContext(){
        return continuation.getContext();
    }
    @Override 
    public final Object k(){
        Object obj=pendingResult;
        pendingResult=uj0.a;
        return obj;
    }
    @Override 
    public final String toString(){
        return "DispatchedContinuation["+dispatcher+", "+ComposeUtils.safeToString(continuation)+"]";
    }
}
