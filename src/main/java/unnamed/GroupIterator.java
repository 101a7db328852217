/*
 * Stands in for Compose runtime's internal SourceInformationGroupIterator. Without source information
 * (the only way IndexedRange builds it) it walks the parent's child groups in the table, as the
 * runtime does for groups that carry none.
 */
package unnamed;

public final class GroupIterator extends ChildIterator {
    public final SourceInfo source;
    public final GroupScope path;

    public GroupIterator(ChildTree tree, int parent, SourceInfo source, GroupScope path) {
        super(tree, parent + 1, parent + tree.groupSize(parent));
        this.source = source;
        this.path = path;
    }
}
