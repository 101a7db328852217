/*
 * Drives the copied Compose runtime pieces by hand, with no real composition. Group iteration runs
 * over a ChildTree built from a flat int array. Each operation's `execute` runs against a shared
 * SlotEditor and a RememberTracker whose pending list and scope map are inspected afterwards. The
 * same test then checks the disposal holder, the LongRecord copy rules, the ObservableLongState
 * change notifications and LocalKeyHolder equality.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.DisposableEffectScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** The Compose runtime copies run against their own applier, slot table and remember tracker. */
class ComposeRuntimeCopiesTest {
    @Test
    fun operationsAndGroupHandlesWork() {
        // Root group 0 holds child 1 (with grandchild 2) and child 3; groups are 5 ints, size at slot 3.
        val tree = ChildTree(intArrayOf(100, 0, -1, 4, 0, 101, 0, 0, 2, 0, 102, 0, 1, 1, 0, 103, 0, 0, 1, 0))
        // Iterating from root 0 yields only its direct children 1 and 3, skipping grandchild 2.
        assertEquals(listOf(1, 3), ChildRange(tree, 0, tree.modCount).map { (it as ChildRange).index })
        assertEquals(listOf(1, 3), IndexedRange(tree, 0, null, GroupScope(0)).map { (it as ChildRange).index })
        // Equality ignores the SourceInfo argument; two ranges over the same tree, group and scope
        // are equal.
        assertEquals(IndexedRange(tree, 0, null, GroupScope(0)), IndexedRange(tree, 0, SourceInfo(), GroupScope(0)))
        // Captures the tree's modCount before the editor exists, so later iteration can detect the
        // change.
        val stale = ChildRange(tree, 1, tree.modCount)

        val editor = SlotEditor(tree)
        // Opening a SlotEditor on the tree changes its modCount, so the stale range's iterator
        // throws ConcurrentModificationException.
        try { stale.iterator(); fail() } catch (expected: ConcurrentModificationException) {}
        editor.startGroup()
        ReleasingStrategy.DEFAULT.execute(OpArgs(), null, editor, RememberTracker(null), null)
        assertEquals(4, editor.currentGroup)
        assertEquals("ReleasingStrategy", ReleasingStrategy.DEFAULT.toString())

        val abandoned = HashSet<Any>()
        val tracker = RememberTracker(abandoned)
        val entry = PendingEntry("remembered", 2)
        // FirstChildPlacer hands its entry to the tracker unchanged as the only pending item.
        FirstChildPlacer.DEFAULT_INSTANCE.execute(OpArgs(entry), null, editor, tracker, null)
        assertSame(entry, tracker.pending.single())
        val scope = object : RecomposeScope { override fun invalidate() {} }
        ItemFilterNode.DEFAULT.execute(OpArgs(scope), null, editor, tracker, null)
        // A RecomposeScope is mapped to a new ScopeSet that shares the tracker's abandoned set,
        // and a wrapping pending entry with `after` of -1 is appended.
        val placeholder = tracker.scopeMap!![scope] as ScopeSet
        assertSame(abandoned, placeholder.abandoning)
        assertSame(placeholder, tracker.pending[1].wrapped)
        assertEquals(-1, tracker.pending[1].after)
        val untracked = RememberTracker(null)
        // A tracker made without an abandoned set records nothing for the same operation.
        ItemFilterNode.DEFAULT.execute(OpArgs(scope), null, editor, untracked, null)
        assertTrue(untracked.scopeMap == null && untracked.pending.isEmpty())

        val composition = object : Composition {
            override val hasInvalidations = false
            override val isDisposed = false
            override fun dispose() {}
            override fun setContent(content: @Composable () -> Unit) {}
        }
        var endedWith: Composition? = null
        // InvokeOp calls its first argument with the composition passed as the second.
        InvokeOp.DEFAULT.execute(OpArgs({ c: Composition -> endedWith = c }, composition), null, editor, tracker, null)
        assertSame(composition, endedWith)

        var disposed = 0
        val holder = ScopedResourceHolder { scope: DisposableEffectScope -> scope.onDispose { disposed++ } }
        holder.onRemembered()
        holder.onForgotten()
        // A second `onForgotten` does not dispose again, and the observer is cleared after the
        // first.
        holder.onForgotten()
        assertEquals(1, disposed)
        assertNull(holder.observer)

        val record = LongRecord(1, 5)
        // `create` keeps the source record's value, so `value` stays 5 whatever argument is
        // passed; `assign` copies 9 back.
        val created = record.create(7) as LongRecord
        created.value = 9
        record.assign(created)
        assertEquals(9L, record.value)
        assertEquals(5L, LongRecord(1, 5).create(3).let { (it as LongRecord).value })

        val seen = ArrayList<Pair<LongValue, Long>>()
        val node = ObservableLongState()
        node.listener = { v: LongValue -> seen += v to node.value }
        // Only real changes notify: 0 on a fresh state and a repeated 42 are silent, so one event
        // is recorded.
        node.setValue(0)
        node.setValue(42)
        node.setValue(42)
        assertEquals(listOf(LongValue(42) to 42L), seen)
        assertEquals(42, node.value)

        assertEquals(LocalKeyHolder("k"), LocalKeyHolder("k"))
        assertEquals(LocalKeyHolder("k").hashCode(), "k".hashCode())
        assertNotEquals(LocalKeyHolder("k"), LocalKeyHolder("j"))
        // Equal only to another LocalKeyHolder with the same key, although its hash equals the
        // key's own hash.
        assertFalse(LocalKeyHolder("k").equals("k"))
    }
}
