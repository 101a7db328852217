package unnamed

/** The sign-in form: the e-mail typed, the UI language and whether biometric sign-in is possible. */
data class FormState(val email: String = "", val language: String = "", val biometricAvailable: Boolean = false)

/** The signed-in user's profile as the profile screen shows and edits it. */
data class ProfileState(val email: String = "", val userName: String = "", val language: String = "") {
    /** The drawer header's title: the user's name, else the e-mail. */
    val title: String get() = userName.ifEmpty { email }
}

/** The app settings the account screens read. */
enum class SettingsState { Default }

/** The state of a server request started from a screen. */
enum class RequestState { Idle, Loading, Success, Error }

/** Why logout is refused: unsynced changes while offline, or a sync that failed. */
enum class SyncStatus { OFFLINE_UNSYNCED, SYNC_FAILED }
