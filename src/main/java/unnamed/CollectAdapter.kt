/*
 * Collects upstream into the given collector wrapped in ForwardingCollector, with mode 9 when kind
 * is 0 and 10 otherwise.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectAdapter(val upstream: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(ux: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                upstream.collect(ForwardingCollector(ux, 9))
            }
            else -> {
                upstream.collect(ForwardingCollector(ux, 10))
            }
        }
    }

}
