/*
 * Bundles many small deferred operations into one callable object. The opcode given at
 * construction picks the branch that call() runs, and each branch casts receiver and argument to
 * the types it needs. The branches cover several kinds of work: removing accessibility listeners,
 * updating state, searching a slot table, handling HTTP/2 settings and streams, cancelling work,
 * checking names for duplicates, and resetting an item state with compare-and-set. Most branches
 * return Unit.INSTANCE, and a few return a computed value. Case 19 builds another ActionTask with
 * opcode 20 and queues it on the connection's executor, and the two share one ValueHolder that
 * carries the merged settings.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ActionTask implements ClickAction {
    /**
     * Picks the branch in call(). Any value outside 0 to 28 runs the default branch.
     */
    public final int opcode;
    /**
     * receiver and argument are untyped. A pair that does not match the opcode only throws
     * ClassCastException when call() runs, not at construction.
     */
    public final Object receiver;
    public final Object argument;

    public ActionTask(final int opcode, final Object receiver, final Object argument) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (opcode) {
            case 0: {
                // Removes all three listeners that may have been registered on this manager. The
                // contrast callback is touched only on API 33 or later, so older platforms never
                // call that method.
                final AccessibilityStateListener listener = (AccessibilityStateListener) receiver;
                final AccessibilityManager manager = (AccessibilityManager) argument;
                listener.getClass();
                manager.removeAccessibilityStateChangeListener(listener);
                final TouchListener touchListener = listener.touchListener;
                if (touchListener != null) {
                    manager.removeTouchExplorationStateChangeListener(touchListener);
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    final ContrastListener contrastListener = listener.contrastListener;
                    if (contrastListener != null) {
                        AccessibilityCompat.removeCallback(manager, ListenerAdapter.adapt(contrastListener));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((ValueHolder) receiver).value = ((ClickAction) argument).call();
                return Unit.INSTANCE;
            }
            case 2: {
                ((ValueConsumer) receiver).accept(argument);
                return Unit.INSTANCE;
            }
            case 3: {
                ((CallbackHolder) receiver).callback = (ClickAction) argument;
                return Unit.INSTANCE;
            }
            case 4: {
                final LayoutHolder holder = (LayoutHolder) receiver;
                final MeasureRequest request = (MeasureRequest) argument;
                // Overwrites any earlier measured result with a layout resolved from the request's
                // source layout and layout direction.
                holder.measured = holder.layoutStrategy.resolve(request.source.getLayout(), request.getLayoutDirection(), request);
                return Unit.INSTANCE;
            }
            case 5: {
                final ObserverRegistry registry = (ObserverRegistry) receiver;
                final Observer observer = (Observer) argument;
                final ObserverSet set = registry.set;
                set.getClass();
                synchronized (set.lock) {
                    // onEmpty fires only when this call really removed the observer and left the
                    // set empty, so removing an absent observer or removing one twice never fires
                    // it again. Holding set.lock keeps other threads from acting between the
                    // remove and the isEmpty check.
                    if (((LinkedHashSet) set.observers).remove(observer) && ((LinkedHashSet) set.observers).isEmpty()) {
                        set.onEmpty();
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                final SyncResult incoming = (SyncResult) receiver;
                final MutableState state = (MutableState) argument;
                // Writes the state only when selection or composition differs, so an equal
                // incoming result causes no state write. No other field of incoming is compared.
                if (!ObjectsCompare.equals(incoming.selection, ((SyncResult) state.getValue()).selection) || !UiUtils.equalsNullable(incoming.composition, ((SyncResult) state.getValue()).composition)) {
                    state.setValue(incoming);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                final EventChain chain = (EventChain) receiver;
                final ItemEvent initial = (ItemEvent) argument;
                // A null chain has no listeners, so the initial event comes back unchanged.
                if (chain == null) {
                    return initial;
                }
                final ListenerList listeners = chain.listeners;
                final ItemEvent next;
                if (listeners.isEmpty()) {
                    next = chain.event;
                } else {
                    // All listeners edit one shared builder in list order, so each one sees the
                    // edits made before it.
                    final EventBuilder builder = new EventBuilder(chain.event);
                    for (int size = listeners.size(), i = 0; i < size; ++i) {
                        ((ActionFunction) listeners.get(i)).apply(builder);
                    }
                    next = builder.event;
                }
                // The stored event becomes the starting point for the next call, even when it is
                // null. A null result falls back to initial only for this return.
                chain.event = next;
                if (next != null) {
                    return next;
                }
                return initial;
            }
            case 8: {
                // Starts ScopeBlock in the given scope and returns TRUE at once, without waiting
                // for it.
                LayoutModifierApplier.launch((CoroutineScope) receiver, null, null, new ScopeBlock((Args) argument, null, 0), 3);
                return Boolean.TRUE;
            }
            case 9: {
                final WorkHost tracker = (WorkHost) receiver;
                final UUID id = (UUID) argument;
                final Database workDatabase = tracker.database;
                UiUtils.checkNotNullMessage(workDatabase, "getWorkDatabase(...)");
                // The cancellation runs inside one database transaction. Cleanup is called only
                // after runInTransaction returns.
                workDatabase.runInTransaction(new WorkCleanup(1, new CancelTask(1, tracker, id)));
                Cleanup.run(tracker.configuration, tracker.database, tracker.schedulers);
                return Unit.INSTANCE;
            }
            case 10: {
                final ClickAction action = (ClickAction) receiver;
                final LogSink sink = (LogSink) argument;
                // The sink gets its empty write only after the action returns. If the action
                // throws, nothing is written.
                action.call();
                sink.write("");
                return Unit.INSTANCE;
            }
            case 11: {
                final String text = (String) receiver;
                ((MutableState) argument).setValue(text);
                return Unit.INSTANCE;
            }
            case 12: {
                // Finds the first group in the composer's slot table whose node or one of whose
                // slots is the instance, or a WrappedSlot that unwraps to it. It then collects
                // children from that spot and appends composer.I().
                final ResultHolder holder2 = (ResultHolder) receiver;
                final Object instance = argument;
                final Composer composer = holder2.composer;
                final SlotTable slots = composer.c;
                final Cursor reader = slots.e();
                Location location;
                try {
                    int i = 0;
                    search:
                    while (true) {
                        location = null;
                        if (i >= slots.b) {
                            break;
                        }
                        // A slot matches when it holds the instance itself or a wrapper around it
                        if (reader.isNode(i)) {
                            final Object node = reader.node(i);
                            if (node == instance || (node instanceof WrappedSlot ? ((WrappedSlot) node).unwrap() : null) == instance) {
                                // A node match records a null slot, which stands for the group
                                // itself rather than one of its slots.
                                location = new Location(i, null);
                                break;
                            }
                        }
                        final int[] b = reader.groups;
                        final int b2 = Groups.slotStart(b, i);
                        final int n = i + 1;
                        // Counts the slots of group i. Each group takes five ints in groups, and
                        // entry 4 of the next group is read as the end; the last group ends at
                        // slotCount. For example, if b2 is 10 and the next group's entry holds 14,
                        // then 4 slots are scanned, j from 0 to 3.
                        final int n2 = ((n < reader.groupCount) ? b[n * 5 + 4] : reader.slotCount) - b2;
                        for (int j = 0; j < n2; ++j) {
                            final Object slot = reader.slot(i, j);
                            if (slot == instance || (slot instanceof WrappedSlot ? ((WrappedSlot) slot).unwrap() : null) == instance) {
                                location = new Location(i, j);
                                break search;
                            }
                        }
                        i = n;
                    }
                } finally {
                    // The reader closes whether or not a match was found and even if the scan
                    // throws.
                    reader.close();
                }
                List list;
                if (location != null) {
                    final int a2 = location.group;
                    final Integer b3 = location.slot;
                    final Cursor reader2 = slots.e();
                    final ArrayList children;
                    try {
                        children = UiUtils.collectChildren(reader2, a2, b3);
                    } finally {
                        reader2.close();
                    }
                    list = EventSource.concat(children, (Iterable) composer.I());
                } else {
                    // With no match, the result holds an empty list, but composer.C is still
                    // returned with it.
                    list = EmptyLists.INSTANCE;
                }
                return new Result(list, composer.C);
            }
            case 13: {
                // Calls the argument to get a ModifyRequest, converts it with the receiver codec,
                // and packs the result into a long.
                final long packed = Diagnostics.pack(((Codec) receiver).convert((ModifyRequest) ((ClickAction) argument).call()));
                return new ValueWrapper(packed);
            }
            case 14: {
                ((Viewer) receiver).entries.add((Entry) argument);
                return Unit.INSTANCE;
            }
            case 15: {
                ((Dispatcher) receiver).dispatch((Request) argument, false);
                return Unit.INSTANCE;
            }
            case 16: {
                final EnumHolder holder3 = (EnumHolder) receiver;
                final String s2 = (String) argument;
                Descriptor fields;
                // An existing descriptor is returned as is. Otherwise a new EnumDescriptor named
                // s2 is built with one element per constant, in the order of values.
                if ((fields = holder3.descriptor) == null) {
                    final Enum[] array = holder3.values;
                    fields = new EnumDescriptor(s2, array.length);
                    for (final Enum anEnum : array) {
                        fields.addElement(anEnum.name(), false);
                    }
                }
                return fields;
            }
            case 17: {
                ((ValueHolder) receiver).value = TitleText.create((ValueSource) argument, ColorValue.INSTANCE);
                return Unit.INSTANCE;
            }
            case 18: {
                final Connection connection = (Connection) receiver;
                final Stream stream = (Stream) argument;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    connection.listener.onStream(stream);
                }
                catch (IOException ex) {
                    Platform.Companion.getClass();
                    // A failing listener is logged with the connection name and only this stream
                    // is closed with PROTOCOL_ERROR. A failure while closing is ignored, so the
                    // error never leaves call().
                    Platform.platform.log("Http2Connection.Listener failure for " + connection.connectionName, 4, ex);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.close(ErrorCode.PROTOCOL_ERROR, ex);
                    }
                    catch (IOException ex2) {}
                }
                return Unit.INSTANCE;
            }
            case 19: {
                final Session session = (Session) receiver;
                final Settings settings = (Settings) argument;
                final ValueHolder holder4 = new ValueHolder();
                // Locks are taken in the order frameWriter, then connection. The peer settings are
                // swapped and the notification is queued under both locks, and the settings are
                // written while frameWriter is still held. Stream windows change only after both
                // locks are released, each under that stream's own lock.
                final Connection connection2 = (Connection) session.connection;
                final long n3;
                final Stream[] array2;
                synchronized (connection2.frameWriter) {
                    synchronized (connection2) {
                        final Settings previousSettings = connection2.peerSettings;
                        final Settings merged = new Settings();
                        // previousSettings is applied first and the incoming settings second, so
                        // incoming values are layered on top of the old ones.
                        merged.b(previousSettings);
                        merged.b(settings);
                        holder4.value = merged;
                        // Change of the initial window size, applied to every open stream below
                        n3 = (long) merged.a() - previousSettings.a();
                        // Streams are copied only when the window delta is nonzero and streams
                        // exist. Otherwise array2 stays null and the window loop is skipped.
                        array2 = n3 != 0L && !connection2.streams.isEmpty() ? (Stream[]) connection2.streams.values().toArray(new Stream[0]) : null;
                        final Settings updated = (Settings) holder4.value;
                        UiUtils.checkNotNullWithMessage(updated, "<set-?>");
                        connection2.peerSettings = updated;
                        // onSettings runs later on the executor through opcode 20, so the listener
                        // is never called while these locks are held.
                        Dispatch.execute(connection2.executor, connection2.connectionName + " onSettings", new ActionTask(20, connection2, holder4));
                    }
                    try {
                        connection2.frameWriter.settings((Settings) holder4.value);
                    }
                    catch (IOException ex3) {
                        final ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
                        // A failed settings write closes the whole connection, with PROTOCOL_ERROR
                        // for both codes.
                        connection2.close(protocolError, protocolError, ex3);
                    }
                }
                if (array2 != null) {
                    for (final Stream stream5 : array2) {
                        synchronized (stream5) {
                            // For example, a previous value of 65535 and a merged value of 131072
                            // give n3 = 65537, and every open stream's window grows by that much.
                            // A negative n3 shrinks windows and wakes no waiting thread.
                            stream5.window += n3;
                            if (n3 > 0L) {
                                stream5.notifyAll();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 20: {
                final Connection connection3 = (Connection) receiver;
                final ValueHolder holder5 = (ValueHolder) argument;
                // Runs on the connection's executor and reads the merged settings that case 19 put
                // in the shared holder.
                connection3.listener.onSettings(connection3, (Settings) holder5.value);
                return Unit.INSTANCE;
            }
            case 21: {
                ((Handler) receiver).handle((Task) argument);
                return Unit.INSTANCE;
            }
            case 22: {
                final ModeEvent state2 = (ModeEvent) receiver;
                final Flags flags = (Flags) argument;
                // Ordinals 1 to 4 each set one flag. Ordinal 0 and any other ordinal hide instead.
                // For example, ordinal 3 sets showError to TRUE and leaves the other flags as they
                // were.
                switch (state2.mode.ordinal()) {
                    default: {
                        flags.setHidden(true);
                        break;
                    }
                    case 1: {
                        flags.showLoading.setValue(Boolean.TRUE);
                        break;
                    }
                    case 2: {
                        flags.showSaved.setValue(Boolean.TRUE);
                        break;
                    }
                    case 3: {
                        flags.showError.setValue(Boolean.TRUE);
                        break;
                    }
                    case 4: {
                        flags.hideAll(true);
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 23: {
                final Descriptors root = (Descriptors) receiver;
                final Context context = (Context) argument;
                // Maps each suggested name to the index of the element that declares it. Insertion
                // order is kept.
                final Map h = new LinkedHashMap();
                final rm1 provider = context.configuration;
                Checks.check(root, context);
                final int d = root.getElementsCount();
                for (int n5 = 0; n5 < d; ++n5) {
                    final Iterable i = (Iterable) root.getElementAnnotations(n5);
                    final ArrayList<Object> list2 = new ArrayList<Object>();
                    for (final Object next : i) {
                        if (next instanceof Annotation) {
                            list2.add(next);
                        }
                    }
                    // Names count only from an element that has exactly one Annotation. With none
                    // or several, the element is skipped.
                    final Annotation customNameFromAnnotations = (Annotation) ((list2.size() == 1) ? list2.get(0) : null);
                    if (customNameFromAnnotations != null) {
                        final String[] names = customNameFromAnnotations.names();
                        if (names != null) {
                            for (final String s3 : names) {
                                String s4;
                                if (UiUtils.equalsNullable(root.getKind(), Kinds.ENUM)) {
                                    s4 = "enum value";
                                }
                                else {
                                    s4 = "property";
                                }
                                // A repeated name throws, even when both uses come from the same
                                // element. For example, if element 0 names "a" and "b" and element
                                // 2 names "b", reaching "b" for element 2 finds index 0, and the
                                // message names both elements.
                                if (h.containsKey(s3)) {
                                    final String string = "The suggested name '" + s3 + "' for " + s4 + ' ' + root.getElementName(n5) + " is already one of the names for " + s4 + ' ' + root.getElementName(((Number) Maps.get(s3, h)).intValue()) + " in " + root;
                                    UiUtils.checkNotNullWithMessage(string, "shortMessage");
                                    throw new ValidationException(Diagnostics.create(-1, string, null, null, null), string);
                                }
                                h.put(s3, n5);
                            }
                        }
                    }
                }
                // With no names at all, the shared EmptyMap is returned instead of the new map.
                return h.isEmpty() ? EmptyMap.INSTANCE : h;
            }
            case 24: {
                final StateHolder palette = (StateHolder) receiver;
                final Route route = (Route) argument;
                final Info action2 = (Info) palette.getValue();
                return new RouteResult(route, action2, new ValueListener((bg1) route.host.state.getValue(), action2));
            }
            case 25: {
                final Pair keepPair = (Pair) receiver;
                final Binding binding = (Binding) argument;
                return new PairResult(keepPair, EmptyMap.INSTANCE, binding);
            }
            case 26: {
                final Sheet state3 = (Sheet) receiver;
                final CoroutineScope scope = (CoroutineScope) argument;
                // Launches only when the drag anchors include PartiallyExpanded. TRUE is returned
                // either way.
                if ((Boolean) state3.dragState.anchors.contains(SheetValue.PartiallyExpanded)) {
                    LayoutModifierApplier.launch(scope, null, null, new SheetBlock(state3, null, 7), 3);
                }
                return Boolean.TRUE;
            }
            case 27: {
                final OffsetHolder holder6 = (OffsetHolder) receiver;
                final float h = ((Size) argument).floatValue();
                // Gives how far offset has moved from h toward 0, clamped to [0, 1]. For example,
                // with h = 200 and offset = 50, (50 - 200) / (0 - 200) = 0.75, and an offset of
                // 250 gives -0.25, which is clamped to 0.
                return MathUtils.clamp((holder6.offset.floatValue() - h) / (0.0f - h), 0.0f, 1.0f);
            }
            case 28: {
                final Mode mode2 = (Mode) receiver;
                final Validator validator = (Validator) argument;
                // Only LIST_ONLY is checked against "ItemProps". Every other mode does nothing.
                if (mode2 == Mode.LIST_ONLY) {
                    Validator.check(validator, "ItemProps");
                }
                return Unit.INSTANCE;
            }
            default: {
                final Validator validator2 = (Validator) receiver;
                final AssistantViewModel assistant = (AssistantViewModel) argument;
                Validator.check(validator2, "Items");
                final MutableStateFlow flow = assistant.uiState;
                Object value;
                Boolean visible;
                Boolean enabled;
                Boolean expanded;
                Boolean selected;
                Boolean checked;
                Boolean focused;
                String title;
                Boolean loading;
                Boolean editable;
                String subtitle;
                // Compare-and-set loop: it copies the current ItemState with the eighth
                // constructor value set to false and every other field kept. It retries if another
                // writer replaced the value between the read and the compareAndSet, so no
                // concurrent update is lost.
                do {
                    value = flow.getValue();
                    final ItemState itemState = (ItemState) value;
                    visible = itemState.visible;
                    enabled = itemState.enabled;
                    expanded = itemState.expanded;
                    selected = itemState.selected;
                    checked = itemState.checked;
                    focused = itemState.focused;
                    title = itemState.title;
                    loading = itemState.loading;
                    editable = itemState.editable;
                    subtitle = itemState.subtitle;
                } while (!flow.compareAndSet(value, new ItemState(visible, enabled, expanded, selected, checked, focused, title, false, loading, editable, subtitle)));
                // errorMessage is cleared only after the new state has been stored.
                assistant.errorMessage.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
