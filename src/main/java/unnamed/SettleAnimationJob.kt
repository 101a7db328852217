/*
 * Animates from the current offset to the anchor offset of the target at the given velocity,
 * feeding each step through DragStepLambda. A target with no anchor offset (NaN) returns without
 * animating.
 */
package unnamed

suspend fun b6.settle(scope: x5, anchors: q02, target: Any?, velocity: Float) {
    val targetOffset = anchors.d(target)
    if (targetOffset.isNaN()) {
        return
    }
    val lastValue = mz2()
    // an unset offset starts the animation from zero
    val start = if (f.h().isNaN()) 0.0f else f.h()

    lastValue.a = start
    val spec = ((k as u43).b as qf3).c
    val step = DragStepLambda(scope, lastValue, 0)
    e82.l(start, targetOffset, velocity, spec, step)
}
