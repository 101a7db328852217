package unnamed

import kotlinx.coroutines.flow.first
import retrofit2.Response

/** Sign-in state on the server and on this device. */
class AuthRepository(
    private val api: AuthApi,
    private val preferences: UserPreferencesRepository,
    networkMonitor: NetworkMonitor,
    private val clearDatabase: () -> Unit,
) : BaseRepository(networkMonitor) {
    suspend fun logoutRemote(request: LogoutRequest): Response<*> = api.logout(request)

    suspend fun verify(verificationId: String): RequestResult<EmailRequest> =
        safeApiCall { api.verify(VerifyRequest(verificationId)) }

    /** Creates the account; on success the session is stored and the user is signed in. */
    suspend fun register(request: RegisterUserRequest): RequestResult<SessionResponse> {
        val result = safeApiCall { api.register(request) }
        if (result is RequestResult.Success) preferences.saveSession(result.data.user.email, result.data.user.userName, result.data.token)
        return result
    }

    /** Signs in with e-mail and password; on success the session is stored. */
    suspend fun login(email: String, password: String): RequestResult<SessionResponse> {
        val result = safeApiCall { api.login(LoginRequest(email, password)) }
        if (result is RequestResult.Success) preferences.saveSession(result.data.user.email, result.data.user.userName, result.data.token)
        return result
    }

    /** Sets a new password with the verification id of a password-change link. */
    suspend fun changePassword(verificationId: String, password: String): RequestResult<EmailRequest> =
        safeApiCall { api.changePassword(PasswordRequest(verificationId, password)) }

    suspend fun isSignedIn(): Boolean = preferences.userPreferences.first().accessToken.isNotEmpty()

    /** Forgets the session and the signed-in user's local tasks and categories. */
    suspend fun clearLocalSession() {
        preferences.clearSession()
        clearDatabase()
    }
}

/** The signed-in user's profile and the sign-in code request. */
class UserRepository(
    private val api: AuthApi,
    private val preferences: UserPreferencesRepository,
    networkMonitor: NetworkMonitor,
) : BaseRepository(networkMonitor) {
    suspend fun requestSignInCode(email: String): RequestResult<EmailRequest> =
        safeApiCall { api.requestCode(EmailRequest(email)) }

    /** Asks the server to mail a password-change link to [email]. */
    suspend fun requestPasswordCode(email: String): RequestResult<EmailRequest> =
        safeApiCall { api.requestPasswordCode(EmailRequest(email)) }

    suspend fun refreshUser(): RequestResult<UserProfile> {
        if (preferences.userPreferences.first().accessToken.isEmpty()) return RequestResult.Unauthorized
        val result = safeApiCall { api.profile() }
        if (result is RequestResult.Success) preferences.saveProfile(result.data.email, result.data.userName)
        return result
    }

    suspend fun updateProfile(profile: ProfileState): RequestResult<UserProfile> {
        val result = safeApiCall { api.updateProfile(UserProfile(profile.email, profile.userName)) }
        if (result is RequestResult.Success) preferences.saveProfile(result.data.email, result.data.userName)
        return result
    }
}

/** The device registration on the server (DeviceInfoViewModel's repository). */
class Repository(private val api: DeviceApi, networkMonitor: NetworkMonitor) : BaseRepository(networkMonitor) {
    suspend fun checkAndAddDevice(session: SessionInfo): RequestResult<DeviceResponse> =
        safeApiCall { api.checkAndAddDevice(session) }
}
