/*
 * The foundation internals PositionUpdateCoroutine runs against, reduced to the members it calls.
 *
 * Path 0 is ContentInViewNode's bring-into-view animation: the node (PositionHost) works out how
 * far to scroll so its target shows, the animation state (PositionTracker) runs that distance
 * down to zero, scrolling by each frame's step through the scroll scope (PositionScope) and
 * re-measuring the distance after each frame.
 *
 * Path 1 is the text field's smart selection: the selection behaviours (PositionResolver) ask a
 * TextClassifier for the range to select around the current selection on their own context, and
 * the selection manager (EditorState) takes the result as its new selection.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

// ---- path 0 ----

/** The scroll scope the animation scrolls through; returns how much of the delta was consumed. */
fun interface PositionScope {
    fun scrollBy(delta: Float): Float
}

/** Where the target sits along the scroll axis and how long the viewport is. */
class PositionHost(var targetOffset: Float, var targetSize: Float, var viewportSize: Float) {
    companion object {
        /**
         * The distance to scroll so the target shows, as the spec places it. The packed value is
         * the viewport adjustment for reverse scrolling (an IntOffset; its y, the low 32 bits, is
         * added to the target's offset).
         */
        fun computePoint(host: PositionHost, spec: BringIntoViewSpec, packed: Long): Float =
            spec.calculateScrollDistance(host.targetOffset + packed.toInt(), host.targetSize, host.viewportSize)
    }
}

/** The remaining scroll distance (point) and its animation down to zero. */
class PositionTracker(private val spec: AnimationSpec<Float> = spring()) {
    var point = 0f

    /**
     * Animates point to zero. Each frame passes the step just covered to beforeFrame, then calls
     * afterFrame, which may set a new remaining distance; the animation runs again from there
     * until nothing is left.
     */
    suspend fun dispatch(beforeFrame: (Float) -> Unit, afterFrame: () -> Unit) {
        while (point != 0f) {
            var previous = point
            animate(point, 0f, 0f, spec) { value, _ ->
                beforeFrame(previous - value)
                previous = value
                point = value
                afterFrame()
            }
        }
    }
}

/** beforeFrame: scrolls by the frame's step and cancels the animation when the scroll falls short. */
class PositionAction(
    private val host: PositionHost,
    private val tracker: PositionTracker,
    private val job: Job,
    private val scope: PositionScope,
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        val consumed = scope.scrollBy(delta)
        if (abs(consumed) < abs(delta)) {
            job.cancel("Scroll animation cancelled because scroll was not consumed ($consumed < $delta)")
        }
    }
}

/** afterFrame (merged lambda; kind 4): measures the remaining distance again. */
class ItemClickHandler(
    private val host: PositionHost,
    private val tracker: PositionTracker,
    private val spec: BringIntoViewSpec,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        tracker.point = PositionHost.computePoint(host, spec, 0L)
    }
}

// ---- path 1 ----

/** A text range packed as start in the high 32 bits and end in the low 32 bits. */
class PackedPosition(val packed: Long) {
    companion object {
        /** A collapsed range (a bare cursor) has nothing to widen. */
        fun isUnspecified(packed: Long): Boolean = (packed shr 32).toInt() == packed.toInt()

        fun equalsPacked(packed: Long, other: PackedPosition?): Boolean = other != null && other.packed == packed
    }
}

object Points {
    fun packPoint(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}

/** Selection behaviours: the context lookups run on, the classifier they ask, and the lock around it. */
class PositionResolver(val workContext: CoroutineContext, val classifier: TextClassifier) {
    val lock = Mutex()
}

/** Asks the classifier for the range to select around the given one in the text. */
class PositionLookup(
    private val packedPoint: Long,
    completion: Continuation<*>?,
    private val resolver: PositionResolver,
    private val text: String,
) {
    fun run(): PackedPosition {
        val a = (packedPoint shr 32).toInt()
        val b = packedPoint.toInt()
        val request = TextSelection.Request.Builder(text, minOf(a, b), maxOf(a, b)).build()
        val selection = resolver.classifier.suggestSelection(request)
        return PackedPosition(Points.packPoint(selection.selectionStartIndex, selection.selectionEndIndex))
    }
}

/** Runs a lookup while holding the resolver's lock. */
class ContextTask(private val resolver: PositionResolver, private val lookup: PositionLookup, completion: Continuation<*>?) {
    suspend fun run(): PackedPosition? = resolver.lock.withLock { lookup.run() }
}

object TaskRunner {
    suspend fun applyTo(context: CoroutineContext, task: ContextTask): PackedPosition? = withContext(context) { task.run() }
}

/** The selection manager: its field value, offset mapping and the selection it last wrote. */
class EditorState(initial: TextFieldValue, val scaler: OffsetMapping) {
    val state = ValueHolder(initial)
    var lastPosition: PackedPosition? = null

    fun currentState(): ValueHolder = state

    class ValueHolder(initial: TextFieldValue) {
        var value by mutableStateOf(initial)
            private set

        fun set(newValue: TextFieldValue) {
            value = newValue
        }
    }

    companion object {
        /** The value with its text kept and the packed range as its selection. */
        fun copyWith(value: TextFieldValue, packed: Long): TextFieldValue =
            TextFieldValue(value.annotatedString, TextRange((packed shr 32).toInt(), packed.toInt()))
    }
}
