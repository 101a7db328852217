/*
 * Three captured objects feed bodies for several unrelated features, and switchId decides which
 * types they hold. invoke asks create for a fresh instance bound to the given continuation and
 * runs invokeSuspend on it. create copies the captures, and for ids 2 and 3 it stores the invoke
 * argument as first. invokeSuspend then casts the captures for its id and does the work directly,
 * returning Unit for every id except 3.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.node.Ref;
import androidx.core.content.ContextCompat;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavigatorState;

import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import ru.daldefen.MainActivity;

/**
 * Several coroutine bodies merged into one class; {@code switchId} selects the one that runs.
 */
public final class DispatchingSuspendLambda
        extends SuspendLambda
        implements Function2<Object, Object, Object> {

    /**
     * Fixed at construction; create passes the same id to the copy so it runs the same branch, and
     * an id outside 0 to 4 becomes 5 through the default case.
     */
    public final int switchId;
    /**
     * Not final because create sets it on the copy after construction for ids 2 and 3.
     */
    public Object first;
    public final Object second;
    public final Object third;

    /**
     * Used only by create for ids 2 and 3, which set first on the new instance right after.
     */
    public DispatchingSuspendLambda(Object second, Object third, Continuation continuation, int i) {
        super(2, continuation);
        this.switchId = i;
        this.second = second;
        this.third = third;
    }

    public DispatchingSuspendLambda(Object first, Object second, Object third, Continuation continuation, int i) {
        super(2, continuation);
        this.switchId = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Every call builds a new instance rather than running on this one, so state is shared with it
     * only through the copied references.
     */
    @Override
    public final Object invoke(Object receiver, Object completion) {
        Unit unit = Unit.INSTANCE;
        switch (switchId) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) receiver;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create(coroutineScope, (Continuation) completion);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) receiver;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create(coroutineScope, (Continuation) completion);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                MutablePreferences preferences = (MutablePreferences) receiver;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create(preferences, (Continuation) completion);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoroutineScope coroutineScope = (CoroutineScope) receiver;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create(coroutineScope, (Continuation) completion);
                // Id 3 returns whatever invokeSuspend yields, which for that id is the result of
                // its second launch; the other ids drop the result.
                return suspendLambda.invokeSuspend(unit);
            }
            case 4: {
                CoroutineScope coroutineScope = (CoroutineScope) receiver;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create(coroutineScope, (Continuation) completion);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) receiver;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create(coroutineScope, (Continuation) completion);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        switch (switchId) {
            case 0: {
                return new DispatchingSuspendLambda(first, second, third, continuation, 0);
            }
            case 1: {
                return new DispatchingSuspendLambda(first, second, third, continuation, 1);
            }
            case 2: {
                Preferences.Key itemKey = (Preferences.Key) second;
                Long importance = (Long) third;
                DispatchingSuspendLambda suspendLambda = new DispatchingSuspendLambda(itemKey, importance, continuation, 2);
                // The MutablePreferences passed to invoke become first, the target of the update in
                // invokeSuspend.
                suspendLambda.first = receiver;
                return suspendLambda;
            }
            case 3: {
                Object item = second;
                ItemTarget target = (ItemTarget) third;
                DispatchingSuspendLambda suspendLambda =
                        new DispatchingSuspendLambda(item, target, continuation, 3);
                // The CoroutineScope passed to invoke becomes first, the scope both launches in
                // invokeSuspend receive.
                suspendLambda.first = receiver;
                return suspendLambda;
            }
            case 4: {
                return new DispatchingSuspendLambda(first, second, third, continuation, 4);
            }
            default: {
                return new DispatchingSuspendLambda(first, second, third, continuation, 5);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        final Unit unit = Unit.INSTANCE;
        switch (switchId) {
            case 0: {
                // Rethrows when the resume value is a failure, before any work is done.
                ResultKt.throwOnFailure(obj);
                // An entry is marked complete only when it is in neither the navigator state's back
                // stack nor the captured visible entries; the back stack is read from state again on
                // each pass.
                Iterable transitionsInProgress = (Set) ((MutableState) first).getValue();
                final NavigatorState navigatorState = (NavigatorState) second;
                final List visibleEntries = (List) third;
                for (NavBackStackEntry entry : (Iterable<NavBackStackEntry>) transitionsInProgress) {
                    if (!((List) navigatorState.getBackStack().getValue()).contains(entry) &&
                            !visibleEntries.contains(entry)) {
                        navigatorState.markTransitionComplete(entry);
                    }
                }
                return unit;
            }
            case 1: {
                final DeviceInfoViewModel deviceInfoViewModel = (DeviceInfoViewModel) second;
                final Context context = (Context) first;
                ResultKt.throwOnFailure(obj);
                // From API 33 the notification permission is checked at runtime; on older versions
                // the code below reports it as granted.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        deviceInfoViewModel.onPermissionResult(context, true);
                    } else if (!deviceInfoViewModel.active) {
                        deviceInfoViewModel.active = true;
                        final MainActivity mainActivity = (MainActivity) third;
                        if (mainActivity != null) {
                            ActivityResultLauncher<String> launcher = mainActivity.getLauncher();
                            if (launcher != null) {
                                // The launcher's registry throws IllegalStateException when the
                                // launcher was never registered.
                                launcher.launch(Manifest.permission.POST_NOTIFICATIONS);
                            }
                        }
                    }
                } else {
                    deviceInfoViewModel.onPermissionResult(context, true);
                }
                return unit;
            }

            case 2: {
                // Writes the captured key and Long value to the repository that invoke supplied.
                ResultKt.throwOnFailure(obj);
                ((MutablePreferences) first).set((Preferences.Key) second, (Long) third);
                return unit;
            }
            case 3: {
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) first;
                // Both SuspendBlocks get the same source and target and differ only in their last
                // argument, 1 or 2, and are launched in that order.
                CoroutineStart start = CoroutineStart.UNDISPATCHED;
                final Object itemSource = second;
                final ItemTarget itemTarget = (ItemTarget) third;
                BuildersKt.launch(coroutineScope,
                        EmptyCoroutineContext.INSTANCE,
                        start,
                        new SuspendBlock(itemSource, itemTarget, null, 1));
                return BuildersKt.launch(coroutineScope,
                        EmptyCoroutineContext.INSTANCE,
                        start,
                        new SuspendBlock(itemSource, itemTarget, null, 2));
            }
            case 4: {
                ResultKt.throwOnFailure(obj);
                String str = (String) first;
                // A null string skips both the launch and the clearing of third's content.
                if (str != null) {
                    AssistantViewModel thisNode = (AssistantViewModel) second;
                    // The content is cleared once this launch call returns.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(thisNode),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new GenerateItemBlock(thisNode, str, null, 4));
                    ((MutableState) third).setValue(null);
                }
                return unit;
            }

            default: {
                final TimePicker timePicker = (TimePicker) third;
                final ClockDialState dialState = (ClockDialState) second;
                ResultKt.throwOnFailure(obj);
                Ref<Boolean> holder = (Ref<Boolean>) first;
                // A holder that is not TRUE only gets its flag set, so the first run never syncs;
                // later runs copy the picker's hour and minute into the dial.
                Boolean holderValue = holder.getValue();
                Boolean trueValue = Boolean.TRUE;
                if (Intrinsics.areEqual(holderValue, trueValue)) {
                    dialState.setHour(timePicker.hours.getIntValue());
                    int minute = timePicker.minutes.getIntValue();
                    // Minute 0 gives -1.5707964 and minute 15 gives about 0; the angle rises by
                    // 0.10471976 per minute.
                    dialState.angle = minute * 0.10471976F - 1.5707964F;
                    TimePicker dialPicker = dialState.picker;
                    dialPicker.setMinute(minute);
                    // animatedAngle is refreshed only in selection mode 1; other modes keep its
                    // previous value.
                    if (dialPicker.selectionMode() == 1) {
                        dialState.animatedAngle = dialState.angle;
                    }
                    Function1<Object, Unit> readObserver = null;
                    // The minute is set again with the current snapshot made current and its read
                    // observer captured, and the finally block restores the previous snapshot even
                    // if setMinute throws.
                    Snapshot snapshot = Snapshot.Companion.getCurrentThreadSnapshot();
                    if (snapshot != null) {
                        readObserver = snapshot.getReadObserver();
                    }
                    Snapshot previous = Snapshot.Companion.makeCurrentNonObservable(snapshot);
                    try {
                        dialPicker.setMinute(dialPicker.minutes.getIntValue());
                    } finally {
                        Snapshot.Companion.restoreNonObservable(snapshot, previous, readObserver);
                    }
                }
                // Set on every run, so only the first run skips the sync.
                holder.setValue(trueValue);
                return unit;
            }
        }
    }

    /**
     * Id 3's target (the library types are not identified): each launched block hands it the
     * source with its part number, 1 or 2.
     */
    public interface ItemTarget {
        void accept(Object source, int part);
    }

    /** The block id 3 launches twice. */
    public static final class SuspendBlock extends SuspendLambda implements Function2<Object, Object, Object> {
        final Object source;
        final ItemTarget target;
        final int part;

        public SuspendBlock(Object source, ItemTarget target, Continuation continuation, int part) {
            super(2, continuation);
            this.source = source;
            this.target = target;
            this.part = part;
        }

        @Override
        public Continuation create(Object value, Continuation completion) {
            return new SuspendBlock(source, target, completion, part);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            return ((SuspendBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            target.accept(source, part);
            return Unit.INSTANCE;
        }
    }

    /**
     * The time picker whose hour and minute the default id copies (material3's own state class
     * keeps them in internal int states).
     */
    public static final class TimePicker {
        public final MutableIntState hours;
        public final MutableIntState minutes;
        /** 0 while the hour is picked, 1 while the minute is. */
        public int selection;

        public TimePicker(MutableIntState hours, MutableIntState minutes) {
            this.hours = hours;
            this.minutes = minutes;
        }

        public void setMinute(int minute) {
            minutes.setIntValue(minute);
        }

        public int selectionMode() {
            return selection;
        }
    }

    /** The clock dial of the default id (material3's AnalogTimePickerState keeps these private). */
    public static final class ClockDialState {
        public final TimePicker picker;
        public float angle;
        public float animatedAngle;

        public ClockDialState(TimePicker picker) {
            this.picker = picker;
        }

        public void setHour(int hour) {
            picker.hours.setIntValue(hour);
        }
    }
}
