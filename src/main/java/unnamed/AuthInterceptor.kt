/*
 * Adds the stored access token as a Bearer Authorization header to requests whose Retrofit method
 * is annotated AuthRequired, and passes every other request on unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/** Adds the signed-in user's token to the calls marked AuthRequired. */
class AuthInterceptor(private val preferences: UserPreferencesRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.tag(Invocation::class.java)?.method()
        if (method?.isAnnotationPresent(AuthRequired::class.java) != true) return chain.proceed(request)
        // runBlocking holds the OkHttp thread until the first stored preferences arrive, and an
        // empty token sends the request without the header.
        val token = runBlocking { preferences.userPreferences.first().accessToken }
        if (token.isEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
