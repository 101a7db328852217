package unnamed

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import ru.daldefen.Application0600

/**
 * Coroutine bodies that Application0600 launches on its background scope. Kind 6 is the start-up
 * sync: when a user is signed in, pending tasks and categories go up and the server's changes come
 * down. Failures are logged and left for the next start or foreground.
 */
class StartupCoroutine(
    private val application: Application0600,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            6 -> syncSignedIn(application.container)
        }
    }

    companion object {
        /** Syncs items, then categories, when a session exists; returns whether both succeeded. */
        suspend fun syncSignedIn(container: AppContainer): Boolean {
            if (container.userPreferencesRepository.userPreferences.first().accessToken.isEmpty()) return false
            return try {
                container.taskRepository.sync() is RequestResult.Success &&
                    container.categoriesRepository.syncCategories() is RequestResult.Success
            } catch (e: Exception) {
                Log.w("Sync", "sync failed", e)
                false
            }
        }
    }
}
