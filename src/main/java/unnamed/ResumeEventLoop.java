/*
 * Stands in for kotlinx.coroutines' internal EventLoop and ThreadLocalEventLoop, as DispatchedResume uses
 * them: one loop per thread, whose use count marks a running unconfined loop in its upper 32 bits, and
 * whose queue holds the tasks resumed while that loop runs, so that nested resumes don't grow the stack.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ResumeEventLoop {
    private static final ThreadLocal<ResumeEventLoop> LOOPS = new ThreadLocal<>();

    public long useCount;
    private final ArrayDeque<ResumeTask> unconfinedQueue = new ArrayDeque<>();

    public static ResumeEventLoop current() {
        ResumeEventLoop loop = LOOPS.get();
        if (loop == null) {
            loop = new ResumeEventLoop();
            LOOPS.set(loop);
        }
        return loop;
    }

    private static long delta(boolean unconfined) {
        return unconfined ? 1L << 32 : 1L;
    }

    public void incrementUseCount(boolean unconfined) {
        useCount += delta(unconfined);
    }

    public void decrementUseCount(boolean unconfined) {
        useCount -= delta(unconfined);
    }

    public void dispatchUnconfined(ResumeTask task) {
        unconfinedQueue.addLast(task);
    }

    public boolean processUnconfinedEvent() {
        ResumeTask task = unconfinedQueue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
