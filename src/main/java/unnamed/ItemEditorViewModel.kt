/*
 * The item editor: the task being edited with its editor flags, the setters EditActionHandler
 * calls for each field, and the save through TaskRepository.editItem. TaskShareDetails is what
 * TaskShareAction reads from the item-props screen's state.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import ru.daldefen.Application0600
import ru.daldefen.R

/** The edited task; [isShortName] is true while its name is shorter than the editor's shortNameLength. */
data class ItemEditorState(
    val task: Task = Task(),
    val isShortName: Boolean = true,
)

/** A task as shared: its category's name, its schedule and its repeat rule. */
data class TaskShareDetails(
    @JvmField val categoryName: String,
    @JvmField val schedule: TaskSchedule,
    @JvmField val repetition: RepeatRule,
)

class ItemEditorViewModel(private val taskRepository: TaskRepository) : BaseViewModel() {
    @JvmField
    val uiState = MutableStateFlow(ItemEditorState())

    /** Names shorter than this count as short (ItemEditorState.isShortName). */
    @JvmField
    val shortNameLength = 40

    @JvmField
    val reminderPickerShown = MutableStateFlow(false)
    val categoryPickerShown = MutableStateFlow(false)
    val notesEditorShown = MutableStateFlow(false)

    /** The task as [edit] was last given it; the details pane starts editing again when another one is opened. */
    var opened: Task? = null
        private set

    /** Starts editing [task]. */
    fun edit(task: Task) {
        opened = task
        uiState.value = ItemEditorState(task, task.name.length < shortNameLength)
    }

    /** The task's name (the home details pane checks it: not empty, at most 200 characters). */
    fun setName(name: String) {
        update { it.copy(name = name) }
        uiState.value = uiState.value.copy(isShortName = name.length < shortNameLength)
    }

    /** The reminder time and whether the reminder is on (TaskReminder.isImportant). */
    fun setReminder(dateTime: LocalDateTime?, enabled: Boolean) = update { it.copy(reminder = TaskReminder(dateTime, enabled)) }

    /** The task's scheduled date-time and all-day flag. */
    fun setFollowUp(dateTime: LocalDateTime?, allDay: Boolean) = update { it.copy(schedule = TaskSchedule(dateTime, allDay)) }

    fun showCategoryPicker(shown: Boolean) {
        categoryPickerShown.value = shown
    }

    fun setCategory(categoryId: String) = update { it.copy(categoryId = categoryId) }

    fun showNotesEditor(shown: Boolean) {
        notesEditorShown.value = shown
    }

    fun setNotes(notes: String) = update { it.copy(notes = notes.ifBlank { null }) }

    /** Writes the edited task; a failure goes to showError and gives false. */
    suspend fun save(): Boolean {
        val result = taskRepository.editItem(uiState.value.task)
        if (result is RequestResult.Success) return true
        showError((result as? RequestResult.Error)?.exception ?: IllegalStateException(result.toString()), R.string.assistant_save_error)
        return false
    }

    private fun update(change: (Task) -> Task) {
        while (true) {
            val value = uiState.value
            if (uiState.compareAndSet(value, value.copy(task = change(value.task)))) return
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = this[APPLICATION_KEY] as Application0600
                ItemEditorViewModel(application.container.taskRepository)
            }
        }
    }
}
