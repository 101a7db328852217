/*
 * Bundles many small deferred operations into one callable object. The opcode given at
 * construction picks the branch that invoke() runs, and each branch casts receiver and argument to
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

import androidx.compose.material3.SheetState;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.SlotReader;
import androidx.compose.runtime.SlotTable;
import androidx.compose.runtime.State;
import androidx.compose.runtime.tooling.ComposeStackTrace;
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt;
import androidx.compose.runtime.tooling.ObjectLocation;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.util.Consumer;
import androidx.navigation.NavController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.internal.JsonExceptionsKt;
import kotlinx.serialization.json.internal.JsonNamesMapKt;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Writer;
import okhttp3.internal.http2.Settings;
import okhttp3.internal.platform.Platform;

public final class ActionTask implements Function0<Object> {
    /**
     * Picks the branch in invoke(). Any value outside 0 to 28 runs the default branch.
     */
    public final int opcode;
    /**
     * receiver and argument are untyped. A pair that does not match the opcode only throws
     * ClassCastException when invoke() runs, not at construction.
     */
    public final Object receiver;
    public final Object argument;

    public ActionTask(final int opcode, final Object receiver, final Object argument) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (opcode) {
            case 0: {
                // Removes all three listeners that may have been registered on this manager. The
                // contrast callback is touched only on API 33 or later, so older platforms never
                // call that method.
                final AccessibilityStateListener listener = (AccessibilityStateListener) receiver;
                final AccessibilityManager manager = (AccessibilityManager) argument;
                listener.getClass();
                manager.removeAccessibilityStateChangeListener(listener);
                final AccessibilityManager.TouchExplorationStateChangeListener touchListener = listener.touchListener;
                if (touchListener != null) {
                    manager.removeTouchExplorationStateChangeListener(touchListener);
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    final AccessibilityManager.AccessibilityServicesStateChangeListener contrastListener = listener.contrastListener;
                    if (contrastListener != null) {
                        manager.removeAccessibilityServicesStateChangeListener(contrastListener);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((Ref.ObjectRef) receiver).element = ((Function0) argument).invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                ((Consumer) receiver).accept(argument);
                return Unit.INSTANCE;
            }
            case 3: {
                ((CallbackHolder) receiver).callback = (Function0) argument;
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
                final Object observer = argument;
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
                final TextFieldValue incoming = (TextFieldValue) receiver;
                final MutableState state = (MutableState) argument;
                // Writes the state only when selection or composition differs, so an equal
                // incoming result causes no state write. No other field of incoming is compared.
                if (!Objects.equals(ActionTaskSupport.selection(incoming), ActionTaskSupport.selection((TextFieldValue) state.getValue())) || !Intrinsics.areEqual(ActionTaskSupport.composition(incoming), ActionTaskSupport.composition((TextFieldValue) state.getValue()))) {
                    state.setValue(incoming);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                final EventChain chain = (EventChain) receiver;
                final Object initial = argument;
                // A null chain has no listeners, so the initial event comes back unchanged.
                if (chain == null) {
                    return initial;
                }
                final List listeners = chain.listeners;
                final Object next;
                if (listeners.isEmpty()) {
                    next = chain.event;
                } else {
                    // All listeners edit one shared builder in list order, so each one sees the
                    // edits made before it.
                    final EventBuilder builder = new EventBuilder(chain.event);
                    for (int size = listeners.size(), i = 0; i < size; ++i) {
                        ((Function1) listeners.get(i)).invoke(builder);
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
                BuildersKt.launch((CoroutineScope) receiver, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ActionTaskSupport.showTooltip((TooltipState) argument));
                return Boolean.TRUE;
            }
            case 9: {
                final WorkHost tracker = (WorkHost) receiver;
                final UUID id = (UUID) argument;
                final Database workDatabase = tracker.database;
                Intrinsics.checkNotNullExpressionValue(workDatabase, "getWorkDatabase(...)");
                // The cancellation runs inside one database transaction. Cleanup is called only
                // after runInTransaction returns.
                workDatabase.runInTransaction(new WorkCleanup(1, new CancelTask(1, tracker, id)));
                Cleanup.run(tracker.configuration, tracker.database, tracker.schedulers);
                return Unit.INSTANCE;
            }
            case 10: {
                final Function0 action = (Function0) receiver;
                final LogSink sink = (LogSink) argument;
                // The sink gets its empty write only after the action returns. If the action
                // throws, nothing is written.
                action.invoke();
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
                final ResultHolder composerHolder = (ResultHolder) receiver;
                final Object instance = argument;
                final ComposerImpl composer = composerHolder.composer;
                final SlotTable slots = composerHolder.slotTable;
                final SlotReader searchReader = slots.openReader();
                ObjectLocation location;
                try {
                    int i = 0;
                    search:
                    while (true) {
                        location = null;
                        if (i >= slots.getGroupsSize()) {
                            break;
                        }
                        // A slot matches when it holds the instance itself or a wrapper around it
                        if (searchReader.isNode(i)) {
                            final Object node = searchReader.node(i);
                            if (node == instance || (node instanceof RememberObserverHolder ? ((RememberObserverHolder) node).getWrapped() : null) == instance) {
                                // A node match records a null slot, which stands for the group
                                // itself rather than one of its slots.
                                location = new ObjectLocation(i, null);
                                break;
                            }
                        }
                        final int[] groups = slots.getGroups();
                        // The slots start after the data anchor's node, object key and aux slots.
                        final int slotStart = groups[i * 5 + 4] + Integer.bitCount((groups[i * 5 + 1] >> 28) & 7);
                        final int nextGroup = i + 1;
                        // Counts the slots of group i. Each group takes five ints in groups, and
                        // entry 4 of the next group is read as the end; the last group ends at
                        // slotCount. For example, if slotStart is 10 and the next group's entry
                        // holds 14, then 4 slots are scanned, j from 0 to 3.
                        final int slotsInGroup = ((nextGroup < slots.getGroupsSize()) ? groups[nextGroup * 5 + 4] : slots.getSlotsSize()) - slotStart;
                        for (int j = 0; j < slotsInGroup; ++j) {
                            final Object slot = searchReader.groupGet(i, j);
                            if (slot == instance || (slot instanceof RememberObserverHolder ? ((RememberObserverHolder) slot).getWrapped() : null) == instance) {
                                location = new ObjectLocation(i, j);
                                break search;
                            }
                        }
                        i = nextGroup;
                    }
                } finally {
                    // The search reader closes whether or not a match was found and even if the scan
                    // throws.
                    searchReader.close();
                }
                List list;
                if (location != null) {
                    final int group = location.getGroup();
                    final Integer dataOffset = location.getDataOffset();
                    final SlotReader traceReader = slots.openReader();
                    final List children;
                    try {
                        children = ComposeStackTraceBuilderKt.traceForGroup(traceReader, group, dataOffset);
                    } finally {
                        traceReader.close();
                    }
                    list = CollectionsKt.plus((Collection) children, (Iterable) composer.parentStackTrace());
                } else {
                    // With no match, the result holds an empty list.
                    list = CollectionsKt.emptyList();
                }
                return new ComposeStackTrace(list);
            }
            case 13: {
                // Calls the argument to get a ModifyRequest, converts it with the receiver codec,
                // and packs the result into a long.
                final long packed = ((Codec) receiver).convert(((Function0) argument).invoke());
                return new ValueWrapper(packed);
            }
            case 14: {
                ((Viewer) receiver).entries.add(argument);
                return Unit.INSTANCE;
            }
            case 15: {
                ((Dispatcher) receiver).dispatch(argument, false);
                return Unit.INSTANCE;
            }
            case 16: {
                final EnumHolder enumSerializer = (EnumHolder) receiver;
                final String serialName = (String) argument;
                PluginGeneratedSerialDescriptor descriptor;
                // An existing descriptor is returned as is. Otherwise a new EnumDescriptor named
                // serialName is built with one element per constant, in the order of values.
                if ((descriptor = enumSerializer.descriptor) == null) {
                    final Enum[] constants = enumSerializer.values;
                    descriptor = new EnumDescriptor(serialName, constants.length);
                    for (final Enum anEnum : constants) {
                        descriptor.addElement(anEnum.name(), false);
                    }
                }
                return descriptor;
            }
            case 17: {
                ((Ref.ObjectRef) receiver).element = TitleText.create(argument, ColorValue.INSTANCE);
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
                catch (IOException listenerFailure) {
                    Platform.Companion.getClass();
                    // A failing listener is logged with the connection name and only this stream
                    // is closed with PROTOCOL_ERROR. A failure while closing is ignored, so the
                    // error never leaves call().
                    Platform.Companion.get().log("Http2Connection.Listener failure for " + connection.connectionName, 4, listenerFailure);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.close(ErrorCode.PROTOCOL_ERROR, listenerFailure);
                    }
                    catch (IOException closeFailure) {}
                }
                return Unit.INSTANCE;
            }
            case 19: {
                final Session session = (Session) receiver;
                final Settings settings = (Settings) argument;
                final Ref.ObjectRef mergedSettingsRef = new Ref.ObjectRef();
                // Locks are taken in the order frameWriter, then connection. The peer settings are
                // swapped and the notification is queued under both locks, and the settings are
                // written while frameWriter is still held. Stream windows change only after both
                // locks are released, each under that stream's own lock.
                final Connection connection = session.connection;
                final long windowDelta;
                final Stream[] openStreams;
                synchronized (connection.frameWriter) {
                    synchronized (connection) {
                        final Settings previousSettings = connection.peerSettings;
                        final Settings merged = new Settings();
                        // previousSettings is applied first and the incoming settings second, so
                        // incoming values are layered on top of the old ones.
                        merged.merge(previousSettings);
                        merged.merge(settings);
                        mergedSettingsRef.element = merged;
                        // Change of the initial window size, applied to every open stream below
                        windowDelta = (long) merged.getInitialWindowSize() - previousSettings.getInitialWindowSize();
                        // Streams are copied only when the window delta is nonzero and streams
                        // exist. Otherwise openStreams stays null and the window loop is skipped.
                        openStreams = windowDelta != 0L && !connection.streams.isEmpty() ? connection.streams.values().toArray(new Stream[0]) : null;
                        final Settings updated = (Settings) mergedSettingsRef.element;
                        Intrinsics.checkNotNullParameter(updated, "<set-?>");
                        connection.peerSettings = updated;
                        // onSettings runs later on the executor through opcode 20, so the listener
                        // is never called while these locks are held.
                        Dispatch.execute(connection.executor, connection.connectionName + " onSettings", new ActionTask(20, connection, mergedSettingsRef));
                    }
                    try {
                        connection.frameWriter.settings((Settings) mergedSettingsRef.element);
                    }
                    catch (IOException writeFailure) {
                        final ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
                        // A failed settings write closes the whole connection, with PROTOCOL_ERROR
                        // for both codes.
                        connection.close(protocolError, protocolError, writeFailure);
                    }
                }
                if (openStreams != null) {
                    for (final Stream stream : openStreams) {
                        synchronized (stream) {
                            // For example, a previous value of 65535 and a merged value of 131072
                            // give windowDelta = 65537, and every open stream's window grows by that
                            // much. A negative windowDelta shrinks windows and wakes no waiting thread.
                            stream.window += windowDelta;
                            if (windowDelta > 0L) {
                                stream.notifyAll();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 20: {
                final Connection connection = (Connection) receiver;
                final Ref.ObjectRef mergedSettingsRef = (Ref.ObjectRef) argument;
                // Runs on the connection's executor and reads the merged settings that case 19 put
                // in the shared holder.
                connection.listener.onSettings(connection, (Settings) mergedSettingsRef.element);
                return Unit.INSTANCE;
            }
            case 21: {
                ((Handler) receiver).handle(argument);
                return Unit.INSTANCE;
            }
            case 22: {
                final ModeEvent saveStatus = (ModeEvent) receiver;
                final Flags flags = (Flags) argument;
                // Ordinals 1 to 4 each set one flag. Ordinal 0 and any other ordinal hide instead.
                // For example, ordinal 3 sets showError to TRUE and leaves the other flags as they
                // were.
                switch (saveStatus.mode.ordinal()) {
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
                final SerialDescriptor root = (SerialDescriptor) receiver;
                final Json json = (Json) argument;
                // Maps each suggested name to the index of the element that declares it. Insertion
                // order is kept.
                final Map indexByName = new LinkedHashMap();
                final JsonConfiguration configuration = json.getConfiguration();
                JsonNamesMapKt.namingStrategy(root, json);
                final int elementCount = root.getElementsCount();
                for (int elementIndex = 0; elementIndex < elementCount; ++elementIndex) {
                    final Iterable annotations = (Iterable) root.getElementAnnotations(elementIndex);
                    final ArrayList<Object> jsonNamesAnnotations = new ArrayList<Object>();
                    for (final Object annotation : annotations) {
                        if (annotation instanceof JsonNames) {
                            jsonNamesAnnotations.add(annotation);
                        }
                    }
                    // Names count only from an element that has exactly one Annotation. With none
                    // or several, the element is skipped.
                    final JsonNames customNameFromAnnotations = (JsonNames) ((jsonNamesAnnotations.size() == 1) ? jsonNamesAnnotations.get(0) : null);
                    if (customNameFromAnnotations != null) {
                        final String[] names = customNameFromAnnotations.names();
                        if (names != null) {
                            for (final String name : names) {
                                String kindLabel;
                                if (Intrinsics.areEqual(root.getKind(), SerialKind.ENUM.INSTANCE)) {
                                    kindLabel = "enum value";
                                }
                                else {
                                    kindLabel = "property";
                                }
                                // A repeated name throws, even when both uses come from the same
                                // element. For example, if element 0 names "a" and "b" and element
                                // 2 names "b", reaching "b" for element 2 finds index 0, and the
                                // message names both elements.
                                if (indexByName.containsKey(name)) {
                                    final String message = "The suggested name '" + name + "' for " + kindLabel + ' ' + root.getElementName(elementIndex) + " is already one of the names for " + kindLabel + ' ' + root.getElementName(((Number) MapsKt.getValue(indexByName, name)).intValue()) + " in " + root;
                                    Intrinsics.checkNotNullParameter(message, "shortMessage");
                                    throw JsonExceptionsKt.JsonDecodingException(-1, message);
                                }
                                indexByName.put(name, elementIndex);
                            }
                        }
                    }
                }
                // With no names at all, the shared EmptyMap is returned instead of the new map.
                return indexByName.isEmpty() ? MapsKt.emptyMap() : indexByName;
            }
            case 24: {
                final State palette = (State) receiver;
                final Route route = (Route) argument;
                final Object paletteValue = palette.getValue();
                return new RouteResult(route, paletteValue, new ValueListener(route.host.state.getValue(), paletteValue));
            }
            case 25: {
                final Pair keepPair = (Pair) receiver;
                final Object binding = argument;
                return new PairResult(keepPair, MapsKt.emptyMap(), binding);
            }
            case 26: {
                final SheetState sheetState = (SheetState) receiver;
                final CoroutineScope scope = (CoroutineScope) argument;
                // Launches only when the drag anchors include PartiallyExpanded. TRUE is returned
                // either way.
                if ((Boolean) sheetState.getHasPartiallyExpandedState()) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ActionTaskSupport.partialExpand(sheetState));
                }
                return Boolean.TRUE;
            }
            case 27: {
                final OffsetHolder offsetHolder = (OffsetHolder) receiver;
                final float startOffset = ((Float) argument).floatValue();
                // Gives how far offset has moved from startOffset toward 0, clamped to [0, 1]. For
                // example, with startOffset = 200 and offset = 50, (50 - 200) / (0 - 200) = 0.75,
                // and an offset of 250 gives -0.25, which is clamped to 0.
                return RangesKt.coerceIn((offsetHolder.offset.floatValue() - startOffset) / (0.0f - startOffset), 0.0f, 1.0f);
            }
            case 28: {
                final Mode mode = (Mode) receiver;
                final NavController navController = (NavController) argument;
                // Only LIST_ONLY is checked against "ItemProps". Every other mode does nothing.
                if (mode == Mode.LIST_ONLY) {
                    navController.navigate("ItemProps", null, null);
                }
                return Unit.INSTANCE;
            }
            default: {
                final NavController navController = (NavController) receiver;
                final AssistantViewModel assistant = (AssistantViewModel) argument;
                navController.navigate("Items", null, null);
                final MutableStateFlow flow = assistant.getUiState();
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
                // Compare-and-set loop: it copies the current AssistantUiState with the eighth
                // constructor value set to false and every other field kept. It retries if another
                // writer replaced the value between the read and the compareAndSet, so no
                // concurrent update is lost.
                do {
                    value = flow.getValue();
                    final AssistantUiState itemState = (AssistantUiState) value;
                    visible = itemState.component1();
                    enabled = itemState.component2();
                    expanded = itemState.component3();
                    selected = itemState.component4();
                    checked = itemState.component5();
                    focused = itemState.component6();
                    title = itemState.component7();
                    loading = itemState.component9();
                    editable = itemState.component10();
                    subtitle = itemState.component11();
                } while (!flow.compareAndSet(value, new AssistantUiState(visible, enabled, expanded, selected, checked, focused, title, false, loading, editable, subtitle)));
                // errorMessage is cleared only after the new state has been stored.
                assistant.getErrorMessage().setValue(null);
                return Unit.INSTANCE;
            }
        }
    }

    // Own types of the library branches. The real classes are private or internal in their
    // libraries (material3, compose foundation/runtime, WorkManager, OkHttp) or not identified;
    // each holds only what its branch uses.

    /** Opcode 0: the accessibility listener of material3's accessibility-state observer. */
    public static final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
        public AccessibilityManager.TouchExplorationStateChangeListener touchListener;
        public AccessibilityManager.AccessibilityServicesStateChangeListener contrastListener;
        public boolean enabled;

        @Override
        public void onAccessibilityStateChanged(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Opcode 3. */
    public static final class CallbackHolder {
        public Function0 callback;
    }

    /** Opcode 4: a text layout cache and the request it is measured for. */
    public static final class LayoutHolder {
        public final LayoutStrategy layoutStrategy;
        public Object measured;

        public LayoutHolder(LayoutStrategy layoutStrategy) {
            this.layoutStrategy = layoutStrategy;
        }
    }

    public interface LayoutStrategy {
        Object resolve(Object layout, LayoutDirection layoutDirection, MeasureRequest request);
    }

    public interface LayoutSource {
        Object getLayout();
    }

    public static final class MeasureRequest {
        public final LayoutSource source;
        private final LayoutDirection layoutDirection;

        public MeasureRequest(LayoutSource source, LayoutDirection layoutDirection) {
            this.source = source;
            this.layoutDirection = layoutDirection;
        }

        public LayoutDirection getLayoutDirection() {
            return layoutDirection;
        }
    }

    /** Opcode 5: a constraint tracker's observer set (WorkManager), onEmpty runs when it empties. */
    public static final class ObserverRegistry {
        public final ObserverSet set;

        public ObserverRegistry(ObserverSet set) {
            this.set = set;
        }
    }

    public static final class ObserverSet {
        public final Object lock = new Object();
        public final Set<Object> observers = new LinkedHashSet<>();
        private final Runnable onEmptyAction;

        public ObserverSet(Runnable onEmptyAction) {
            this.onEmptyAction = onEmptyAction;
        }

        public void onEmpty() {
            onEmptyAction.run();
        }
    }

    /** Opcode 7: a stored event and the listeners that edit it through a builder. */
    public static final class EventChain {
        public final List listeners;
        public Object event;

        public EventChain(List listeners, Object event) {
            this.listeners = listeners;
            this.event = event;
        }
    }

    public static final class EventBuilder {
        public Object event;

        public EventBuilder(Object event) {
            this.event = event;
        }
    }

    /** Opcode 9: cancelling work by id (WorkManager's CancelWorkRunnable), in one transaction. */
    public static final class WorkHost {
        public final Database database = new Database();
        public Object configuration;
        public final List<Runnable> schedulers = new ArrayList<>();
    }

    public static final class Database {
        public final Set<UUID> cancelled = new LinkedHashSet<>();

        public synchronized void runInTransaction(Runnable body) {
            body.run();
        }
    }

    public static final class WorkCleanup implements Runnable {
        private final Runnable body;

        public WorkCleanup(int kind, Runnable body) {
            this.body = body;
        }

        @Override
        public void run() {
            body.run();
        }
    }

    public static final class CancelTask implements Runnable {
        private final WorkHost host;
        private final UUID id;

        public CancelTask(int kind, WorkHost host, UUID id) {
            this.host = host;
            this.id = id;
        }

        @Override
        public void run() {
            host.database.cancelled.add(id);
        }
    }

    /** Reschedules after a cancellation: every scheduler runs once. */
    public static final class Cleanup {
        public static void run(Object configuration, Database database, List<Runnable> schedulers) {
            for (Runnable scheduler : schedulers) {
                scheduler.run();
            }
        }
    }

    /** Opcode 10. */
    public interface LogSink {
        void write(String text);
    }

    /** Opcode 12: the composer and its slot table (ComposerImpl keeps the table private). */
    public static final class ResultHolder {
        public final ComposerImpl composer;
        public final SlotTable slotTable;

        public ResultHolder(ComposerImpl composer, SlotTable slotTable) {
            this.composer = composer;
            this.slotTable = slotTable;
        }
    }

    /** Opcode 13: converts a request into a packed value. */
    public interface Codec {
        long convert(Object request);
    }

    public static final class ValueWrapper {
        public final long packed;

        public ValueWrapper(long packed) {
            this.packed = packed;
        }
    }

    /** Opcode 14. */
    public static final class Viewer {
        public final List<Object> entries = new ArrayList<>();
    }

    /** Opcode 15. */
    public interface Dispatcher {
        void dispatch(Object request, boolean flag);
    }

    /** Opcode 16: kotlinx-serialization's EnumSerializer (its fields are private). */
    public static final class EnumHolder {
        public final Enum[] values;
        public PluginGeneratedSerialDescriptor descriptor;

        public EnumHolder(Enum[] values) {
            this.values = values;
        }
    }

    /** Opcode 17: a text source paired with its colour. */
    public static final class TitleText {
        public final Object source;
        public final ColorValue color;

        private TitleText(Object source, ColorValue color) {
            this.source = source;
            this.color = color;
        }

        public static TitleText create(Object source, ColorValue color) {
            return new TitleText(source, color);
        }
    }

    public static final class ColorValue {
        public static final ColorValue INSTANCE = new ColorValue(0xFF000000L);
        public final long argb;

        private ColorValue(long argb) {
            this.argb = argb;
        }
    }

    /** Opcodes 18-20: OkHttp's HTTP/2 connection (its members are internal). */
    public static final class Connection {
        public final Listener listener;
        public final String connectionName;
        public final Http2Writer frameWriter;
        public final Executor executor;
        public final Map<Integer, Stream> streams = new LinkedHashMap<>();
        public Settings peerSettings = new Settings();
        public ErrorCode closedWith;

        public Connection(Listener listener, String connectionName, Http2Writer frameWriter, Executor executor) {
            this.listener = listener;
            this.connectionName = connectionName;
            this.frameWriter = frameWriter;
            this.executor = executor;
        }

        public synchronized void close(ErrorCode connectionCode, ErrorCode streamCode, IOException cause) {
            closedWith = connectionCode;
            for (Stream stream : streams.values()) {
                stream.closedWith = streamCode;
            }
        }
    }

    public interface Listener {
        void onStream(Stream stream) throws IOException;

        void onSettings(Connection connection, Settings settings);
    }

    public static final class Stream {
        public long window;
        public ErrorCode closedWith;

        public synchronized void close(ErrorCode errorCode, IOException cause) throws IOException {
            closedWith = errorCode;
        }
    }

    public static final class Session {
        public final Connection connection;

        public Session(Connection connection) {
            this.connection = connection;
        }
    }

    public static final class Dispatch {
        public static void execute(Executor executor, String name, Function0 task) {
            executor.execute(task::invoke);
        }
    }

    /** Opcode 21. */
    public interface Handler {
        void handle(Object task);
    }

    /** Opcode 22: the save-status mode and the indicator flags it drives. */
    public static final class ModeEvent {
        public final Enum mode;

        public ModeEvent(Enum mode) {
            this.mode = mode;
        }
    }

    public static final class Flags {
        public final MutableState<Boolean> showLoading;
        public final MutableState<Boolean> showSaved;
        public final MutableState<Boolean> showError;
        public final MutableState<Boolean> hidden;

        public Flags(MutableState<Boolean> showLoading, MutableState<Boolean> showSaved, MutableState<Boolean> showError, MutableState<Boolean> hidden) {
            this.showLoading = showLoading;
            this.showSaved = showSaved;
            this.showError = showError;
            this.hidden = hidden;
        }

        public void setHidden(boolean value) {
            hidden.setValue(value);
        }

        /** Clears all three indicators when value is true. */
        public void hideAll(boolean value) {
            showLoading.setValue(!value);
            showSaved.setValue(!value);
            showError.setValue(!value);
        }
    }

    /** Opcode 24: a route, its host's state and the result built from them. */
    public static final class Route {
        public final RouteHost host;

        public Route(RouteHost host) {
            this.host = host;
        }
    }

    public static final class RouteHost {
        public final State state;

        public RouteHost(State state) {
            this.state = state;
        }
    }

    public static final class RouteResult {
        public final Route route;
        public final Object info;
        public final ValueListener listener;

        public RouteResult(Route route, Object info, ValueListener listener) {
            this.route = route;
            this.info = info;
            this.listener = listener;
        }
    }

    public static final class ValueListener {
        public final Object value;
        public final Object info;

        public ValueListener(Object value, Object info) {
            this.value = value;
            this.info = info;
        }
    }

    /** Opcode 25. */
    public static final class PairResult {
        public final Pair pair;
        public final Map map;
        public final Object binding;

        public PairResult(Pair pair, Map map, Object binding) {
            this.pair = pair;
            this.map = map;
            this.binding = binding;
        }
    }

    /** Opcode 27. */
    public static final class OffsetHolder {
        public Float offset;

        public OffsetHolder(Float offset) {
            this.offset = offset;
        }
    }

    /** Opcode 28: the list screen's mode; only LIST_ONLY opens the item page. */
    public enum Mode {
        LIST_ONLY,
        FULL
    }
}
