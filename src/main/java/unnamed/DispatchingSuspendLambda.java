/*
 * Three captured objects feed bodies for several unrelated features, and switchId decides which
 * types they hold. invoke asks create for a fresh instance bound to the given continuation and
 * runs invokeSuspend on it. create copies the captures, and for ids 2 and 3 it stores the invoke
 * argument as first. invokeSuspend then casts the captures for its id and does the work directly,
 * returning Unit for every id except 3.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import ru.daldefen.MainActivity;

/**
 * Several coroutine bodies merged into one class; {@code switchId} selects the one that runs.
 */
public final class DispatchingSuspendLambda
        extends SuspendLambda
        implements SuspendFunction2 {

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
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (switchId) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create((Continuation) obj2, coroutineScope);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create((Continuation) obj2, coroutineScope);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                Repository repository = (Repository) obj;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create((Continuation) obj2, repository);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create((Continuation) obj2, coroutineScope);
                // Id 3 returns whatever invokeSuspend yields, which for that id is the result of
                // its second launch; the other ids drop the result.
                return suspendLambda.invokeSuspend(unit);
            }
            case 4: {
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create((Continuation) obj2, coroutineScope);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                DispatchingSuspendLambda suspendLambda = (DispatchingSuspendLambda) create((Continuation) obj2, coroutineScope);
                suspendLambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        Object obj1;
        Object obj2;
        Object obj3;
        switch (switchId) {
            case 0: {
                obj1 = first;
                obj2 = second;
                obj3 = third;
                return new DispatchingSuspendLambda(obj1, obj2, obj3, continuation, 0);
            }
            case 1: {
                obj1 = first;
                obj2 = second;
                obj3 = third;
                return new DispatchingSuspendLambda(obj1, obj2, obj3, continuation, 1);
            }
            case 2: {
                ItemKey itemKey = (ItemKey) second;
                Long lImportance = (Long) third;
                DispatchingSuspendLambda suspendLambda = new DispatchingSuspendLambda(itemKey, lImportance, continuation, 2);
                // The Repository passed to invoke becomes first, the target of the update in
                // invokeSuspend.
                suspendLambda.first = obj;
                return suspendLambda;
            }
            case 3: {
                ItemSource itemA = (ItemSource) second;
                ItemTarget itemB = (ItemTarget) third;
                DispatchingSuspendLambda suspendLambda =
                        new DispatchingSuspendLambda(itemA, itemB, continuation, 3);
                // The CoroutineScope passed to invoke becomes first, the scope both launches in
                // invokeSuspend receive.
                suspendLambda.first = obj;
                return suspendLambda;
            }
            case 4: {
                obj1 = first;
                obj2 = second;
                obj3 = third;
                return new DispatchingSuspendLambda(obj1, obj2, obj3, continuation, 4);
            }
            default: {
                obj1 = first;
                obj2 = second;
                obj3 = third;
                return new DispatchingSuspendLambda(obj1, obj2, obj3, continuation, 5);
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
                // An entry is marked complete only when it is in neither the manager's current
                // entries list nor the captured ItemSet; the list is read from state again on each
                // pass.
                Iterable itemSet = (Set) ((MutableState) first).getValue();
                final ItemManager itemManager = (ItemDialogManager) second;
                final ItemSet itemSet1 = (ItemSet) third;
                for (ItemEntry entry : (Iterable<ItemEntry>) itemSet) {
                    if (!((List) itemManager.getState().entries.state.getValue()).contains(entry) &&
                            !itemSet1.contains(entry)) {
                        itemManager.getState().markComplete(entry);
                    }
                }
                return unit;
            }
            case 1: {
                final DeviceInfoViewModel deviceInfoViewModel = (DeviceInfoViewModel) second;
                final Context context1 = (Context) first;
                ResultKt.throwOnFailure(obj);
                // From API 33 the notification permission is checked at runtime; on older versions
                // the code below reports it as granted.
                if (Build.VERSION.SDK_INT >= 33) {
                    // 0 is PackageManager.PERMISSION_GRANTED.
                    if (PermissionChecker.checkSelfPermission(context1, "android.permission.POST_NOTIFICATIONS") == 0) {
                        deviceInfoViewModel.onPermissionChanged(context1, true);
                    } else if (!deviceInfoViewModel.isEnabled) {
                        deviceInfoViewModel.isEnabled = true;
                        final MainActivity mainActivity = (MainActivity) third;
                        if (mainActivity != null) {
                            RegistryLauncher launcher = mainActivity.registryLauncher;
                            if (launcher != null) {
                                LaunchRegistry registry = (LaunchRegistry) launcher.registry;
                                // Looks up the request code registered for the launcher's key,
                                // records the key as launched, then gives the code and contract to
                                // onLaunch.
                                LinkedHashMap keyToRequestCode = registry.keyToRequestCode;
                                ArrayList launchedKeys = registry.launchedKeys;
                                String key = (String) launcher.key;
                                Object requestCode = keyToRequestCode.get(key);
                                ResultContract contract = (ResultContract) launcher.contract;
                                // A missing request code means the key was never registered, and
                                // this is reported as an IllegalStateException.
                                if (requestCode == null) {
                                    String message = "Attempting to launch an unregistered ActivityResultLauncher with contract "
                                            + contract
                                            + " and input android.permission.POST_NOTIFICATIONS. You must ensure the ActivityResultLauncher is registered before calling launch().";
                                    throw new IllegalStateException(message.toString());
                                }
                                int intValue = ((Number) requestCode).intValue();
                                // The key is added before onLaunch and removed if it throws, so a
                                // failed launch leaves no stale entry in launchedKeys.
                                launchedKeys.add(key);
                                try {
                                    registry.onLaunch(intValue, contract);
                                } catch (Exception e) {
                                    launchedKeys.remove(key);
                                    throw e;
                                }
                            }
                        }
                    }
                } else {
                    deviceInfoViewModel.onPermissionChanged(context1, true);
                }
                return unit;
            }

            case 2: {
                // Writes the captured key and Long value to the repository that invoke supplied.
                ResultKt.throwOnFailure(obj);
                ((Repository) first).update((ItemKey) second, (Long) third);
                return unit;
            }
            case 3: {
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) first;
                // Both SuspendBlocks get the same source and target and differ only in their last
                // argument, 1 or 2, and are launched in that order.
                CoroutineStart start = CoroutineStart.UNDISPATCHED;
                final ItemSource itemSource = (ItemSource) second;
                final ItemTarget itemTarget = (ItemTarget) third;
                LayoutModifierApplier.launch(coroutineScope,
                        null,
                        start,
                        new SuspendBlock(itemSource, itemTarget, null, 1),
                        1);
                return LayoutModifierApplier.launch(coroutineScope,
                        null,
                        start,
                        new SuspendBlock(itemSource, itemTarget, null, 2),
                        1);
            }
            case 4: {
                ResultKt.throwOnFailure(obj);
                String str = (String) first;
                // A null string skips both the launch and the clearing of third's content.
                if (str != null) {
                    AssistantViewModel thisNode = (AssistantViewModel) second;
                    // The content is cleared once this launch call returns.
                    LayoutModifierApplier.launch(ViewModelKt.viewModelScope(thisNode),
                            null,
                            null,
                            new GenerateItemBlock(thisNode, str, null, 4),
                            3);
                    ((ResultHolder) third).content = null;
                }
                return unit;
            }

            default: {
                final TimePicker timePicker = (TimePicker) third;
                final ClockDialState dialState = (ClockDialState) second;
                ResultKt.throwOnFailure(obj);
                StateHolder holder = (StateHolder) first;
                // A holder that is not TRUE only gets its flag set, so the first run never syncs;
                // later runs copy the picker's hour and minute into the dial.
                Boolean holderValue = holder.value;
                Boolean trueValue = Boolean.TRUE;
                if (UiUtils.equalsNullable(holderValue, trueValue)) {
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
                        dialState.animatedAngle = MathUtil.cosine(dialState.angle);
                    }
                    ActionFunction readObserver = null;
                    // The minute is set again with the current snapshot made current and its read
                    // observer captured, and the finally block restores the previous snapshot even
                    // if setMinute throws.
                    Snapshot snapshot = StringResources.currentSnapshot();
                    if (snapshot != null) {
                        readObserver = snapshot.getReadObserver();
                    }
                    Snapshot previous = StringResources.makeCurrent(snapshot);
                    try {
                        dialPicker.setMinute(dialPicker.minutes.getIntValue());
                    } finally {
                        StringResources.restoreCurrent(snapshot, previous, readObserver);
                    }
                }
                // Set on every run, so only the first run skips the sync.
                holder.value = trueValue;
                return unit;
            }
        }
    }

}
