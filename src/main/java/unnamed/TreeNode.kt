/*
 * The node types ItemComparator's modes 5 and 6 sort (a library ordering helper kept with the
 * file): a node in a tree, ordered outermost first, and an entry that carries a node and a rank.
 */
package unnamed

class TreeNode(@JvmField val parent: TreeNode?) {
    /** 0 for a root, one more per level below it. */
    @JvmField val depth: Int = if (parent == null) 0 else parent.depth + 1

    companion object {
        /** Shallower nodes first. */
        @JvmField val ORDER: Comparator<TreeNode> = Comparator { a, b -> a.depth.compareTo(b.depth) }
    }
}

class NodeEntry(@JvmField val node: TreeNode, @JvmField val rank: Int)
