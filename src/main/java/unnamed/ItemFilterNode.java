/*
 * Composition operation that, when executed, records the restart scope held in its first object
 * slot against the tracker's currently observed set. Nothing happens when the tracker has no
 * observed set. Otherwise the scope map is created on first use, and a pending entry is queued for
 * the same set.
 */
package unnamed;

import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.RecomposeScope;
import java.util.Set;

public final class ItemFilterNode extends Operation {
    public static final ItemFilterNode DEFAULT = new ItemFilterNode(0, 1, 1);

    @Override
    public final void execute(OpArgs args, Applier applier, SlotEditor slots, RememberTracker tracker, ErrorContext context) {
        RecomposeScope scope = (RecomposeScope) args.getObject(0);
        Set set = tracker.observed;
        if (set != null) {
            ScopeSet scopeSet = new ScopeSet(set);
            MutableScatterMap scopeMap = tracker.scopeMap;
            if (scopeMap == null) {
                long[] emptyBits = ScatterMapKt.EmptyGroup;
                scopeMap = new MutableScatterMap();
                tracker.scopeMap = scopeMap;
            }
            scopeMap.put(scope, scopeSet);
            tracker.pending.add(new PendingEntry(scopeSet, -1));
        }
    }

    public ItemFilterNode(int ints, int objects, int nodes) {
        super(ints, objects, nodes);
    }
}
