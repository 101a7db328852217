/*
 * Minimal own types for the library copies kept in ComposeUtils.kt whose real classes are internal
 * (or unidentified) in the libraries: only the members ComposeUtils.kt calls.
 */
package unnamed

import android.graphics.Point
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import java.util.concurrent.CancellationException

/**
 * Save/restore halves of the Saver pairs ComposeUtils keeps (kinds 15-29 of one merged class). Which
 * library savers they were is not known; each pair saves a value unchanged when the platform bundle
 * can hold it (as autoSaver does) and restores it unchanged.
 */
class SpecFunction(private val kind: Int) : (SaverScope, Any?) -> Any?, (Any) -> Any? {
    override fun invoke(scope: SaverScope, value: Any?): Any? = if (value != null && scope.canBeSaved(value)) value else null
    override fun invoke(value: Any): Any? = value
}

/** Kinds 0-2 of the second merged saver class, same behaviour as SpecFunction. */
class SpecFunction2(private val kind: Int) : (SaverScope, Any?) -> Any?, (Any) -> Any? {
    override fun invoke(scope: SaverScope, value: Any?): Any? = if (value != null && scope.canBeSaved(value)) value else null
    override fun invoke(value: Any): Any? = value
}

/** Thrown to end a restartable run normally (material3's AnchoredDragFinishedSignal). */
class AbortSignal : CancellationException("Anchored drag finished")

/**
 * Body of the restartable run in ComposeUtils.runWithRetry (material3 AnchoredDraggable): every new
 * input cancels the running block and starts it again with the latest input; a finished block ends
 * the whole scope with AbortSignal.
 */
class ScopedAction(
    private val inputs: () -> Any?,
    private val block: Function2<Any?, kotlin.coroutines.Continuation<Unit>, Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        var previous: Job? = null
        val run = block as suspend (Any?) -> Unit
        snapshotFlow(inputs).collect { latest ->
            previous?.apply {
                cancel(AbortSignal())
                join()
            }
            previous = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                run(latest)
                scope.cancel(AbortSignal())
            }
        }
    }
}

/** The shared spacing preset ComposeUtils.getDefault returns (the library's value is not known). */
class SpacingPreset private constructor() {
    companion object {
        @JvmField
        val standard = SpacingPreset()
    }
}

/** A display corner: index 0-3 (top-left, top-right, bottom-right, bottom-left), radius, centre. */
data class CornerInfo(val position: Int, val radius: Int, val center: Point)

/** The lookahead pieces ComposeUtils.findRootNode walks (ui's internal LayoutNode graph). */
interface LookaheadNode {
    val coordinator: LookaheadCoordinator
}

interface LookaheadCoordinator {
    val layoutNode: LookaheadLayoutNode
}

interface LookaheadLayoutNode {
    val lookaheadRoot: LookaheadLayoutNode?
    val nodeChain: LookaheadChain
    fun parentNode(): LookaheadLayoutNode?
}

interface LookaheadChain {
    val outer: LookaheadOuter
}

interface LookaheadOuter {
    fun lookaheadNode(): LookaheadNode?
}

/** Modifier element carrying a nested-scroll callback (its library node is not known). */
class ScrollSupportModifier(val action: Function1<*, *>) : Modifier.Element

/** A completed-with-failure marker carrying its cause (kotlinx.coroutines CompletedExceptionally). */
open class FailedState(@JvmField val cause: Throwable)

/**
 * Colour helpers of ComposeUtils.rememberColorPair (material3 iconButtonColors): colours as packed
 * longs, the disabled alpha and the default pair cached per colour scheme.
 */
object ComposeUtilsColors {
    @JvmField
    val clear: Long = Color.Transparent.value.toLong()

    @JvmField
    val unspecified: Long = Color.Unspecified.value.toLong()

    const val disabled: Float = 0.38f

    private val cache = WeakHashMap<ColorScheme, IconButtonColors>()

    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    @JvmStatic
    fun cachedPair(scheme: ColorScheme): IconButtonColors? = cache[scheme]

    @JvmStatic
    fun cachePair(scheme: ColorScheme, pair: IconButtonColors) {
        cache[scheme] = pair
    }

    @JvmStatic
    fun pair(container: Long, content: Long, disabledContainer: Long, disabledContent: Long): IconButtonColors =
        IconButtonColors(
            Color(container.toULong()), Color(content.toULong()), Color(disabledContainer.toULong()),
            Color(disabledContent.toULong())
        )

    /** IconButtonColors.copy: unspecified colours keep the pair's own. */
    @JvmStatic
    fun resolve(pair: IconButtonColors, container: Long, content: Long, disabledContainer: Long, disabledContent: Long) =
        pair.copy(
            Color(container.toULong()), Color(content.toULong()), Color(disabledContainer.toULong()),
            Color(disabledContent.toULong())
        )
}

/** A modifier node chain as AppUiUtils.findModifierNode walks it (ui's Modifier.Node internals). */
interface NodeChainOwner

open class NodeChainEntry : NodeChainOwner {
    /** The owner's own node (the head of its chain). */
    @JvmField
    var node: NodeChainEntry = this

    @JvmField
    var child: NodeChainEntry? = null

    @JvmField
    var kindSet: Int = 0

    @JvmField
    var aggregateChildKindSet: Int = 0
}

/** The marker a closed segment slot holds (kotlinx.coroutines' internal CLOSED symbol). */
object ClosedSegmentMarker {
    override fun toString(): String = "CLOSED"
}

/** A segment of a segmented queue (kotlinx.coroutines' internal Segment): its id. */
interface SegmentHandle {
    val id: Long
}
