/*
 * The collector CollectAdapter wraps around its downstream (kinds 9 and 10 of a merged collector class;
 * those two kinds are the ones constructed): every value the upstream emits goes on to the downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ForwardingCollector(private val downstream: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
