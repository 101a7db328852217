package unnamed

/**
 * Logs the failure, hands i94.B a timeout that grows per attempt (attempt 2 gives 60000 unless
 * c64.b is lower), and always returns true.
 */
suspend fun ux0.checkUnfinishedWork(roomException: Throwable, attemptNumber: Long): Boolean {
    py1.g().f(c64.a, "Cannot check for unfinished work", roomException)
    // waits 30 s more per attempt, capped at c64.b
    val timeout = Math.min(attemptNumber * 30000, c64.b)
    i94.B(timeout)
    return true
}
