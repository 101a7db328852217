/*
 * Animates from the current offset to the anchor offset of the target at the given velocity,
 * feeding each step through DragStepLambda. A target with no anchor offset (NaN) returns without
 * animating.
 */
package unnamed

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.DraggableAnchors
import kotlin.jvm.internal.Ref

suspend fun SettleDragState.settle(scope: AnchoredDragScope, anchors: DraggableAnchors<Any?>, target: Any?, velocity: Float) {
    val targetOffset = anchors.positionOf(target)
    if (targetOffset.isNaN()) {
        return
    }
    val lastValue = Ref.FloatRef()
    // an unset offset starts the animation from zero
    val start = if (offset.isNaN()) 0.0f else offset

    lastValue.element = start
    val spec = animationSpec
    val step = DragStepLambda(scope, lastValue, 0)
    animate(start, targetOffset, velocity, spec, step)
}
