/*
 * Pairs a list with an int type tag. A supplied ArrayList is tagged 0, and the no-argument form
 * holds one null element tagged 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IndexedList {
    public final int type;
    public final List items;

    public IndexedList(final int type, final List items) {
        this.type = type;
        this.items = items;
    }

    public IndexedList() {
        this.type = 1;
        // singletonList cannot be changed, so this list always stays exactly one null element
        // long.
        this.items = Collections.singletonList(null);
    }

    public IndexedList(final ArrayList items) {
        this.type = 0;
        this.items = items;
    }
}
