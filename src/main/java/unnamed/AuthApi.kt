/*
 * Request and response bodies for the server's account and text-to-task endpoints, serialized with
 * kotlinx.serialization, and the Retrofit interfaces that send them. Each call returns the whole
 * Retrofit Response, so a caller such as BaseRepository.safeApiCall can check the status code (401
 * becomes Unauthorized) before it reads the body. Calls marked AuthRequired carry the signed-in
 * user's token, which AuthInterceptor finds through the Invocation tag that Retrofit attaches to
 * each request.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

@Serializable
data class EmailRequest(val email: String)

@Serializable
data class VerifyRequest(val verificationId: String)

@Serializable
data class LoginRequest(val email: String, val password: String)

@Serializable
data class PasswordRequest(val verificationCode: String, val password: String)

@Serializable
data class LogoutRequest(val email: String, val deviceId: String)

/**
 * Both fields default to empty, so a profile body that lacks either one still decodes.
 */
@Serializable
data class UserProfile(val email: String = "", val userName: String = "")

@Serializable
data class SessionResponse(val token: String, val user: UserProfile)

@Serializable
data class AiRequest(val text: String, val currentTime: String, val timezone: String, val locale: String)

/** The server's account endpoints. */
interface AuthApi {
    @POST("auth/code")
    suspend fun requestCode(@Body request: EmailRequest): Response<EmailRequest>

    @POST("auth/password/code")
    suspend fun requestPasswordCode(@Body request: EmailRequest): Response<EmailRequest>

    @POST("auth/verify")
    suspend fun verify(@Body request: VerifyRequest): Response<EmailRequest>

    @POST("auth/register")
    suspend fun register(@Body request: RegisterUserRequest): Response<SessionResponse>

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<SessionResponse>

    @POST("auth/password")
    suspend fun changePassword(@Body request: PasswordRequest): Response<EmailRequest>

    @AuthRequired
    @GET("users/me")
    suspend fun profile(): Response<UserProfile>

    @AuthRequired
    @PUT("users/me")
    suspend fun updateProfile(@Body profile: UserProfile): Response<UserProfile>

    @AuthRequired
    @POST("auth/logout")
    suspend fun logout(@Body request: LogoutRequest): Response<JsonObject>
}

/** The text-to-task call: the server reads a task out of free text. */
interface AiService {
    @AuthRequired
    @POST("ai/parse")
    suspend fun generate(@Body request: AiRequest): Response<JsonObject>
}
