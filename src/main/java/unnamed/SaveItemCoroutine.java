/*
 * Coroutine body that saves a changed copy of a task and then runs a callback. invoke builds a
 * fresh instance through create, bound to the given continuation, and runs invokeSuspend on it at
 * once with the unit value. invokeSuspend copies item, launches a LaunchBlock with that copy in
 * the view model's scope and calls callback.run. The two variants differ only in the LambdaFactory
 * argument, 25 or 26, passed to the launched block.
 */
package unnamed;

public final class SaveItemCoroutine extends SuspendBlock implements SuspendFunction2 {
    public final int variant;
    public final AssistantViewModel repository;
    public final Task item;
    public final ActionTask callback;

    public SaveItemCoroutine(AssistantViewModel repository, Task item, ActionTask callback, Resumable completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.repository = repository;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        TaskScope scope = (TaskScope) obj;
        Resumable continuation = (Resumable) obj2;
        switch (i) {
            case 0:
                // The instance from create carries the same variant, repository, item and
                // callback, so the body it runs matches this one.
                SaveItemCoroutine saveItemCoroutine = (SaveItemCoroutine) create(continuation, scope);
                VoidResult unit = VoidResult.INSTANCE;
                saveItemCoroutine.invokeSuspend(unit);
                return unit;
            default:
                SaveItemCoroutine saveItemCoroutine2 = (SaveItemCoroutine) create(continuation, scope);
                VoidResult unit2 = VoidResult.INSTANCE;
                saveItemCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Resumable create(Resumable continuation, Object obj) {
        switch (this.variant) {
            case 0:
                ActionTask callback = this.callback;
                return new SaveItemCoroutine(this.repository, this.item, callback, continuation, 0);
            default:
                ActionTask callback2 = this.callback;
                return new SaveItemCoroutine(this.repository, this.item, callback2, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        VoidResult unit = VoidResult.INSTANCE;
        ActionTask actionTask = this.callback;
        switch (i) {
            case 0:
                // The resumed value is checked with throwOnFailure before any work is done.
                ResultChecks.throwOnFailure(obj);
                // Task.copy receives false and 2 with the mask 1535; its other arguments are null.
                Task updated = Task.copy(this.item, null, null, null, false, null, null, null, null, null, 2, 0, 1535);
                LambdaFactory lambdaFactory = new LambdaFactory(25);
                AssistantViewModel assistantViewModel = this.repository;
                assistantViewModel.getClass();
                // Launches in the scope that ViewModelScopes gives for the view model;
                // callback.run follows as soon as launch returns, with no wait here on the
                // launched block.
                LayoutModifierApplier.launch(ViewModelScopes.scopeOf(assistantViewModel), null, null, new LaunchBlock(assistantViewModel, updated, lambdaFactory, null, 22), 3);
                actionTask.run();
                return unit;
            default:
                ResultChecks.throwOnFailure(obj);
                Task updated2 = Task.copy(this.item, null, null, null, false, null, null, null, null, null, 2, 0, 1535);
                LambdaFactory lambdaFactory2 = new LambdaFactory(26);
                AssistantViewModel assistantViewModel2 = this.repository;
                assistantViewModel2.getClass();
                LayoutModifierApplier.launch(ViewModelScopes.scopeOf(assistantViewModel2), null, null, new LaunchBlock(assistantViewModel2, updated2, lambdaFactory2, null, 22), 3);
                actionTask.run();
                return unit;
        }
    }
}
