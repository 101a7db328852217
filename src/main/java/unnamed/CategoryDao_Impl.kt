/*
 * The category DAO implementation as Room generates it: each query is one of DispatchLambda's
 * kinds (13 all by last use, 14 unsynced, 15 delete synced, 16 count unsynced) run through
 * DBUtil. Listed as an <exclude> in pom.xml until DispatchLambda.kt compiles; AppDatabase finds it
 * by name.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
class CategoryDao_Impl(override val database: RoomDatabase) : CategoryDao {
    private val insertAdapter = CategoryInsertAdapter()

    override fun observeAll(): Flow<List<Category>> =
        createFlow(database, false, arrayOf("categories"), DispatchLambda(13)) as Flow<List<Category>>

    override suspend fun pending(): List<Category> =
        performSuspending(database, true, false, DispatchLambda(14)) as List<Category>

    override suspend fun deleteSynced() {
        performSuspending(database, false, true, DispatchLambda(15))
    }

    override suspend fun countUnsynced(): Int = performSuspending(database, true, false, DispatchLambda(16)) as Int

    override suspend fun upsertAll(categories: List<Category>) {
        performSuspending(database, false, true) { insertAdapter.insert(it, categories) }
    }
}
