/*
 * Categories: the stored list for the screens, and their two-way sync (pending ones uploaded,
 * then changes since the stored category cursor downloaded), in the way TaskRepository syncs
 * items. Pass TaskRepository's syncMutex to sync items and categories under one lock.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CategoriesRepository(
    val categoryDao: CategoryDao,
    private val categoriesApi: CategoriesApi,
    private val userPreferencesRepository: UserPreferencesRepository,
    networkMonitor: NetworkMonitor,
    val syncMutex: Mutex = Mutex(),
) : BaseRepository(networkMonitor) {

    fun observeCategories(): Flow<List<Category>> = categoryDao.observeAll()

    /**
     * Uploads the pending categories; accepted ones are stored as synced, and the server's copy
     * replaces a rejected one. Then downloads the changes since the cursor: local categories still
     * pending win, the rest are written, and the cursor moves to the newest updatedAt (never back).
     */
    suspend fun syncCategories(): RequestResult<Unit> = syncMutex.withLock {
        try {
            val pending = categoryDao.pending()
            var rejected = emptySet<String>()
            if (pending.isNotEmpty()) {
                val accepted = when (val result = safeApiCall { categoriesApi.upload(pending) }) {
                    is RequestResult.Success -> result.data.toSet()
                    is RequestResult.Error -> return@withLock result
                    else -> return@withLock RequestResult.Error(IllegalStateException("Unexpected upload result"))
                }
                if (!pending.map { it.id }.toSet().containsAll(accepted)) {
                    return@withLock RequestResult.Error(IllegalStateException("Server acknowledged unknown category IDs"))
                }
                categoryDao.upsertAll(pending.filter { it.id in accepted }.map { it.copy(isSynced = true) })
                rejected = pending.map { it.id }.toSet() - accepted
            }

            val lastCursor = userPreferencesRepository.categoriesCursor.first()
            val remote = when (val result = safeApiCall { categoriesApi.getChanges(lastCursor.toString()) }) {
                is RequestResult.Success -> result.data
                is RequestResult.Error -> return@withLock result
                else -> return@withLock RequestResult.Error(IllegalStateException("Unexpected download result"))
            }
            val stillPending = categoryDao.pending().map { it.id }.toSet() - rejected
            categoryDao.upsertAll(remote.filter { it.id !in stillPending }.map { it.copy(isSynced = true) })
            userPreferencesRepository.updateCategoriesCursor(maxOf(lastCursor, remote.maxOfOrNull { it.updatedAt } ?: 0L))
            RequestResult.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("Sync", "Category sync failed", e)
            RequestResult.Error(e)
        }
    }
}
