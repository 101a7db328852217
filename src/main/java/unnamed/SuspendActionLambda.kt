/*
 * A suspending lambda that ignores its l90 argument and calls performAction on holder when kind is
 * 0, or performAlternateAction otherwise.
 */
package unnamed

class SuspendActionLambda(
    val holder: SuspendFunction2Holder,
    val kind: Int
) : suspend (l90) -> Unit {

    override suspend fun invoke(p1: l90) {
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
