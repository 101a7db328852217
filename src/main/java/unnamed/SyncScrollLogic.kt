/*
 * Stands in for foundation's internal ScrollingLogic, with the three calls SyncCoroutine makes, in the
 * continuation-passing form the coroutine calls them in (each returns its result, or COROUTINE_SUSPENDED
 * and later resumes the given continuation):
 *  - runWithPriority: ScrollingLogic.scroll, run the block on the scroll scope at that mutate priority;
 *  - dispatch: ScrollingLogic.onScrollStopped, settle a gesture that stopped with this packed velocity
 *    (isMouseWheel says it came from a mouse wheel);
 *  - settle: Scrollable.kt's semanticsScrollBy, scroll by a packed offset and return the consumed Offset.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Scroll2DScope
import kotlin.coroutines.Continuation

interface SyncScrollLogic {
    fun runWithPriority(priority: MutatePriority, block: suspend Scroll2DScope.() -> Unit, completion: Continuation<Unit>): Any?

    fun dispatch(velocity: Long, isMouseWheel: Boolean, completion: Continuation<Unit>): Any?

    fun settle(offset: Long, completion: Continuation<Any?>): Any?
}
