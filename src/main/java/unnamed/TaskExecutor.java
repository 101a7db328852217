/*
 * ReferrerManager's own executor type. It stands for HMF tasks' executor classes: one runs the
 * command at once on the calling thread, the other hands it to the main thread (GMS's
 * TaskExecutors.MAIN_THREAD).
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    /** null: run on the calling thread. */
    private final Executor target;

    TaskExecutor(Executor target) {
        this.target = target;
    }

    @Override
    public void execute(Runnable command) {
        if (target == null) {
            command.run();
        } else {
            target.execute(command);
        }
    }
}
