/*
 * Minimal own types for the library copies in UiUtils.kt whose real counterparts are internal to
 * their libraries (ui-graphics GraphicsLayer drawing, the runtime slot table, androidx.collection
 * ArraySet, material3's accessibility listener). Each holds only the members UiUtils.kt calls.
 */
package unnamed

import android.graphics.Bitmap
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.regex.Pattern

// --- UiUtils.drawLayer: a graphics layer, its drawing backend and the draw scope it swaps ---

/** A scope that exposes its draw context (ui-graphics DrawScope.drawContext). */
interface DrawScopeHost {
    fun drawContext(): UiUtilsDrawContext
}

/** Density, direction, canvas and size a draw context hands out. */
class UiUtilsDrawParams {
    var density: Density = Density(1f)
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    var canvas: Canvas? = null
    var size: Size = Size.Zero
}

/** The draw context: reads and writes its owner's params and carries the current layer. */
class UiUtilsDrawContext(val owner: LayerDrawScope) {
    var layer: Any? = null

    fun currentCanvas(): Canvas = checkNotNull(owner.params.canvas) { "No canvas set" }

    fun currentSize(): Size = owner.params.size

    fun setDensity(density: Density) {
        owner.params.density = density
    }

    fun setLayoutDirection(direction: LayoutDirection) {
        owner.params.layoutDirection = direction
    }

    fun setCanvas(canvas: Canvas) {
        owner.params.canvas = canvas
    }

    fun setSize(size: Size) {
        owner.params.size = size
    }
}

/** The reusable scope a software-drawn layer draws its content into (ui-graphics CanvasDrawScope). */
class LayerDrawScope : DrawScopeHost {
    val params = UiUtilsDrawParams()
    val drawContext = UiUtilsDrawContext(this)

    override fun drawContext(): UiUtilsDrawContext = drawContext
}

/** The backend that records and draws a layer's display list (ui-graphics GraphicsLayerImpl). */
interface UiUtilsLayerImpl {
    fun alpha(): Float
    fun blendMode(): BlendMode
    fun colorFilter(): ColorFilter?
    fun compositingStrategy(): Int
    fun draw(canvas: Canvas)
    fun hasDisplayList(): Boolean
    fun matrix(): android.graphics.Matrix
    fun record(density: Density, direction: LayoutDirection, layer: GraphicsLayerNode, block: (LayerDrawScope) -> Unit)
    fun shadowElevation(): Float
}

/** The layers a parent layer depends on, this pass and the previous one. */
class UiUtilsLayerDependencies {
    var tracking = false
    var dependencySet: Any? = null
    var single: Any? = null
    var oldSet: Any? = null
    var oldSingle: Any? = null
}

/** A graphics layer (ui-graphics layer.GraphicsLayer) with the state drawLayer reads. */
class GraphicsLayerNode(
    val impl: UiUtilsLayerImpl,
    var density: Density,
    var layoutDirection: LayoutDirection,
    var drawBlock: (LayerDrawScope) -> Unit
) {
    var released = false
    var topLeft = 0L
    var size = 0L
    var paint: Paint? = null
    var clip = false
    var clipPath: Path? = null
    var outlineValue: Outline? = null
    val dependencies = UiUtilsLayerDependencies()
    var parentRefCount = 0
    var drawScope: LayerDrawScope? = null

    /** Gives the layer its default outline, the rectangle of its size, when none was set. */
    fun prepare() {
        if (outlineValue == null) {
            outlineValue = Outline.Rectangle(
                Rect(0f, 0f, (size shr 32).toInt().toFloat(), (size and 0xffffffffL).toInt().toFloat())
            )
        }
    }

    fun outline(): Outline {
        prepare()
        return outlineValue!!
    }

    fun drawContent(scope: LayerDrawScope) {
        drawBlock(scope)
    }
}

// --- UiUtils.findReferenceGroup / readerTraceback / writerTraceback: the runtime slot table ---
// Groups take five ints: key, group info (flags and node count), parent anchor, size, data anchor.

private const val OBJECT_KEY_FLAG = 0x20000000
private const val MARK_FLAG = 0x08000000
private const val CONTAINS_MARK_FLAG = 0x04000000

/** Source information recorded per group. */
class UiUtilsSourceTable(private val info: Map<Int, String>) {
    fun sourceInfo(group: Int): String? = info[group]
}

/** Reads groups and slots (runtime SlotReader). */
class GroupReader(val groups: IntArray, val slots: Array<Any?>, val table: UiUtilsSourceTable) {
    fun hasKeyFlag(group: Int): Boolean = (groups[group * 5 + 1] and MARK_FLAG) != 0

    fun groupKey(group: Int): Int = groups[group * 5]

    fun hasObjectKey(group: Int): Boolean = (groups[group * 5 + 1] and OBJECT_KEY_FLAG) != 0

    fun objectKey(groups: IntArray, group: Int): Any? =
        if ((groups[group * 5 + 1] and OBJECT_KEY_FLAG) != 0) slots[groups[group * 5 + 4]] else null

    /** Slot [index] of the group, after its node, object key and aux slots. */
    fun groupSlot(group: Int, index: Int): Any? =
        slots[groups[group * 5 + 4] + Integer.bitCount(groups[group * 5 + 1] ushr 28) + index]

    fun containsMark(group: Int): Boolean = (groups[group * 5 + 1] and CONTAINS_MARK_FLAG) != 0

    fun parentOf(group: Int): Int = groups[group * 5 + 2]

    fun anchorAt(group: Int): Any = group
}

/** Per-group slot count recorded in a writer's source map. */
class SlotInfo(val count: Int)

/** Writes groups and slots (runtime SlotWriter); here without a gap, so addresses equal indexes. */
class GroupWriter(var groups: IntArray, val slots: Array<Any?>, private val sourceInfo: Map<Int, String>) {
    var closed = false
    var parentIndex = -1
    var slotsEnd = slots.size
    var sourceMap: MutableMap<Int, SlotInfo>? = null

    fun size(): Int = groups.size / 5

    fun addressOf(index: Int): Int = index

    fun parentOf(groups: IntArray, index: Int): Int = groups[addressOf(index) * 5 + 2]

    fun dataIndex(groups: IntArray, address: Int): Int = groups[address * 5 + 4]

    fun keyAt(index: Int): Int = groups[addressOf(index) * 5]

    fun objectKeyAt(index: Int): Any? {
        val address = addressOf(index)
        return if ((groups[address * 5 + 1] and OBJECT_KEY_FLAG) != 0) slots[groups[address * 5 + 4]] else null
    }

    fun sourceInfoAt(index: Int): String? = sourceInfo[index]

    fun anchorAt(index: Int): Any = index
}

/** Collects one entry (key, object key, source information, child) per visited group. */
open class SourceCollector {
    val entries = ArrayList<Any?>()

    fun record(key: Int, objectKey: Any?, sourceInfo: String?, child: Any?) {
        entries.add(listOf(key, objectKey, sourceInfo, child))
    }
}

/** The collector for a reader (kind 0) or a writer (kind 1). */
class TraceCollector(val kind: Int, val source: Any) : SourceCollector()

/** Remembered holder of a composition context (runtime CompositionContextHolder). */
class ReferenceHolder(val ref: CompositionContext)

/** Wrapper a remembered observer is stored in (runtime RememberObserverHolder). */
class RememberWrapper(private val value: Any?) {
    fun wrapped(): Any? = value
}

// --- the remaining small copies ---

/** The element UiUtils.withDefaultElement appends; it adds no behaviour of its own. */
class DefaultElement : Modifier.Element

/** Keys and hashes of a hashed array set (androidx.collection ArraySet). */
class HashedArray {
    var size = 0
    var hashes = IntArray(0)
    var keys: Array<Any?> = arrayOfNulls(0)
}

/** An image bitmap backed by an Android bitmap (ui-graphics AndroidImageBitmap). */
class BitmapImage(val bitmap: Bitmap)

/** A canvas wrapper over an Android canvas (ui-graphics AndroidCanvas). */
class CanvasWrapper {
    var canvas: android.graphics.Canvas? = null
}

/** The owner a layout node is attached to. */
interface NodeOwner

/** A layout node with its owner (ui LayoutNode). */
class HostNode(var owner: NodeOwner?)

/** Cookie date tokens (OkHttp Cookie's date patterns). */
object CookieDatePatterns {
    @JvmField
    val yearPattern: Pattern = Pattern.compile("(\\d{2,4})[^\\d]*")

    @JvmField
    val monthPattern: Pattern = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*")

    @JvmField
    val dayOfMonthPattern: Pattern = Pattern.compile("(\\d{1,2})[^\\d]*")

    @JvmField
    val timePattern: Pattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*")
}

/**
 * Whether touch exploration or another accessibility service is on (material3 internal Listener).
 * It follows the manager's changes between register and unregister.
 */
class AccessibilityState(
    private val touchExploration: Boolean,
    private val switchAccess: Boolean,
    private val shortcut: Boolean
) : State<Boolean>, AccessibilityManager.AccessibilityStateChangeListener,
    AccessibilityManager.TouchExplorationStateChangeListener {
    private val accessibilityEnabled = mutableStateOf(false)
    private val touchExplorationEnabled = mutableStateOf(false)

    override val value: Boolean
        get() = (touchExploration && touchExplorationEnabled.value) ||
            ((switchAccess || shortcut) && accessibilityEnabled.value)

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        accessibilityEnabled.value = enabled
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        touchExplorationEnabled.value = enabled
    }

    fun register(manager: AccessibilityManager) {
        accessibilityEnabled.value = manager.isEnabled
        touchExplorationEnabled.value = manager.isTouchExplorationEnabled
        manager.addAccessibilityStateChangeListener(this)
        manager.addTouchExplorationStateChangeListener(this)
    }

    fun unregister(manager: AccessibilityManager) {
        manager.removeAccessibilityStateChangeListener(this)
        manager.removeTouchExplorationStateChangeListener(this)
    }
}

/** Lifecycle event handler of rememberAccessibilityState: registers the state on resume. */
class AccessibilityObserver(private val kind: Int, private val state: AccessibilityState, private val manager: AccessibilityManager) :
    (Lifecycle.Event) -> Unit {
    override fun invoke(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            state.register(manager)
        }
    }
}

/** Dispose handler of rememberAccessibilityState: unregisters the state. */
class AccessibilityRelease(private val kind: Int, private val state: AccessibilityState, private val manager: AccessibilityManager) :
    () -> Unit {
    override fun invoke() {
        state.unregister(manager)
    }
}

/**
 * The disposable-effect body of UiUtils.lifecycleEffect (kind 0): observes the owner's lifecycle,
 * hands each event to onEvent, and on dispose calls onDispose and stops observing.
 */
class MultiCallback(
    private val owner: LifecycleOwner,
    private val onEvent: Function1<*, *>,
    private val onDispose: Function0<*>,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        @Suppress("UNCHECKED_CAST")
        val handler = onEvent as (Lifecycle.Event) -> Any?
        val observer = LifecycleEventObserver { _, event -> handler(event) }
        owner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                onDispose()
                owner.lifecycle.removeObserver(observer)
            }
        }
    }
}
