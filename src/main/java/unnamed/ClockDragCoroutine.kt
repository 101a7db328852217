/*
 * Turns a touch on a round clock dial into an hour or minute on ClockDragState. invoke waits for a
 * pointer and applies its first position with minutes rounded to five. It then follows the same
 * pointer while it stays pressed, applying each move unrounded. applyTouchTime converts a packed
 * position into an angle measured clockwise from the top of the dial.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class ClockDragCoroutine(
    private val timePicker: ClockDragState
) {

    companion object {

        fun applyTouchTime(
            event: AwaitPointerEventScope,
            kind: Int,
            timePicker: ClockDragState,
            packedPoint: Long,
            roundToFive: Boolean
        ) {
            val x = Float.fromBits(packedPoint.shr(32).toInt()) - (event.size.packedValue.shr(32).toInt().toFloat() / 2.0f)
            val y = Float.fromBits(packedPoint.toInt()) - (event.size.packedValue.toInt().toFloat() / 2.0f)
            // Adding 90 puts zero at the top: a point straight above the centre (x 0, y negative)
            // gives atan2 of -90 degrees, so the result is 0.
            var degrees = Math.toDegrees(Math.atan2(y.toDouble(), x.toDouble())) + 90.0
            if (degrees < 0.0) {
                degrees += 360.0
            }

            when (kind) {
                0 -> {
                    // Each hour spans 30 degrees; 350 degrees rounds to 12, and the modulo wraps
                    // it to 0.
                    val hourIndex = kotlin.math.round(degrees / (360.0 / 12.0)).toInt() % 12
                    val distance = kotlin.math.sqrt(x * x + y * y)
                    // Inner ring holds hours 1-12, outer ring 0 and 13-23
                    val hour = when {
                        distance < (event.size.packedValue.shr(32).toInt() * 0.36f) -> {
                            if (hourIndex == 0) 12 else hourIndex
                        }
                        hourIndex == 0 -> 0
                        else -> hourIndex + 12
                    }
                    timePicker.setHour(hour)
                }
                1 -> {
                    val minute = kotlin.math.round(degrees / (360.0 / 60.0)).toInt() % 60
                    // Adding 2 before truncating rounds to the nearest five: 57 gives 55, and 58
                    // gives 60, which wraps to 0.
                    timePicker.setMinute(if (roundToFive) (minute + 2) / 5 * 5 % 60 else minute)
                }
            }
        }
    }

    // Runs as an extension of the pointer scope, whose suspending calls may only run on that scope.
    suspend operator fun AwaitPointerEventScope.invoke() {
        val event = this
        // The mode is read once, so every position in this drag goes to the same field.
        val initialType = timePicker.selectedType()
        val pointer = awaitFirstDown(requireUnconsumed = false)
        applyTouchTime(event, initialType, timePicker, pointer.position.packedValue, roundToFive = true)

        // Follow the same pointer while it stays pressed
        while (awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.id == pointer.id }?.takeIf { it.pressed }?.also { current ->
                applyTouchTime(event, initialType, timePicker, current.position.packedValue, roundToFive = false)
                // Consuming the change on each step keeps other handlers from also acting on this
                // drag.
                current.consume()
            } != null
        ) {
        }

        if (initialType == 0) {
            timePicker.setSelectedMode(1)
        }
    }
}
