/*
 * Checks three small pieces in one test: how an XML declaration node renders and shallow-clones,
 * the offset-range base class TextRangeState with its shared range buffer and late-set text, and
 * two fixed marker strings.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** The jsoup declaration copy, the text range base and the marker strings. */
class TextCopiesTest {
    @Test
    fun declarationRangesAndStrings() {
        val xml = XmlDeclaration("xml", false)
        // The empty standalone value is expected to print as a bare name, and the quotes, < and &
        // in note come out as entities.
        xml.attributes().put("version", "1.0").put("note", "a<b & \"c\"").put("standalone", "")
        assertEquals("<?xml version=\"1.0\" note=\"a&lt;b &amp; &quot;c&quot;\" standalone?>", xml.outerHtml())
        val doctype = XmlDeclaration("DOCTYPE", true)
        doctype.attributes().put("html", "")
        assertEquals("<!DOCTYPE html>", doctype.toString())
        // The clone must own its attributes, so changing version on it leaves the source at 1.0.
        val copy = xml.shallowClone() as XmlDeclaration
        copy.attributes().put("version", "1.1")
        assertTrue(copy.outerHtml().contains("version=\"1.1\"") && xml.outerHtml().contains("version=\"1.0\""))

        val plain = object : TextRangeState() {
            override fun release() {}
            override fun getStartOffset(offset: Int): IntArray? = makeRange(offset, offset + 1)
            override fun getEndOffset(offset: Int): IntArray? = makeRange(offset - 1, offset)
        }
        val first = plain.getStartOffset(3)
        assertArrayEquals(intArrayOf(3, 4), first)
        // makeRange hands back one reused array, so the end range for 7 overwrites the start range
        // for 3 in place, and first now reads 6, 7.
        assertSame(first, plain.getEndOffset(7))
        assertArrayEquals(intArrayOf(6, 7), first)
        // An empty range and a negative start both give null.
        assertNull(plain.makeRange(4, 4))
        assertNull(plain.makeRange(-1, 2))
        // Reading text before textState is set throws.
        try { plain.text; fail() } catch (expected: UninitializedPropertyAccessException) {}
        plain.textState = "hello"
        assertEquals("hello", plain.text)

        val staged = object : TextRangeState("res") {
            override fun release() {}
            override fun getStartOffset(offset: Int): IntArray? = null
            override fun getEndOffset(offset: Int): IntArray? = null
        }
        // When built with a name, textState and rangeBuffer are holders, and isReady needs both of
        // them flagged ready.
        assertFalse(staged.isReady)
        (staged.textState as TextHolder).ready = true
        assertFalse(staged.isReady)
        (staged.rangeBuffer as RangeHolder).ready = true
        assertTrue(staged.isReady)

        assertEquals("HHHHHHHHHH", Strings.REPEATED_MARKER)
        assertEquals("HHHHHHHHHH\nHHHHHHHHHH", Strings.DOUBLE_MARKER)
    }
}
