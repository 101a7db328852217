/*
 * Builds a pointer-input block that tells long presses from shorter presses on touch and stylus
 * input. It reads events in the Initial pass, so it sees them before descendant handlers do. The
 * callback gets a pressed flag that is reset once the gesture ends.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Waits for a touch or stylus press; if it outlasts the long-press timeout, starts the callback and waits for release.
internal fun longPressGesture(
	scope: CoroutineScope,
	callback: LongPressCallback,
): suspend AwaitPointerEventScope.() -> Unit = {
	val pressed = MutableStateFlow(false)
	val timeout = viewConfiguration.longPressTimeoutMillis
	val pass = PointerEventPass.Initial
	val down = awaitFirstDown(pass = pass)
	if (down.type == PointerType.Touch || down.type == PointerType.Stylus) {
		try {
			// If an up or cancel event arrives within the timeout, the block ends without
			// launching anything.
			withTimeout(timeout) {
				waitForUpOrCancellation(pass)
			}
		} catch (e: PointerEventTimeoutCancellationException) {
			pressed.value = true
			// UNDISPATCHED starts the callback right away in the current frame, before the wait
			// for release begins.
			scope.launch(start = CoroutineStart.UNDISPATCHED) {
				callback.onLongPress(pressed)
			}
			// Marks the release as consumed so later handlers can see that it was already used.
			waitForUpOrCancellation(pass)?.consume()
		} finally {
			// Runs on every exit, whether by release, timeout or cancellation, so the flag handed
			// to the callback always ends false.
			pressed.value = false
		}
	}
}
