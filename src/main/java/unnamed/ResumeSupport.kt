/*
 * Stands in for the kotlinx.coroutines internals DispatchedResume calls: the "no state" marker and the
 * dispatcher calls that wrap a dispatcher's failure in CoroutineDispatchException (DispatchedContinuation.kt),
 * and the save/restore of ThreadContextElements around a resume (ThreadContext.kt).
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ResumeSupport {
    @JvmField
    val UNDEFINED: Any = object {
        override fun toString() = "UNDEFINED"
    }

    private val NO_THREAD_ELEMENTS = Any()

    @JvmStatic
    fun safeIsDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean =
        try {
            dispatcher.isDispatchNeeded(context)
        } catch (e: Throwable) {
            throw CoroutineDispatchException(e, dispatcher, context)
        }

    @JvmStatic
    fun safeDispatch(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) {
        try {
            dispatcher.dispatch(context, block)
        } catch (e: Throwable) {
            throw CoroutineDispatchException(e, dispatcher, context)
        }
    }

    /** How many ThreadContextElements the context holds. */
    @JvmStatic
    fun threadContextElements(context: CoroutineContext): Any =
        context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }

    /** Installs each ThreadContextElement of the context on this thread; returns what restore needs. */
    @JvmStatic
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        if ((countOrElement ?: threadContextElements(context)) == 0) return NO_THREAD_ELEMENTS
        return context.fold(ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()) { saved, element ->
            @Suppress("UNCHECKED_CAST")
            if (element is ThreadContextElement<*>) {
                val threadElement = element as ThreadContextElement<Any?>
                saved.add(threadElement to threadElement.updateThreadContext(context))
            }
            saved
        }
    }

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === NO_THREAD_ELEMENTS) return
        @Suppress("UNCHECKED_CAST")
        for ((element, state) in (oldState as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed()) {
            element.restoreThreadContext(context, state)
        }
    }
}
