/*
 * Handle on the children of one node in a ChildTree, kept as the node index plus the tree's
 * modification count when the handle was made. Each iteration checks that count again, so a handle
 * taken before the tree changed fails instead of walking shifted data.
 */
package unnamed;

import androidx.compose.runtime.SlotTableKt;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ChildRange implements SizedRange, Iterable, KMappedMarker {

    public final ChildTree tree;
    public final int index;
    public final int modCount;

    public ChildRange(ChildTree tree, int index, int modCount) {
        this.tree = tree;
        this.index = index;
        this.modCount = modCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ChildRange) {
            final ChildRange childRange = (ChildRange) o;
            return childRange.index == this.index &&
                    childRange.modCount == this.modCount &&
                    Intrinsics.areEqual(childRange.tree, this.tree);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // modCount is not part of the hash, so ranges that differ only in it collide but are still
        // told apart by equals.
        int result = this.tree.hashCode();
        result = result * 31 + this.index;
        return result;
    }

    @Override
    public Iterator iterator() {
        final ChildTree tree = this.tree;
        if (tree.modCount != this.modCount) {
            SlotTableKt.throwConcurrentModificationException();
        }
        final int index = this.index;
        tree.checkIndex(index);
        // Each node takes five ints in data, so slot 3 of node index is data[index*5+3]; the
        // iterator starts at index+1 and gets index plus that slot as its end, e.g. index 10
        // storing 4 gives 11 and 14.
        return new ChildIterator(tree, index + 1, tree.data[index * 5 + 3] + index);
    }
}
