/*
 * Holds the assistant screen's state: it filters and sorts the task list from the repository by
 * combining the chosen status, two preference flags and the query text. It also turns free text
 * into a task by sending it with the device time, zone and locale to the AI service and validating
 * the JSON reply. New tasks are saved through the repository, and failures go to showError. Most
 * screen values are private mutable flows exposed read-only, and the factory builds the model from
 * the application's container.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.daldefen.Application0600
import ru.daldefen.R

@OptIn(ExperimentalCoroutinesApi::class)
class AssistantViewModel(
	private val application: Application0600,
	private val itemsRepository: TaskRepository,
	private val categoriesRepository: CategoriesRepository,
	private val userPreferencesRepository: UserPreferencesRepository,
	private val networkMonitor: NetworkMonitor,
	private val aiService: AiService,
) : BaseViewModel() {
	var isLoading: Boolean = false
	/**
	 * Sends the current connectivity once and then stays open until collection stops. stateIn
	 * seeds the same check so readers have a value before any collector starts, and keeps the
	 * upstream alive for 5 seconds after the last subscriber leaves.
	 */
	val isOnline: StateFlow<Boolean> = callbackFlow {
		send(networkMonitor.isOnline())
		awaitClose()
	}.distinctUntilChanged().stateIn(
		viewModelScope,
		SharingStarted.WhileSubscribed(5_000),
		networkMonitor.isOnline(),
	)
	private val isSaving = MutableStateFlow(false)
	private val status = MutableStateFlow(ItemStatus.New)
	val statusFlow: StateFlow<ItemStatus> = status.asStateFlow()
	val timezone: StateFlow<Boolean> = userPreferencesRepository.preferencesFlow
		.map { it.timezone }
		.stateIn(viewModelScope, SharingStarted.Eagerly, false)
	val preferences: StateFlow<Boolean> = userPreferencesRepository.preferencesFlow
		.map { it.preferences }
		.stateIn(viewModelScope, SharingStarted.Eagerly, false)
	private val text = MutableStateFlow("")
	val textFlow: StateFlow<String> = text.asStateFlow()
	private val maxTextLength = 40
	private val selectedCategory = MutableStateFlow(0)
	private val hasError = MutableStateFlow(false)
	val hasErrorFlow: StateFlow<Boolean> = hasError.asStateFlow()
	private val categories = MutableStateFlow<List<Category>>(emptyList())
	/**
	 * Any change to status, either flag or the query rebuilds the filter. flatMapLatest drops the
	 * previous repository query so only the newest filter's results arrive, and each list is
	 * sorted by title. The value stays null until the first list arrives, so callers can tell
	 * loading apart from an empty result.
	 */
	val items: StateFlow<List<Task>?> = combine(statusFlow, timezone, preferences, textFlow) { currentStatus, timezoneFlag, preferencesFlag, query ->
		ItemsFilter(currentStatus, timezoneFlag, preferencesFlag, query)
	}
		.flatMapLatest { filter -> itemsRepository.getItems(filter) }
		.mapLatest { list -> list.sortedBy { it.name } }
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	/**
	 * Mirrors the repository's categories into the private categories flow for as long as
	 * viewModelScope lives.
	 */
	init {
		viewModelScope.launch {
			categoriesRepository.observeCategories().collect { categories.value = it }
		}
	}

	val errorMessage = MutableStateFlow<String?>(null)
	private val showPreview = MutableStateFlow(false)
	val showPreviewFlow: StateFlow<Boolean> = showPreview.asStateFlow()
	/**
	 * With replay = 0, an event emitted while nothing collects is not kept for later collectors.
	 */
	private val events = MutableSharedFlow<AssistantViewEvent>(replay = 0)
	private val _uiState = MutableStateFlow(
		AssistantUiState(false, false, false, false, false, false, null, false, false, false, null)
	)
	val uiState: MutableStateFlow<AssistantUiState> = _uiState
	/**
	 * Each event is emitted from its own coroutine, so callers never suspend.
	 */
	val eventHandler: (AssistantViewEvent) -> Unit = { event ->
		viewModelScope.launch { events.emit(event) }
	}
	var draftItem by mutableStateOf<Task?>(null)
		private set
	var previewItem by mutableStateOf<Task?>(null)
		private set
	private val resultState = MutableStateFlow(TextFieldValue(""))
	val resultFlow: StateFlow<TextFieldValue> = resultState.asStateFlow()
	val listPosition = LazyListState(0, 0)

	/**
	 * Saves a new task with a fresh id, the UI text as its title and the category string as its
	 * notes. On success it returns the stored task; otherwise it passes the exception and the
	 * save-error string to showError and returns null.
	 */
	suspend fun createItem(uiText: String, selectedCategory: String): Task? {
		val taskItem = Task(
			id = generateId(),
			name = uiText,
			notes = selectedCategory,
		)
		when (val result = itemsRepository.addItem(taskItem)) {
			is RequestResult.Success -> return result.data
			is RequestResult.Error -> showError(result.exception, R.string.assistant_save_error)
			else -> showError(IllegalStateException(result.toString()), R.string.assistant_save_error)
		}
		return null
	}

	/** Saves a task that the text-to-task service built; a failure goes to showError. */
	suspend fun saveItem(task: Task): Task? {
		val result = itemsRepository.addItem(task)
		if (result is RequestResult.Success) return result.data
		showError(IllegalStateException(result.toString()), R.string.assistant_save_error)
		return null
	}

	/** Writes a changed task (LaunchBlock k22: one marked deleted) and hands the outcome to [onResult]; a failure also goes to showError. */
	suspend fun updateItem(task: Task, onResult: (RequestResult<Unit>) -> Unit) {
		val result = itemsRepository.editItem(task)
		if (result is RequestResult.Error) showError(result.exception, R.string.assistant_save_error)
		onResult(result)
	}

	/** Shows a generated task as the preview, for the user to confirm. */
	fun showGenerated(task: Task) {
		previewItem = task
		showPreview.value = true
	}

	fun clearInput() {
		// Clears both the text and the selection, leaving the cursor at position 0.
		resultState.value = TextFieldValue("", TextRange.Zero)
	}

	// Sends the text to the assistant service and parses the reply into a task.
	suspend fun generateItem(generatedText: String): Result<Task> {
		// The limits apply to the trimmed text, so "  hi  " counts as length 2. Empty text or more
		// than 250 characters fails before any network call.
		val normalized = generatedText.trim()
		if (normalized.isEmpty() || normalized.length > 250) {
			return Result.failure(IllegalArgumentException("AI_INVALID_TEXT"))
		}
		// Checked before the request, so going offline is reported as AI_OFFLINE and not as a
		// transport error.
		if (!networkMonitor.isOnline()) {
			return Result.failure(IllegalStateException("AI_OFFLINE"))
		}
		return try {
			// Sends the device's current offset time, zone id and language tag along with the
			// text.
			val now = OffsetDateTime.now().toString()
			val timezone = ZoneId.systemDefault().id
			val locale = Locale.getDefault().toLanguageTag()
			val response = aiService.generate(
				AiRequest(
					text = normalized,
					currentTime = now,
					timezone = timezone,
					locale = locale
				)
			)
			if (!response.isSuccessful) {
				val code = response.code()
				// A 422 status maps to AI_UNSUPPORTED_REPETITION, and any other failing code
				// becomes, for example, AI_HTTP_500.
				val reason = if (code == 422) "AI_UNSUPPORTED_REPETITION" else "AI_HTTP_$code"
				return Result.failure(IllegalStateException(reason))
			}
			// A null body throws IllegalStateException through error. The catch below turns it
			// into a failed Result, and it does the same for parse and require failures inside
			// toItem.
			val payload = response.body() ?: error("AI_EMPTY_RESPONSE")
			Result.success(payload.toItem())
		} catch (cancellation: CancellationException) {
			throw cancellation
		} catch (exception: Exception) {
			Result.failure(exception)
		}
	}

	fun updateStatus(type: ItemStatus) {
		// The in-memory status changes at once, which refilters items, while saving the choice
		// runs in the background.
		status.value = type
		viewModelScope.launch {
			userPreferencesRepository.saveStatus(type)
		}
	}

	fun updatePreviewTitle(text: String) {
		// For example, "  buy milk " becomes "Buy milk". The preview holds only the title, and
		// every other Task field keeps its default.
		val title = text.trim().replaceFirstChar { it.titlecase() }
		previewItem = Task(name = title)
	}

	// Builds a task from the assistant's JSON reply; malformed fields fail the requirements.
	private fun JsonObject.toItem(): Task {
		// name is required: a missing key throws NullPointerException and blank text fails the
		// require. notes becomes null when it is missing, null or blank.
		val parsedTitle = this["name"]!!.jsonPrimitive.content.trim()
		require(parsedTitle.isNotEmpty())
		val parsedDescription = this["notes"]?.jsonPrimitive?.contentOrNull?.trim()?.takeIf { it.isNotEmpty() }
		val scheduleJson = this["schedule"]
		// Without a schedule object the default TaskSchedule is used. With one, both value (an ISO
		// local date-time) and allDay must be present.
		val parsedSchedule = if (scheduleJson != null) {
			val fields = scheduleJson.jsonObject
			TaskSchedule(
				LocalDateTime.parse(fields["value"]!!.jsonPrimitive.content),
				fields["allDay"]!!.jsonPrimitive.boolean
			)
		} else {
			TaskSchedule()
		}
		val reminderJson = this["reminder"]
		val parsedReminder = if (reminderJson != null) {
			val fields = reminderJson.jsonObject
			// reminderTime may be absent or null, but isImportant must be present.
			TaskReminder(
				fields["reminderTime"]?.jsonPrimitive?.contentOrNull?.let { LocalDateTime.parse(it) },
				fields["isImportant"]!!.jsonPrimitive.boolean
			)
		} else {
			TaskReminder()
		}
		val repetitionJson = this["repetition"]
		val parsedRepeat = if (repetitionJson != null) {
			val fields = repetitionJson.jsonObject
			// interval must match a RepeatPeriod constant name exactly. frequency must lie between
			// 1 and maxFrequency for that period, and the mask must fit in seven bits (0 to 127).
			val period = RepeatPeriod.valueOf(fields["interval"]!!.jsonPrimitive.content)
			val frequency = fields["frequency"]!!.jsonPrimitive.int
			val days = fields["daysOfWeekMask"]!!.jsonPrimitive.int
			require(frequency in 1..period.maxFrequency())
			require(days in 0..127)
			// Only weekly repetition carries a day mask, and it must not be empty.
			require(!(period == RepeatPeriod.Week && days == 0))
			require(!(period != RepeatPeriod.Week && days != 0))
			// Repetition is accepted only when parsedSchedule.schedule is non-null.
			require(parsedSchedule.dateTime != null)
			// The JSON frequency becomes the rule's interval, and the JSON interval becomes
			// repeatPeriod. For example, {"interval":"Week","frequency":2,"daysOfWeekMask":5}
			// gives a rule every 2 weeks with mask 5.
			RepeatRule(
				frequency = frequency,
				interval = period,
				daysOfWeekMask = days
			)
		} else {
			RepeatRule()
		}
		return Task(
			name = parsedTitle,
			notes = parsedDescription,
			reminder = parsedReminder,
			repetition = parsedRepeat,
			schedule = parsedSchedule
		)
	}

	// --- the home screen's calls: open/close a task, search text, the two list toggles, delete ---

	/** The task the last delete removed, for the home screen's undo bar; null once undone or dismissed. */
	val lastDeleted = MutableStateFlow<Task?>(null)

	/** Opens [task] in the details pane (renderItemScreen shows the details while previewItem is set). */
	fun openTask(task: Task) {
		previewItem = task
	}

	/** Back from the details pane to the list. */
	fun closeItem() {
		previewItem = null
		draftItem = null
		showPreview.value = false
	}

	/** An item_id link: fetches the task (locally, else from the server) and opens it. */
	fun openItem(id: String) {
		viewModelScope.launch {
			when (val result = itemsRepository.fetchItem(id)) {
				is RequestResult.Success -> previewItem = result.data
				is RequestResult.Error -> showError(result.exception, R.string.assistant_save_error)
				else -> Unit
			}
		}
	}

	/** The list's search text. */
	fun updateQuery(query: String) {
		text.value = query
	}

	/** Sets one of the two list toggles (first = hide reminder-only tasks), saved in the preferences. */
	fun setListToggle(first: Boolean, value: Boolean) {
		viewModelScope.launch { userPreferencesRepository.saveToggle(first, value) }
	}

	/** Marks [task] deleted (state 2) and keeps it for undo. */
	fun deleteItem(task: Task) {
		viewModelScope.launch {
			updateItem(task.copy(state = 2)) { result ->
				if (result is RequestResult.Success) {
					lastDeleted.value = task
					if (previewItem?.id == task.id) closeItem()
				}
			}
		}
	}

	/** Puts the last deleted task back. */
	fun undoDelete() {
		val task = lastDeleted.value ?: return
		lastDeleted.value = null
		viewModelScope.launch { updateItem(task) {} }
	}

	companion object {
		/**
		 * Reads the application from the creation extras and takes the repositories, network
		 * monitor and AI service from its container.
		 */
		val Factory: ViewModelProvider.Factory = viewModelFactory {
			initializer {
				val application = this[APPLICATION_KEY] as Application0600
				val container = application.container
				AssistantViewModel(
					application,
					container.itemsRepository,
					container.categoriesRepository,
					container.userPreferencesRepository,
					container.networkMonitor,
					container.aiService,
				)
			}
		}
	}
}
