package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.daldefen.Application0600
import ru.daldefen.R

/** The verification id from an e-mail link. */
data class VerificationCode(val id: String)

/** The verified e-mail and its code, which the registration form sends back. */
data class RegistrationInfo(val email: String = "", val code: String = "")

/** What the verification screen shows: a spinner while the link is checked, then the form or a failure. */
sealed interface ScreenState {
    data object Loading : ScreenState
    data object Ready : ScreenState
    data class Failed(val message: String) : ScreenState
}

/** Registration by e-mail link: checks the link's code, then creates the account and signs in. */
class AuthViewModel(private val authRepository: AuthRepository) : BaseViewModel() {
    val screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val registration = MutableStateFlow(RegistrationInfo())
    val token = MutableStateFlow("")
    val loading = MutableStateFlow(false)

    suspend fun verify(code: VerificationCode) {
        screenState.value = ScreenState.Loading
        when (val result = authRepository.verify(code.id)) {
            is RequestResult.Success -> {
                registration.value = RegistrationInfo(result.data.email, code.id)
                token.value = code.id
                screenState.value = ScreenState.Ready
            }
            else -> screenState.value = ScreenState.Failed(result.toString())
        }
    }

    fun register(token: String, request: RegisterUserRequest) {
        viewModelScope.launch {
            loading.value = true
            val sent = if (token.isEmpty()) request else request.copy(verificationCode = token)
            when (val result = authRepository.register(sent)) {
                is RequestResult.Success -> sendEvent(RouteEvent("Home"))
                is RequestResult.Error -> showError(result.exception, R.string.error_registration)
                else -> showError(IllegalStateException(result.toString()), R.string.error_registration)
            }
            loading.value = false
        }
    }

    /**
     * Sets a new password with the verification id of a password-change link (6 to 20
     * characters), then opens Home when a session exists on this device, else SignIn.
     */
    fun changePassword(verificationId: String, password: String) {
        if (password.length !in 6..20) {
            sendEvent(ShowStringEvent(R.string.error_password_length))
            return
        }
        viewModelScope.launch {
            loading.value = true
            when (val result = authRepository.changePassword(verificationId, password)) {
                is RequestResult.Success -> sendEvent(RouteEvent(if (authRepository.isSignedIn()) "Home" else "SignIn"))
                is RequestResult.Error -> showError(result.exception, R.string.error_password_change)
                else -> sendEvent(ShowStringEvent(if (result == RequestResult.Offline) R.string.error_offline else R.string.error_password_change))
            }
            loading.value = false
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { AuthViewModel((this[APPLICATION_KEY] as Application0600).container.authRepository) }
        }
    }
}
