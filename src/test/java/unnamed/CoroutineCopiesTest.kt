/*
 * Runs the copied coroutine plumbing directly on continuations, without starting real coroutines,
 * and records what each one delivers. Recorder is the completion used almost everywhere: its empty
 * context means a resume lands in place and can be read right after. The test covers dispatched
 * resumes, ExceptionContext delegation, the ContinuationOwner lock, the FloatAnimator handoff and
 * the collect and action adapters. It ends with the SyncCoroutine kinds, whose calls on a
 * recording SyncScrollLogic are checked in order.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Scroll2DScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

class CoroutineCopiesTest {
    /**
     * Keeps the last Result it was resumed with, so a test can tell whether a resume happened and
     * what it carried.
     */
    private class Recorder : Continuation<Any?> {
        var result: Result<Any?>? = null
        override val context: CoroutineContext = EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) { this.result = result }
    }

    @Test
    fun coroutineCopiesDispatchResumeAndForward() {
        // DispatchedResume: a dispatcher that needs dispatch gets the resume as a task; running it delivers value or failure.
        val queue = ArrayList<Runnable>()
        // Queues each block instead of running it, so delivery happens only when the test runs the
        // queued task.
        val queued = object : CoroutineDispatcher() { override fun dispatch(context: CoroutineContext, block: Runnable) { queue += block } }
        val target = Recorder()
        val resume = DispatchedResume(queued, target)
        resume.resumeWith(Result.success(5))
        // `resumeWith` alone delivers nothing; the target sees the value only once `queue[0]`
        // runs.
        assertNull(target.result)
        queue[0].run()
        assertEquals(5, target.result!!.getOrThrow())
        val boom = IllegalStateException("boom")
        resume.resumeWith(Result.failure<Any?>(boom))
        queue[1].run()
        assertSame(boom, target.result!!.exceptionOrNull())
        // Unconfined: resumes in place; a resume made inside it waits on the thread's loop until the outer one returns.
        val order = ArrayList<String>()
        // Resumed inside the outer continuation below, so the Unconfined loop must defer it until
        // the outer body ends.
        val inner = DispatchedResume(Dispatchers.Unconfined, Continuation<Any?>(EmptyCoroutineContext) { _: Result<Any?> -> order += "inner" })
        DispatchedResume(Dispatchers.Unconfined, Continuation<Any?>(EmptyCoroutineContext) { _: Result<Any?> ->
            inner.resumeWith(Result.success(0)); order += "outer"
        }).resumeWith(Result.success(0))
        assertEquals(listOf("outer", "inner"), order)
        val failing = object : CoroutineDispatcher() { override fun dispatch(context: CoroutineContext, block: Runnable) = throw boom }
        // A dispatcher that throws makes the resume fail with CoroutineDispatchException, whose
        // cause is the dispatcher's exception.
        val thrown = assertThrows(CoroutineDispatchException::class.java) { DispatchedResume(failing, Recorder()).resumeWith(Result.success(1)) }
        assertSame(boom, thrown.cause)

        // ExceptionContext holds its exception and answers as the context it wraps.
        val name = CoroutineName("copies")
        val withCause = ExceptionContext(name, boom)
        assertSame(boom, withCause.cause)
        assertSame(name, withCause[CoroutineName])
        // `get`, `fold` and `minusKey` answer as the wrapped CoroutineName alone; the exception
        // adds no element.
        assertEquals(listOf(name), (withCause as CoroutineContext).fold(listOf<Any>()) { acc, element -> acc + element })
        assertSame(EmptyCoroutineContext, withCause.minusKey(CoroutineName))

        // ContinuationState: the owner's call waits for the lock, then resumes, records the flag and releases it.
        val mutex = Mutex(locked = true)
        val owner = ContinuationOwner(mutex)
        val ownerDone = Recorder()
        // The mutex starts locked, so the call suspends and `held` stays false until `unlock`.
        assertSame(COROUTINE_SUSPENDED, ContinuationOwner.resume(owner, true, ownerDone))
        assertFalse(owner.held)
        mutex.unlock()
        // Unlocking resumes the waiter in place: it records `held`, completes with Unit and
        // releases the mutex again.
        assertTrue(owner.held)
        assertEquals(Unit, ownerDone.result!!.getOrThrow())
        assertFalse(mutex.isLocked)

        // ContinuationWrapper: animate suspends until its target is taken, then finishes.
        val targets = Channel<Float>()
        val animated = Recorder()
        val animate: suspend () -> Any? = { FloatAnimator(targets).animate(null, 0.5f, null) }
        assertSame(COROUTINE_SUSPENDED, animate.startCoroutineUninterceptedOrReturn(animated))
        // Taking 0.5f frees the sender, which resumes in place and completes the recorder with
        // Unit.
        assertEquals(0.5f, targets.tryReceive().getOrThrow())
        assertEquals(Unit, animated.result!!.getOrThrow())

        // CollectAdapter forwards what it collects; SuspendActionLambda's kinds call their actions.
        val calls = ArrayList<Any>()
        val holder = SuspendFunction2Holder({ calls += "action" }, { calls += "alternate" })
        runBlocking {
            // Values pass through in order, including null.
            assertEquals(listOf(1, "two", null), CollectAdapter(flowOf(1, "two", null), 1).toList())
            // Kind 0 calls the holder's first action and kind 1 its alternate.
            SuspendActionLambda(holder, 0).invoke(this)
            SuspendActionLambda(holder, 1).invoke(this)
        }
        assertEquals(listOf("action", "alternate"), calls)

        // SyncCoroutine: type 0 scrolls by its amount at UserInput priority, 1/2 dispatch with the flag, 3 settles and resumes.
        calls.clear()
        var pending: Continuation<Any?>? = null
        // Returns each offset in full and records it, so the calls list shows every scroll step.
        val scope = object : Scroll2DScope { override fun scrollBy(offset: Offset): Offset { calls += offset; return offset } }
        val owner2 = SyncOwner(object : SyncScrollLogic {
            override fun runWithPriority(priority: MutatePriority, block: suspend Scroll2DScope.() -> Unit, completion: Continuation<Unit>): Any? {
                calls += priority
                return block.startCoroutineUninterceptedOrReturn(scope, completion)
            }
            override fun dispatch(velocity: Long, isMouseWheel: Boolean, completion: Continuation<Unit>): Any? {
                calls += Offset(velocity); calls += isMouseWheel; return Unit
            }
            override fun settle(offset: Long, completion: Continuation<Any?>): Any? {
                calls += Offset(offset); pending = completion; return COROUTINE_SUSPENDED
            }
        })
        val step = Offset(1f, 2f)
        // Kind 0 runs its block at UserInput priority, and the block scrolls by `step`, unpacked
        // from `packedValue`.
        assertEquals(Unit, SyncCoroutine(owner2, step.packedValue, null, 0).invoke(null, Recorder()))
        // Kind 2 passes the packed step as velocity with the mouse-wheel flag true.
        assertEquals(Unit, SyncCoroutine(owner2, step.packedValue, null, 2).invoke(null, Recorder()))
        val settled = Recorder()
        // This form settles the offset passed to `invoke` and suspends until `pending` is resumed.
        assertSame(COROUTINE_SUSPENDED, SyncCoroutine(owner2, null).invoke(Offset(3f, 4f), settled))
        pending!!.resume(Offset(3f, 0f))
        assertEquals(Offset(3f, 0f), settled.result!!.getOrThrow())
        // In order: the priority and step from kind 0, the step and flag from kind 2, then the
        // settled offset.
        assertEquals(listOf(MutatePriority.UserInput, step, step, true, Offset(3f, 4f)), calls)
    }
}
