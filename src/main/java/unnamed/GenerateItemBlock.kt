package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The assistant's pending-text body (kind 4): the text goes to the text-to-task service and the
 * task it returns becomes the preview; a refused or failed text is shown as the error.
 */
class GenerateItemBlock(
    private val viewModel: AssistantViewModel,
    private val text: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> viewModel.generateItem(text)
                .onSuccess { viewModel.showGenerated(it) }
                .onFailure { viewModel.errorMessage.value = it.message }
        }
    }
}

/** MainActivity's shared-text body (kind 24): text shared into the app is generated as a task and shown as the preview, for the user to save. */
class ScopeTask(
    private val text: String,
    private val viewModel: AssistantViewModel,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            24 -> viewModel.generateItem(text)
                .onSuccess { viewModel.showGenerated(it) }
                .onFailure { viewModel.errorMessage.value = it.message }
        }
    }
}
