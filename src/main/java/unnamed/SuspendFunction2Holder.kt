/*
 * Holder of the suspend action pair SuspendActionLambda launches (an open/close-like pair on some state;
 * the owning class is not known): performAction runs the first action, performAlternateAction the second.
 */
package unnamed

class SuspendFunction2Holder(
    private val action: suspend () -> Unit,
    private val alternateAction: suspend () -> Unit,
) {
    companion object {
        suspend fun performAction(holder: SuspendFunction2Holder) = holder.action()

        suspend fun performAlternateAction(holder: SuspendFunction2Holder) = holder.alternateAction()
    }
}
