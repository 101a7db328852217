/*
 * Identifies one group by store, index and scope, and iterates it through a GroupIterator built
 * from the same three values. The source is not kept, so it plays no part in equality.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IndexedRange implements SizedRange, Iterable, KMappedMarker {
    public final int index;
    public final GroupScope scope;
    public final ChildTree key;

    public IndexedRange(ChildTree key, int index, SourceInfo source, GroupScope scope) {
        this.key = key;
        this.index = index;
        this.scope = scope;
    }

    @Override
    public final Iterator iterator() {
        return new GroupIterator(this.key, this.index, null, this.scope);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IndexedRange) {
            IndexedRange indexedRange = (IndexedRange) other;
            if (indexedRange.index == this.index && indexedRange.key.equals(this.key) && indexedRange.scope.equals(this.scope)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For key hash 1, index 2 and scope hash 3, this gives (1 + 62) * 31 + 3 = 1956.
        return this.scope.hashCode() + ((this.key.hashCode() + (this.index * 31)) * 31);
    }
}
