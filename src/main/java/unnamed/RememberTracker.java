/*
 * Stands in for Compose runtime's internal RememberManager (RememberEventDispatcher): observed is the
 * set of abandoned objects (null when none is tracked), scopeMap the paused-scope placeholders,
 * pending the list of objects being remembered, in order.
 */
package unnamed;

import androidx.collection.MutableScatterMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RememberTracker {
    public Set observed;
    public MutableScatterMap scopeMap;
    public final List<PendingEntry> pending = new ArrayList<>();

    public RememberTracker(Set observed) {
        this.observed = observed;
    }

    public void add(PendingEntry entry) {
        pending.add(entry);
    }
}
