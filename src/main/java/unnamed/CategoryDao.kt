/*
 * The category DAO. Its implementation (CategoryDao_Impl) runs DispatchLambda's kinds 13-16 and
 * joins the build with DispatchLambda; CategoryInsertAdapter writes whole rows.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

interface CategoryDao {
    val database: RoomDatabase

    /** Every category, most recently used first; re-emits on change. */
    fun observeAll(): Flow<List<Category>>

    suspend fun pending(): List<Category>

    /** Drops every synced category (unsynced ones stay). */
    suspend fun deleteSynced()

    suspend fun countUnsynced(): Int

    suspend fun upsertAll(categories: List<Category>)
}

class CategoryInsertAdapter : EntityInsertAdapter<Category>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `categories` (`id`,`color`,`created`,`isSynced`,`lastUsedDate`,`name`,`userId`,`updatedAt`) " +
            "VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: Category) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.color)
        statement.bindLong(3, entity.created)
        statement.bindLong(4, if (entity.isSynced) 1L else 0L)
        statement.bindLong(5, entity.lastUsedDate)
        statement.bindText(6, entity.name)
        statement.bindText(7, entity.userId)
        statement.bindLong(8, entity.updatedAt)
    }
}
