/*
 * Stands in for foundation's ScrollableNode as SyncCoroutine uses it: the owner of the scrolling logic
 * its coroutines drive.
 */
package unnamed

class SyncOwner(@JvmField val controller: SyncScrollLogic)
