/*
 * The outcome callbacks SaveItemCoroutine hands to LaunchBlock with a deleted task (kinds 25 and
 * 26, one per screen that deletes). A failure is already reported by
 * AssistantViewModel.updateItem through showError, so neither kind acts on the outcome further.
 */
package unnamed

class SaveItemCallback(val kind: Int) : (RequestResult<Unit>) -> Unit {
    override fun invoke(result: RequestResult<Unit>) = Unit
}
