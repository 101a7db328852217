package unnamed

/** The assistant screen's flags and texts (AssistantViewModel.uiState). */
data class AssistantUiState(
    val visible: Boolean,
    val enabled: Boolean,
    val expanded: Boolean,
    val selected: Boolean,
    val checked: Boolean,
    val focused: Boolean,
    val title: String?,
    val hasError: Boolean,
    val loading: Boolean,
    val editable: Boolean,
    val subtitle: String?,
)

/** One-shot events of the assistant screen. */
sealed interface AssistantViewEvent
