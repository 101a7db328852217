/*
 * Stands in for the stdlib's internal ContinuationImpl/SuspendLambda base (kotlin.coroutines.jvm.internal),
 * which Kotlin code outside the stdlib may not extend: the frame of one suspend call. resumeWith runs
 * invokeSuspend and hands its outcome to the completion unless it suspended again.
 * Used by ContinuationState, ContinuationWrapper and SyncCoroutine.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class ContinuationFrame(private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun invokeSuspend(result: Result<Any?>): Any?

    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    final override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
        completion!!.resumeWith(outcome)
    }
}
