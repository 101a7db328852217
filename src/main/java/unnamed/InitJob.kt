package unnamed

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * DeviceInfoViewModel's start-up body (kind 0): after the notification permission answer, it reads
 * the push token (Firebase; none where Firebase is not set up), records it in the UI state and
 * sends the device's information to the server.
 */
class InitJob(
    private val hasPermission: Boolean,
    private val viewModel: DeviceInfoViewModel,
    private val androidId: String,
    private val context: Context,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val token = try {
                    FirebaseMessaging.getInstance().token.await()
                } catch (e: Exception) {
                    Log.w("DeviceInfo", "no push token: " + e.message)
                    ""
                }
                viewModel.state.value = UiState(hasPermission, false, token, if (token.isEmpty()) "" else "FCM")
                viewModel.sendDeviceInfo(context, androidId, token)
            }
        }
    }
}

/** DeviceInfoViewModel's registration body (kind 26): sends the session and records the answer. */
class TaskLambda(
    private val viewModel: DeviceInfoViewModel,
    private val sessionInfo: SessionInfo,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            26 -> {
                val result = viewModel.repository.checkAndAddDevice(sessionInfo)
                val current = viewModel.state.value as UiState
                viewModel.state.value = current.copy(registered = result is RequestResult.Success)
            }
        }
    }
}
