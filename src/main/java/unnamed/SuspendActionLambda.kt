/*
 * A suspending lambda that ignores its CoroutineScope argument and calls performAction on holder when kind is
 * 0, or performAlternateAction otherwise.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendActionLambda(
    val holder: SuspendFunction2Holder,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                SuspendFunction2Holder.performAction(holder)
            }
            else -> {
                SuspendFunction2Holder.performAlternateAction(holder)
            }
        }
    }
}
