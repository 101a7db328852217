/*
 * Holds a mutable Long with an id; a copies values, b re-keys.
 */
package unnamed

class LongRecord(id: Long, var value: Long) : fl3(id) {
    override fun a(fl: fl3) {
        value = (fl as LongRecord).value
    }

    override fun b(l: Long): fl3 =
        LongRecord(l, value)

}
