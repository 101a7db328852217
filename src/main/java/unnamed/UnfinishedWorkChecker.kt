package unnamed

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private val TAG = Logger.tagWithPrefix("UnfinishedWorkListener")
private val MAX_DELAY_MS = TimeUnit.HOURS.toMillis(1)

/**
 * Logs the failure, waits a delay that grows per attempt (attempt 2 gives 60000 unless
 * MAX_DELAY_MS is lower), and always returns true.
 */
suspend fun FlowCollector<*>.checkUnfinishedWork(roomException: Throwable, attemptNumber: Long): Boolean {
    Logger.get().error(TAG, "Cannot check for unfinished work", roomException)
    // waits 30 s more per attempt, capped at MAX_DELAY_MS
    val timeout = Math.min(attemptNumber * 30000, MAX_DELAY_MS)
    delay(timeout)
    return true
}
