/*
 * Holds the account screens' state as flows: sign-in form, profile, current screen, settings,
 * request states and sync status, with events sent through sendEvent. Construction refreshes the
 * user in the background and seeds the device language and biometric availability. Logout always
 * goes through hasUnsyncedItems. logoutIfSynced refuses while local items or categories are
 * pending, and logoutSync tries to push them first. logoutOnServer does a best-effort remote
 * logout, clears the local session and routes to SignIn.
 */
package unnamed

import android.provider.Settings
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.daldefen.Application0600
import ru.daldefen.R
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class UserViewModel(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val itemsRepository: TaskRepository,
    private val categoriesRepository: CategoriesRepository,
    private val sessionSource: UserPreferencesRepository,
    private val application: Application0600,
    val networkMonitor: NetworkMonitor,
) : BaseViewModel() {
    /**
     * Shares the session preferences as a state flow. Until the source emits, readers see this
     * placeholder with both flags false, empty strings and 0L.
     */
    val userPreferencesFlow: StateFlow<UserPreferences> =
        sessionSource.preferences.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            UserPreferences(
                false,
                false,
                "",
                0L,
                "",
                "",
                "",
                "",
            ),
        )

    private val _formState: MutableStateFlow<FormState> =
        MutableStateFlow(
            FormState(),
        )
    val formState: StateFlow<FormState> = _formState

    internal val _profileState: MutableStateFlow<ProfileState> =
        MutableStateFlow(
            ProfileState(),
        )
    val profileState: StateFlow<ProfileState> = _profileState

    private val _screen: MutableStateFlow<Screen> =
        MutableStateFlow(
            Screen.Home,
        )
    val screen = _screen.asStateFlow()

    private val _settings: MutableStateFlow<SettingsState> =
        MutableStateFlow(
            SettingsState.Default,
        )
    val settings: StateFlow<SettingsState> = _settings

    /**
     * Kotlin runs this block in declaration order: after the flows above it and before the
     * properties below it are initialized. So it may only touch what is declared earlier.
     */
    init {
        viewModelScope.launch {
            // The refresh is launched and not awaited, so construction does not wait for it.
            userRepository.refreshUser()
        }
        val currentLang = Locale.getDefault().toLanguageTag()
        _profileState.update {
            it.copy(
                language = currentLang,
            )
        }
        _formState.update {
            it.copy(
                language = currentLang,
            )
        }
        _formState.update {
            // Biometric availability is read once, at construction.
            it.copy(
                biometricAvailable = DeviceUtils.canUseBiometric(application.applicationContext),
            )
        }
    }

    private val _signInRequest: MutableStateFlow<RequestState> =
        MutableStateFlow(
            RequestState.Idle,
        )
    private val _codeRequest: MutableStateFlow<RequestState> =
        MutableStateFlow(
            RequestState.Idle,
        )
    val codeRequest = _codeRequest.asStateFlow()

    private val _statusMessage: MutableStateFlow<String> =
        MutableStateFlow(
            "",
        )
    val statusMessage = _statusMessage.asStateFlow()

    internal val isSubmitting = AtomicBoolean(false)
    internal val isVerifying = AtomicBoolean(false)

    private val _isLoading: MutableStateFlow<Boolean> =
        MutableStateFlow(
            false,
        )
    val isLoading = _isLoading.asStateFlow()

    private val _profileRequest: MutableStateFlow<RequestState> =
        MutableStateFlow(
            RequestState.Idle,
        )
    internal val _passwordRequest: MutableStateFlow<RequestState> =
        MutableStateFlow(
            RequestState.Idle,
        )

    private val _isRefreshing: MutableStateFlow<Boolean> =
        MutableStateFlow(
            false,
        )
    private val _isSyncing: MutableStateFlow<Boolean> =
        MutableStateFlow(
            false,
        )
    val isSyncing = _isSyncing.asStateFlow()

    private val _resetRequest: MutableStateFlow<RequestState> =
        MutableStateFlow(
            RequestState.Idle,
        )
    var cachedLanguage: String = ""
    val resetRequest =
        _resetRequest.asStateFlow()

    private val _syncStatus: MutableStateFlow<SyncStatus?> =
        MutableStateFlow(
            null,
        )
    val syncStatus = _syncStatus.asStateFlow()

    fun isEmailValid(): Boolean {
        val email = formState.value.email
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun submitEmail() {
        val draft = profileState.value.email.ifBlank { formState.value.email }
        if (draft.isBlank()) {
            sendEvent(
                ShowStringEvent(
                    R.string.error_invalid_email,
                ),
            )
            return
        }
        val normalized = draft.trim().lowercase(Locale.getDefault())
        viewModelScope.launch {
            reportLink(_codeRequest, userRepository.requestSignInCode(normalized))
        }
    }

    /**
     * Signs in with e-mail and password (the sign-in button). A valid e-mail and a password of 6
     * to 20 characters are required; on success the session is saved and [route] is opened.
     */
    fun signIn(email: String, password: String, route: String = "Home") {
        val normalized = email.trim().lowercase(Locale.getDefault())
        when {
            !Patterns.EMAIL_ADDRESS.matcher(normalized).matches() -> sendEvent(ShowStringEvent(R.string.error_invalid_email))
            password.length !in 6..20 -> sendEvent(ShowStringEvent(R.string.error_password_length))
            !isSubmitting.compareAndSet(false, true) -> Unit
            else -> viewModelScope.launch {
                try {
                    _signInRequest.value = RequestState.Loading
                    val result = authRepository.login(normalized, password)
                    _signInRequest.value = if (result is RequestResult.Success) RequestState.Success else RequestState.Error
                    when (result) {
                        is RequestResult.Success -> sendEvent(RouteEvent(route))
                        is RequestResult.Error -> showError(result.exception, R.string.error_sign_in)
                        RequestResult.Offline -> sendEvent(ShowStringEvent(R.string.error_offline))
                        RequestResult.Unauthorized -> sendEvent(ShowStringEvent(R.string.error_sign_in))
                    }
                } finally {
                    isSubmitting.set(false)
                }
            }
        }
    }

    /** "Forgot password": asks the server to mail a password-change link to [typed] (the form's e-mail). */
    fun requestPasswordLink(typed: String = formState.value.email) {
        val email = typed.trim().lowercase(Locale.getDefault())
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            sendEvent(ShowStringEvent(R.string.error_invalid_email))
            return
        }
        viewModelScope.launch {
            _resetRequest.value = RequestState.Loading
            reportLink(_resetRequest, userRepository.requestPasswordCode(email))
        }
    }

    /** Records a link request's outcome and tells the user whether the link was sent. */
    private fun reportLink(state: MutableStateFlow<RequestState>, result: RequestResult<*>) {
        state.value = if (result is RequestResult.Success) RequestState.Success else RequestState.Error
        sendEvent(
            ShowStringEvent(
                when (result) {
                    is RequestResult.Success -> R.string.link_sent
                    RequestResult.Offline -> R.string.error_offline
                    else -> R.string.error_link
                },
            ),
        )
    }

    /**
     * The profile's log-out button: pending changes are synced first; with nothing left the user
     * is logged out, otherwise the reason is shown (the profile's dialog) and nothing is cleared.
     */
    fun logout() {
        viewModelScope.launch {
            val status = logoutSync()
            if (status == null) logoutIfSynced() else _syncStatus.value = status
        }
    }

    /**
     * Trimming here means the stored form email never carries surrounding whitespace.
     */
    fun setEmail(email: String) {
        _formState.update {
            it.copy(
                email = email.trim(),
            )
        }
    }

    /**
     * The update is launched and not awaited, so this method reports nothing about its outcome.
     */
    fun updateProfile(profile: ProfileState) {
        viewModelScope.launch {
            userRepository.updateProfile(profile)
        }
    }

    var pendingEmail: String? = null

    /** Dismisses the logout dialog. */
    fun clearSyncStatus() {
        _syncStatus.value = null
    }

    /** Reloads the signed-in user's profile from the server into the profile screen's state. */
    fun refreshProfile() {
        viewModelScope.launch {
            val result = userRepository.refreshUser()
            if (result is RequestResult.Success) {
                _profileState.update { it.copy(email = result.data.email, userName = result.data.userName) }
            }
        }
    }

    /**
     * Counts pending rows with database queries. Items are checked first, and the category query
     * runs only when no item is pending.
     */
    suspend fun hasUnsyncedItems(): Boolean {
        val unsyncedItems: Int =
            performSuspending(itemsRepository.itemDao.database, true, false, DispatchFunction(14)) as Int
        if (unsyncedItems > 0) {
            return true
        }
        val unsyncedCategories: Int =
            performSuspending(categoriesRepository.categoryDao.database, true, false, DispatchLambda(16)) as Int
        return unsyncedCategories > 0
    }

    /**
     * Pending changes block logout: the status becomes SYNC_FAILED and nothing is sent or cleared.
     * No sync is attempted here.
     */
    suspend fun logoutIfSynced() {
        if (hasUnsyncedItems()) {
            _syncStatus.value = SyncStatus.SYNC_FAILED
            return
        }
        logoutOnServer()
    }

    /**
     * Falls back to "unknown" when the platform returns no id.
     */
    fun deviceId(): String = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"

    /**
     * The remote logout is tried only when online, and any failure there is logged and ignored. So
     * the local session is always cleared and the SignIn route is always sent.
     */
    suspend fun logoutOnServer() {
        if (networkMonitor.isOnline()) {
            try {
                val email = sessionSource.preferences.first().email
                val request = LogoutRequest(email, deviceId())
                authRepository.safeApiCall {
                    authRepository.logoutRemote(request)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("UserViewModel", "Server logout request failed")
            }
        }
        withContext(Dispatchers.IO) {
            authRepository.clearLocalSession()
        }
        sendEvent(
            RouteEvent(
                "SignIn",
            ),
        )
    }

    /**
     * Returns null when nothing blocks logout, OFFLINE_UNSYNCED when pending changes cannot be
     * sent, and SYNC_FAILED otherwise. Categories sync only after items succeed, and the counts
     * are checked again afterwards, so rows still pending still fail. The syncing flag is cleared
     * in finally, even on error or cancellation.
     */
    suspend fun logoutSync(): SyncStatus? {
        if (!hasUnsyncedItems()) {
            return null
        }
        if (!networkMonitor.isOnline()) {
            return SyncStatus.OFFLINE_UNSYNCED
        }

        _isSyncing.value = true
        return try {
            if (itemsRepository.syncItems() !is RequestResult.Success) {
                SyncStatus.SYNC_FAILED
            } else if (categoriesRepository.syncCategories() !is RequestResult.Success) {
                SyncStatus.SYNC_FAILED
            } else if (hasUnsyncedItems()) {
                SyncStatus.SYNC_FAILED
            } else {
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("UserViewModel", "Logout synchronization failed", e)
            SyncStatus.SYNC_FAILED
        } finally {
            _isSyncing.value = false
        }
    }

    companion object {
        /**
         * Registers an initializer for this class and builds the factory once, when the companion
         * object loads.
         */
        val Factory =
            InitializerViewModelFactoryBuilder().let { builder ->
                builder.addInitializer(UserViewModel::class, ViewModelInitializers(14))
                builder.build()
            }
    }
}
