/*
 * Coroutine body that saves a changed copy of a task and then runs a callback. invoke builds a
 * fresh instance through create, bound to the given continuation, and runs invokeSuspend on it at
 * once with the unit value. invokeSuspend copies item, launches a LaunchBlock with that copy in
 * the view model's scope and calls callback.invoke. The two variants differ only in the SaveItemCallback
 * argument, 25 or 26, passed to the launched block.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SaveItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final AssistantViewModel viewModel;
    public final Task item;
    public final Function0<Unit> callback;

    public SaveItemCoroutine(AssistantViewModel viewModel, Task item, Function0<Unit> callback, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.viewModel = viewModel;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        int i = this.variant;
        CoroutineScope scope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        switch (i) {
            case 0:
                // The instance from create carries the same variant, viewModel, item and
                // callback, so the body it runs matches this one.
                SaveItemCoroutine saveItemCoroutine = (SaveItemCoroutine) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                saveItemCoroutine.invokeSuspend(unit);
                return unit;
            default:
                SaveItemCoroutine saveItemCoroutine2 = (SaveItemCoroutine) create(scope, continuation);
                Unit unit2 = Unit.INSTANCE;
                saveItemCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Object receiver, Continuation<?> continuation) {
        switch (this.variant) {
            case 0:
                Function0<Unit> callback = this.callback;
                return new SaveItemCoroutine(this.viewModel, this.item, callback, continuation, 0);
            default:
                Function0<Unit> callback2 = this.callback;
                return new SaveItemCoroutine(this.viewModel, this.item, callback2, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.variant;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        Function0<Unit> callback = this.callback;
        switch (i) {
            case 0:
                // The resumed value is checked with throwOnFailure before any work is done.
                ResultKt.throwOnFailure(result);
                // The copy differs from item only in state, which becomes 2 (deleted).
                Task updated = TaskCopies.withState(this.item, 2);
                SaveItemCallback onResult = new SaveItemCallback(25);
                AssistantViewModel assistantViewModel = this.viewModel;
                assistantViewModel.getClass();
                // Launches in the scope that ViewModelScopes gives for the view model;
                // callback.invoke follows as soon as launch returns, with no wait here on the
                // launched block.
                BuildersKt.launch(ViewModelKt.getViewModelScope(assistantViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchBlock(assistantViewModel, updated, onResult, null, 22));
                callback.invoke();
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                Task updated2 = TaskCopies.withState(this.item, 2);
                SaveItemCallback onResult2 = new SaveItemCallback(26);
                AssistantViewModel assistantViewModel2 = this.viewModel;
                assistantViewModel2.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(assistantViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchBlock(assistantViewModel2, updated2, onResult2, null, 22));
                callback.invoke();
                return unit;
        }
    }
}
