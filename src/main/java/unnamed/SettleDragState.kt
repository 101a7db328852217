/*
 * The parts of material3's internal AnchoredDraggableState that SettleAnimationJob reads: the
 * current offset (NaN until anchors place it) and the animation spec settling runs with; and the
 * per-frame step it animates through.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import kotlin.jvm.internal.Ref

class SettleDragState(val animationSpec: AnimationSpec<Float>) {
    var offset by mutableFloatStateOf(Float.NaN)
}

/** Animation frame step (merged lambda; kind 0): drags to the frame's value and remembers it. */
class DragStepLambda(
    private val scope: AnchoredDragScope,
    private val lastValue: Ref.FloatRef,
    private val kind: Int,
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        scope.dragTo(value, velocity)
        lastValue.element = value
    }
}
