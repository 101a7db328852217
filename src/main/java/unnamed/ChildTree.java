/*
 * Stands in for Compose runtime's internal SlotTable: groups of five ints each (key, info, parent,
 * size, data), where size counts the group itself and all its descendants. modCount goes up each
 * time a SlotEditor opens on the table.
 */
package unnamed;

public final class ChildTree {
    public final int[] data;
    public int modCount;

    public ChildTree(int[] data) {
        this.data = data;
    }

    public int groupsSize() {
        return data.length / 5;
    }

    public int groupSize(int group) {
        return data[group * 5 + 3];
    }

    public void checkIndex(int group) {
        if (group < 0 || group >= groupsSize()) {
            throw new IndexOutOfBoundsException("group " + group + " of " + groupsSize());
        }
    }
}
