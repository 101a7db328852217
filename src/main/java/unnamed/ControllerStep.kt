/*
 * The scroll block SyncCoroutine's type 0 runs through SyncScrollLogic.runWithPriority (foundation's
 * `scroll(UserInput) { scrollBy(amount) }`): scrolls the scope by the packed offset. Only kind 0 is
 * constructed; the completion argument is the suspend-lambda slot, always null here.
 */
package unnamed

import androidx.compose.foundation.gestures.Scroll2DScope
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation

class ControllerStep(
    val amount: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    val kind: Int,
) : suspend (Scroll2DScope) -> Unit {
    override suspend fun invoke(scope: Scroll2DScope) {
        scope.scrollBy(Offset(amount))
    }
}
