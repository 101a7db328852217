package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CollectionCopiesTest {
    @Test
    fun collectionCopiesIndexCompareAndMerge() {
        // ReversedList reads its delegate back to front and reverses back to it.
        val base = object : FixedList() {
            val items = listOf("a", "b", "c", "b", "e")
            override fun get(index: Int): Any? = items[index]
            override val size: Int get() = items.size
        }
        val reversed = base.reverse()
        assertEquals(listOf("e", "b", "c", "b", "a"), reversed.toList())
        assertEquals(1, reversed.indexOf("b"))
        assertEquals(3, reversed.lastIndexOf("b"))
        assertEquals(-1, reversed.indexOf("z"))
        assertEquals(listOf("e", "b"), reversed.subList(0, 2).toList())
        assertSame(base, reversed.reverse())
        assertThrows(IndexOutOfBoundsException::class.java) { reversed[5] }

        // MatchGroup: equal exactly when value and range match.
        assertEquals(MatchGroup("ab", 0..1), MatchGroup("ab", IntRange(0, 1)))
        assertEquals(MatchGroup("ab", 0..1).hashCode(), MatchGroup("ab", 0..1).hashCode())
        assertNotEquals(MatchGroup("ab", 0..1), MatchGroup("ab", 2..3))
        assertEquals("MatchGroup(value=ab, range=0..1)", MatchGroup("ab", 0..1).toString())

        // IndexedList: an ArrayList is tagged 0; the empty form is one fixed null tagged 1.
        assertEquals(0, IndexedList(arrayListOf<Any>(1)).type)
        assertEquals(listOf(null), IndexedList().items)
        assertEquals(1, IndexedList().type)

        // AtomicFlagsBase: bits only accumulate, also from several threads at once.
        val flags = object : AtomicFlagsBase() {}
        (0 until 8).map { bit -> Thread { flags.addFlag(1 shl bit) }.apply { start() } }.forEach { it.join() }
        assertEquals(0xFF, flags.flags.get())
        assertTrue(flags.hasFlag(0x80))
        assertFalse(flags.hasFlag(0x100))

        // ValueRange.merge: totals add, the larger maximum stays, a flag on either side survives.
        val merged = ValueRange(3, 9, false).merge(ValueRange(4, 5, true))
        assertEquals(7L, merged.total)
        assertEquals(9L, merged.maximum)
        assertTrue(merged.flagged)

        // VersionMigration orders by major, then minor; the labels play no part.
        val steps = listOf(VersionMigration(2, "a", 4, "b"), VersionMigration(1, "c", 7, "d"), VersionMigration(2, "e", 1, "f"))
        assertEquals(listOf(1 to 7, 2 to 1, 2 to 4), steps.sorted().map { it.major to it.minor })
        assertEquals(0, VersionMigration(3, "x", 3, "y").compareTo(VersionMigration(3, "p", 3, "q")))
    }
}
