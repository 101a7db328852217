/*
 * Suspend blocks launched in a view model's scope, chosen by kind (only 22 is made): 22 writes
 * item through AssistantViewModel.updateItem and hands the outcome to callback.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Runs one launch as a resumable state machine. invoke builds a fresh copy through create, so each
 * launch starts at label 0, and then drives invokeSuspend. invokeSuspend calls
 * AssistantViewModel.updateItem with the item, the callback and itself as the continuation. The
 * callback is only passed on; updateItem receives it. create copies kind, but invokeSuspend does
 * not read it.
 */
public final class LaunchBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final AssistantViewModel viewModel;
    public final Task item;
    public final Function1<? super RequestResult<Unit>, Unit> callback;
    /**
     * The resume point: 0 before updateItem is called, and 1 once that call may have suspended.
     */
    private int label;

    public LaunchBlock(AssistantViewModel viewModel, Task item, Function1<? super RequestResult<Unit>, Unit> callback, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.viewModel = viewModel;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LaunchBlock) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return new LaunchBlock(viewModel, item, callback, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call so that a suspended updateItem resumes into case 1 rather
                // than being called a second time.
                label = 1;
                Object outcome = viewModel.updateItem(item, callback, this);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return outcome;
                return Unit.INSTANCE;
            case 1:
                // A failure of the suspended updateItem arrives here as the result and is
                // rethrown.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
