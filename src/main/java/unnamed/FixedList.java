/*
 * Stands in for Guava's ImmutableList (Guava is not on the app's class path), as ReversedList uses it: an
 * unmodifiable random-access list whose subList is a FixedList view and whose reverse() is a ReversedList
 * view of it.
 */
package unnamed;

import java.util.AbstractList;

public abstract class FixedList extends AbstractList<Object> {
    public FixedList reverse() {
        return size() <= 1 ? this : new ReversedList(this);
    }

    @Override
    public FixedList subList(final int fromIndex, final int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        final FixedList outer = this;
        final int length = toIndex - fromIndex;
        return new FixedList() {
            @Override
            public Object get(int index) {
                IndexChecks.checkElementIndex(index, length);
                return outer.get(fromIndex + index);
            }

            @Override
            public int size() {
                return length;
            }
        };
    }
}
