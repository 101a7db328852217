/*
 * The value-class sum ValueRange.merge calls on its packed totals (ValueRange's library is not known; the
 * call has the shape of kotlin.time.Duration.plus on raw values, which for totals kept in one unit is the
 * plain sum of the two).
 */
package unnamed

object PackedValues {
    @JvmStatic
    fun plus(a: Long, b: Long): Long = a + b
}
