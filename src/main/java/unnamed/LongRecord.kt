/*
 * Holds a mutable Long with an id; a copies values, b re-keys.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateRecord

class LongRecord(id: Long, var value: Long) : StateRecord(id) {
    override fun assign(fl: StateRecord) {
        value = (fl as LongRecord).value
    }

    override fun create(): StateRecord = create(Snapshot.current.snapshotId)

    override fun create(l: Long): StateRecord =
        LongRecord(l, value)

}
