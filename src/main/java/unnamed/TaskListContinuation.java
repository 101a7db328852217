/*
 * ReferrerManager's own continuation (there under the invented name MarkerValue, which elsewhere
 * means another class). It stands for the continuation inside HMF tasks' Tasks.allOf (an R8-merged
 * class; kind 25 is the only one called): whatever the watched task's outcome, it returns the list
 * of the tasks it was given.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TaskListContinuation implements Continuation<Object, List<Task>> {
    private final Collection<Task> tasks;

    public TaskListContinuation(int kind, Collection<Task> tasks) {
        this.tasks = tasks;
    }

    @Override
    public List<Task> then(Task<Object> task) {
        return new ArrayList<>(tasks);
    }
}
