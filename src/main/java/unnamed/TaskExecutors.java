/*
 * ReferrerManager's own holder of the two executors it uses. It stands for HMF tasks' TaskExecutors
 * (immediate() and uiThread()); the main-thread one is GMS's TaskExecutors.MAIN_THREAD.
 */
package unnamed;

public final class TaskExecutors {
    public static final TaskExecutors executors = new TaskExecutors();

    public final TaskExecutor immediateExecutor = new TaskExecutor(null);
    public final TaskExecutor mainExecutor = new TaskExecutor(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD);

    private TaskExecutors() {
    }
}
