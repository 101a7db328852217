/*
 * Runs one controller call as a suspendable two-argument function, with `type` choosing the call.
 * Type 0 runs a step for `amount` with user-input priority, types 1 and 2 dispatch `amount` with
 * the flag false or true, and type 3 settles using a drag velocity's packed value. Each invoke
 * builds a fresh instance through create and starts it at once, so one instance can be invoked
 * repeatedly. The label records progress: 0 means the controller call has not been made, and 1
 * means the next resumption only delivers its result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset

class SyncCoroutine(
    private val owner: SyncOwner,
    private var amount: Long,
    completion: Continuation<Any?>?,
    private val type: Int,
) : ContinuationFrame(completion), Function2<Any?, Any?, Any?> {
    /**
     * Any label other than 0 or 1 means the instance was resumed out of order, and it is rejected.
     */
    private var label: Int = 0

    constructor(owner: SyncOwner, completion: Continuation<Any?>?) : this(owner, 0L, completion, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (type) {
            // Types 0 to 2 ignore the first argument and keep the amount given at construction.
            0, 1, 2 -> {
                (create(p1, p2 as Continuation<*>) as SyncCoroutine).invokeSuspend(Result.success<Any?>(Unit))
            }

            else -> {
                // Type 3 takes its amount from the argument, so the constructor's amount never
                // matters for it.
                val packed = (p1 as Offset).packedValue
                val next = SyncCoroutine(owner, p2 as Continuation<Any?>)
                next.amount = packed
                next.invokeSuspend(Result.success<Any?>(Unit))
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (type) {
            0, 1, 2 -> {
                SyncCoroutine(owner, amount, completion as Continuation<Any?>, type)
            }

            else -> {
                val next = SyncCoroutine(owner, completion as Continuation<Any?>)
                next.amount = (value as Offset).packedValue
                next
            }
        } as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (type) {
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The label moves to 1 before the call. If the controller suspends and
                        // later resumes this instance, the branch below then only checks the
                        // result.
                        label = 1
                        val obj = owner.controller
                        // When the call finishes without suspending, control falls through and the
                        // coroutine completes with Unit.
                        if (obj.runWithPriority(MutatePriority.UserInput, ControllerStep(amount, null, 0), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }

            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        val obj = owner.controller
                        if (obj.dispatch(amount, false, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }

            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        val obj = owner.controller
                        if (obj.dispatch(amount, true, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                return Unit
            }

            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        val obj = owner.controller
                        // Unlike the other types, whatever settle returns, a value or the
                        // suspension marker, is passed back unchanged as the result.
                        return obj.settle(amount, this)
                    }

                    1 -> {
                        // On resumption, the settle result becomes this coroutine's result, or its
                        // failure is rethrown.
                        return result.getOrThrow()
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
        }
    }
}
