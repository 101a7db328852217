package unnamed

/** Whether MainActivity is still running its start-up check or shows the app. */
enum class AppState { CHECKING, APP }
