/*
 * Stands in for Compose runtime's RememberObserverHolder: a remembered object and the group index it
 * comes after (-1 for none).
 */
package unnamed;

public final class PendingEntry {
    public final Object wrapped;
    public final int after;

    public PendingEntry(Object wrapped, int after) {
        this.wrapped = wrapped;
        this.after = after;
    }
}
