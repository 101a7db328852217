/*
 * View that presents its delegate in reverse order without copying, mapping every index i to size
 * - 1 - i. Reversing it again returns the delegate itself.
 */
package unnamed;

public final class ReversedList extends FixedList {
    public final transient FixedList delegate;

    public ReversedList(FixedList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean contains(Object element) {
        return this.delegate.contains(element);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final Object get(int index) {
        FixedList list = this.delegate;
        IndexChecks.checkElementIndex(index, list.size());
        return list.get(list.size() - 1 - index);
    }

    @Override
    public final FixedList reverse() {
        return this.delegate;
    }

    @Override
    public final int indexOf(Object element) {
        // The last match in the delegate is the first in reverse order; for size 5, a last match
        // at 3 gives 1.
        int last = this.delegate.lastIndexOf(element);
        if (last >= 0) {
            return this.delegate.size() - 1 - last;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        int first = this.delegate.indexOf(element);
        if (first >= 0) {
            return this.delegate.size() - 1 - first;
        }
        return -1;
    }

    @Override
    public final FixedList subList(int fromIndex, int toIndex) {
        FixedList list = this.delegate;
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, list.size());
        // For size 5, the range 1 to 3 maps to the delegate range 2 to 4, which reversed gives
        // delegate items 3 then 2.
        return list.subList(list.size() - toIndex, list.size() - fromIndex).reverse();
    }
}
