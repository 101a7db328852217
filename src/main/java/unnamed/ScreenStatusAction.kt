/*
 * ScreenContent's onItemTypeClicked callback (kind 2 of a merged lambda): switches the items view
 * model to the clicked item type.
 */
package unnamed

class ScreenStatusAction(private val viewModel: AssistantViewModel, @Suppress("UNUSED_PARAMETER") kind: Int) : (ItemStatus) -> Unit {
    override fun invoke(status: ItemStatus) {
        viewModel.updateStatus(status)
    }
}
