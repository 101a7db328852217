/*
 * The assistant sheet's state and view model, and the merged lambdas StateSyncTask (kinds 0 and 1)
 * builds: the text turns into a preview task through the text-to-task service (a transition), and
 * the preview is saved through AssistantViewModel (the completion).
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** What StateSyncTask reads of the assistant sheet: the text typed, and whether a save is running. */
data class AssistantSheetState(val text: String, @JvmField val inProgress: Boolean)

/**
 * The assistant sheet's view model. [pendingOpen]: no preview yet, the next confirm generates one.
 * [loading]: a transition (generation) runs. [lastSheetState]: the state the shown preview came
 * from. [confirmVisible]: the error dialog shows.
 */
class SheetViewModel : ViewModel() {
    @JvmField val pendingOpen = mutableStateOf(true)
    @JvmField val loading = mutableStateOf(false)
    @JvmField var dismissing = false
    @JvmField var lastSheetState: AssistantSheetState? = null
    @JvmField val confirmVisible = mutableStateOf(false)

    /** The running transition, so that a dismiss can cancel it. */
    var animationJob: Job? = null

    fun setBusy(busy: Boolean) {
        loading.value = busy
    }

    fun setConfirmVisible(visible: Boolean) {
        confirmVisible.value = visible
    }

    /** Cancels a running transition. */
    fun cancel() {
        animationJob?.cancel()
        animationJob = null
        setBusy(false)
    }
}

/**
 * Merged Function0 kind 0: finishes the sheet action on [assistant]: saves the preview task; when it
 * is saved the input is cleared and, with [closeAfter], the sheet closes through [close]. A failed
 * save is shown as the assistant's error.
 */
class SheetCompletion(
    @JvmField val kind: Int,
    @JvmField val assistant: AssistantViewModel,
    @JvmField val close: () -> Unit,
    @JvmField val closeAfter: Boolean,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val preview = assistant.previewItem ?: return
                setSaving(true)
                assistant.viewModelScope.launch {
                    val saved = try {
                        assistant.saveItem(preview)
                    } finally {
                        setSaving(false)
                    }
                    if (saved == null) {
                        assistant.errorMessage.value = SAVE_FAILED
                    } else {
                        assistant.openTask(saved)
                        assistant.clearInput()
                        if (closeAfter) close()
                    }
                }
            }
            else -> error("SheetCompletion kind $kind")
        }
    }

    companion object {
        /** The error the sheet shows as R.string.assistant_save_error. */
        const val SAVE_FAILED = "SAVE_FAILED"
    }

    private fun setSaving(saving: Boolean) {
        while (true) {
            val value = assistant.uiState.value
            if (assistant.uiState.compareAndSet(value, value.copy(loading = saving))) return
        }
    }
}

/**
 * The sheet's transitions (launched in the sheet view model's scope). Kind 0: the text becomes the
 * preview. Kind 1: the text changed since the preview was made: the preview is made again from it
 * and the completion saves it. A refused text shows the error dialog.
 */
class SheetTransitionJob(
    private val viewModel: SheetViewModel,
    private val state: AssistantSheetState,
    private val completion: SheetCompletion,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val assistant = completion.assistant
        viewModel.animationJob = scope.coroutineContext[Job]
        viewModel.setBusy(true)
        val generated = try {
            assistant.generateItem(state.text)
        } finally {
            viewModel.setBusy(false)
            viewModel.animationJob = null
        }
        generated.onSuccess {
            assistant.errorMessage.value = null
            assistant.showGenerated(it)
            viewModel.lastSheetState = state
            viewModel.pendingOpen.value = false
            if (kind == 1) completion()
        }.onFailure {
            assistant.errorMessage.value = it.message
            viewModel.setConfirmVisible(true)
        }
    }
}
