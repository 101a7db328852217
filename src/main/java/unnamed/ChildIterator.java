/*
 * Stands in for Compose runtime's internal GroupIterator: walks the sibling groups from start up to
 * end, skipping each group's descendants, and fails if the table changed since it was made.
 */
package unnamed;

import androidx.compose.runtime.SlotTableKt;
import java.util.Iterator;

public class ChildIterator implements Iterator<ChildRange> {
    private final ChildTree tree;
    private final int end;
    private final int modCount;
    private int index;

    public ChildIterator(ChildTree tree, int start, int end) {
        this.tree = tree;
        this.index = start;
        this.end = end;
        this.modCount = tree.modCount;
    }

    @Override
    public boolean hasNext() {
        return index < end;
    }

    @Override
    public ChildRange next() {
        if (tree.modCount != modCount) {
            SlotTableKt.throwConcurrentModificationException();
        }
        int group = index;
        index += tree.groupSize(group);
        return new ChildRange(tree, group, modCount);
    }
}
