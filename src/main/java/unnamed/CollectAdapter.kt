/*
 * Collects upstream into the given collector wrapped in ForwardingCollector, with mode 9 when kind
 * is 0 and 10 otherwise.
 */
package unnamed

class CollectAdapter(val upstream: dy0, val kind: Int) : tx0 {
    override suspend fun b(ux: ux0) {
        when (kind) {
            0 -> {
                upstream.b(ForwardingCollector(ux, 9))
            }
            else -> {
                upstream.b(ForwardingCollector(ux, 10))
            }
        }
    }

}
