/*
 * Stands in for Compose runtime's internal SlotWriter over a ChildTree: opening one counts as a
 * change of the table; startGroup enters the current group, skipToGroupEnd moves to the end of the
 * group entered last (or of the table).
 */
package unnamed;

public final class SlotEditor {
    public final ChildTree tree;
    public int parent = -1;
    public int currentGroup;

    public SlotEditor(ChildTree tree) {
        this.tree = tree;
        tree.modCount++;
    }

    public void startGroup() {
        tree.checkIndex(currentGroup);
        parent = currentGroup;
        currentGroup++;
    }

    public void skipToGroupEnd() {
        currentGroup = parent < 0 ? tree.groupsSize() : parent + tree.groupSize(parent);
    }
}
