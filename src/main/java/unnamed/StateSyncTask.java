/*
 * Click handler whose run behaviour depends on kind, which is fixed by the constructor used. Kind
 * 0 syncs a sheet view model with the current sheet state, kind 1 handles a dismiss request, and
 * kind 2 builds a DialogController. The fields are typed as Object because each kind stores
 * different types in them and casts them back in run.
 */
package unnamed;

public final class StateSyncTask implements ClickAction {
    public final int kind;
    public final Object stateFlow;
    public final boolean forceDismiss;
    public final Object viewModel;
    public final Callback onCancel;
    public final Object target;

    public StateSyncTask(boolean forceDismiss, ClickAction stateFlow, ClickAction viewModel, DialogSpec target, ActionFunction onCancel) {
        this.kind = 2;
        this.forceDismiss = forceDismiss;
        this.stateFlow = stateFlow;
        this.viewModel = viewModel;
        this.target = target;
        this.onCancel = onCancel;
    }

    public StateSyncTask(MutableValue stateFlow, SheetViewModel viewModel, boolean forceDismiss, AssistantViewModel target, ActionTask onCancel) {
        this.kind = 0;
        this.stateFlow = stateFlow;
        this.viewModel = viewModel;
        this.forceDismiss = forceDismiss;
        this.target = target;
        this.onCancel = onCancel;
    }

    public StateSyncTask(SheetViewModel viewModel, ClickAction target, boolean forceDismiss, ActionTask onCancel, MutableValue stateFlow) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.target = target;
        this.forceDismiss = forceDismiss;
        this.onCancel = onCancel;
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0: {
                ValueState state = (ValueState) stateFlow;
                SheetViewModel sheetViewModel = (SheetViewModel) this.viewModel;
                AssistantViewModel update = (AssistantViewModel) target;
                ActionTask cancel = (ActionTask) this.onCancel;
                SheetState value = (SheetState) state.getValue();
                // The completion is built up front, so the transition job and the direct path both
                // finish through the same object.
                SheetCompletion completion = new SheetCompletion(0, update, cancel, this.forceDismiss);
                Checks.checkParameter(value, "currentState");
                boolean isSheetActionInProgress = value.inProgress;
                // While an open is pending, a transition starts only if nothing is loading,
                // dismissing or in progress. Busy is set and the animation job is cleared before
                // the launch.
                if ((Boolean) sheetViewModel.pendingOpen.getValue()) {
                    if (!(Boolean) sheetViewModel.loading.getValue() && !sheetViewModel.dismissing && !isSheetActionInProgress) {
                        sheetViewModel.setBusy(true);
                        sheetViewModel.setAnimationJob(null);
                        Builders.launch(ViewModelScopes.scopeOf(sheetViewModel), null, null, new SheetTransitionJob(sheetViewModel, value, completion, null, 0), 3);
                    }
                } else {
                    // Without a pending open, nothing happens until a previous sheet state exists.
                    // Then a changed state that is not in progress launches transition variant 1;
                    // otherwise the completion runs at once.
                    SheetState lastState = sheetViewModel.lastSheetState;
                    if (lastState != null) {
                        if (!value.equals(lastState) && !isSheetActionInProgress) {
                            Builders.launch(ViewModelScopes.scopeOf(sheetViewModel), null, null, new SheetTransitionJob(sheetViewModel, value, completion, null, 1), 3);
                        } else {
                            completion.run();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SheetViewModel sheetViewModel = (SheetViewModel) this.viewModel;
                ClickAction action = (ClickAction) target;
                ActionTask cancel = (ActionTask) this.onCancel;
                ValueState state = (ValueState) stateFlow;
                // A visible confirmation is hidden first. Otherwise the action runs when nothing
                // is in progress, and cancel is called only when something is in progress and
                // forceDismiss is false. So in progress with forceDismiss set, nothing happens.
                if ((Boolean) sheetViewModel.confirmVisible.getValue()) {
                    sheetViewModel.setConfirmVisible(false);
                } else if (!((SheetState) state.getValue()).inProgress) {
                    action.run();
                } else if (!this.forceDismiss) {
                    cancel.call();
                }
                return Unit.INSTANCE;
            }
            default: {
                ClickAction function0 = (ClickAction) stateFlow;
                ClickAction function1 = (ClickAction) viewModel;
                DialogSpec spec = (DialogSpec) target;
                ActionFunction onResult = (ActionFunction) onCancel;
                // Returns the new controller itself rather than Unit.
                return new DialogController(this.forceDismiss, function0, function1, spec, onResult);
            }
        }
    }
}
