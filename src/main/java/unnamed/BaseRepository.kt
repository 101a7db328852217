/*
 * Base of the repositories that call the server: safeApiCall turns one Retrofit call into a
 * RequestResult (Offline without a network, Unauthorized on HTTP 401, Error for any other failure,
 * Success with the body).
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import retrofit2.Response

sealed class RequestResult<out T> {
    data class Success<out T>(val data: T) : RequestResult<T>()
    data class Error(val exception: Throwable) : RequestResult<Nothing>()
    data object Offline : RequestResult<Nothing>()
    data object Unauthorized : RequestResult<Nothing>()
}

abstract class BaseRepository(private val networkMonitor: NetworkMonitor) {
    suspend fun <T> safeApiCall(call: suspend () -> Response<T>): RequestResult<T> {
        if (!networkMonitor.isOnline()) return RequestResult.Offline
        return try {
            val response = call()
            val body = response.body()
            when {
                response.code() == 401 -> RequestResult.Unauthorized
                !response.isSuccessful -> RequestResult.Error(HttpException(response))
                body == null -> RequestResult.Error(IllegalStateException("Empty response body (HTTP ${response.code()})"))
                else -> RequestResult.Success(body)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            RequestResult.Error(e)
        }
    }
}
