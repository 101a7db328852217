/*
 * Click handler whose run behaviour depends on kind, which is fixed by the constructor used. Kind
 * 0 syncs a sheet view model with the current sheet state, kind 1 handles a dismiss request, and
 * kind 2 builds a DialogController. The fields are typed as Object because each kind stores
 * different types in them and casts them back in run.
 */
package unnamed;

import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StateSyncTask implements Function0 {
    public final int kind;
    public final Object stateFlow;
    public final boolean forceDismiss;
    public final Object viewModel;
    public final kotlin.Function onCancel;
    public final Object target;

    public StateSyncTask(boolean forceDismiss, Function0 stateFlow, Function0 viewModel, SheetValue target, Function1 onCancel) {
        this.kind = 2;
        this.forceDismiss = forceDismiss;
        this.stateFlow = stateFlow;
        this.viewModel = viewModel;
        this.target = target;
        this.onCancel = onCancel;
    }

    public StateSyncTask(MutableState stateFlow, SheetViewModel viewModel, boolean forceDismiss, AssistantViewModel target, Function0 onCancel) {
        this.kind = 0;
        this.stateFlow = stateFlow;
        this.viewModel = viewModel;
        this.forceDismiss = forceDismiss;
        this.target = target;
        this.onCancel = onCancel;
    }

    public StateSyncTask(SheetViewModel viewModel, Function0 target, boolean forceDismiss, Function0 onCancel, MutableState stateFlow) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.target = target;
        this.forceDismiss = forceDismiss;
        this.onCancel = onCancel;
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                State state = (State) stateFlow;
                SheetViewModel sheetViewModel = (SheetViewModel) this.viewModel;
                AssistantViewModel update = (AssistantViewModel) target;
                Function0 cancel = (Function0) this.onCancel;
                AssistantSheetState value = (AssistantSheetState) state.getValue();
                // The completion is built up front, so the transition job and the direct path both
                // finish through the same object.
                SheetCompletion completion = new SheetCompletion(0, update, cancel, this.forceDismiss);
                Intrinsics.checkNotNullParameter(value, "currentState");
                boolean isSheetActionInProgress = value.inProgress;
                // While an open is pending, a transition starts only if nothing is loading,
                // dismissing or in progress. Busy is set and the animation job is cleared before
                // the launch.
                if (sheetViewModel.pendingOpen.getValue()) {
                    if (!sheetViewModel.loading.getValue() && !sheetViewModel.dismissing && !isSheetActionInProgress) {
                        sheetViewModel.setBusy(true);
                        sheetViewModel.setAnimationJob(null);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(sheetViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetTransitionJob(sheetViewModel, value, completion, null, 0));
                    }
                } else {
                    // Without a pending open, nothing happens until a previous sheet state exists.
                    // Then a changed state that is not in progress launches transition variant 1;
                    // otherwise the completion runs at once.
                    AssistantSheetState lastState = sheetViewModel.lastSheetState;
                    if (lastState != null) {
                        if (!value.equals(lastState) && !isSheetActionInProgress) {
                            BuildersKt.launch(ViewModelKt.getViewModelScope(sheetViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetTransitionJob(sheetViewModel, value, completion, null, 1));
                        } else {
                            completion.invoke();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SheetViewModel sheetViewModel = (SheetViewModel) this.viewModel;
                Function0 action = (Function0) target;
                Function0 cancel = (Function0) this.onCancel;
                State state = (State) stateFlow;
                // A visible confirmation is hidden first. Otherwise the action runs when nothing
                // is in progress, and cancel is called only when something is in progress and
                // forceDismiss is false. So in progress with forceDismiss set, nothing happens.
                if (sheetViewModel.confirmVisible.getValue()) {
                    sheetViewModel.setConfirmVisible(false);
                } else if (!((AssistantSheetState) state.getValue()).inProgress) {
                    action.invoke();
                } else if (!this.forceDismiss) {
                    cancel.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                Function0 function0 = (Function0) stateFlow;
                Function0 function1 = (Function0) viewModel;
                SheetValue spec = (SheetValue) target;
                Function1 onResult = (Function1) onCancel;
                // Returns the new controller itself rather than Unit.
                return new androidx.compose.material3.SheetState(this.forceDismiss, function0, function1, spec, onResult, false);
            }
        }
    }
}
