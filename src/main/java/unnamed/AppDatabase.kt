/*
 * The app's Room database, written by hand the way Room's processor writes AppDatabase_Impl: an
 * open delegate with the CREATE TABLE statements of `items` and `categories`, an invalidation
 * tracker over both tables, and the two DAOs. Build it with builder()/inMemoryBuilder().
 */
package unnamed

import android.content.Context
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Builds its schema and DAOs by hand.
 */
class AppDatabase : RoomDatabase() {
    /**
     * The DAOs are created on first access, once per database instance, through Kotlin's
     * synchronized lazy.
     */
    private val _itemDao = lazy { EventRepeatSync(this) }

    private val _categoryDao = lazy { CategoryDao_Impl(this) }

    fun itemDao(): EventRepeatSync = _itemDao.value

    fun categoryDao(): CategoryDao = _categoryDao.value

    /**
     * The same hash is passed as both the identity hash and the legacy identity hash.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            // The nested reminder, repetition and schedule values are flattened into prefixed
            // columns. Booleans and times are stored as INTEGER, and the text id is the primary
            // key.
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `items` (`id` TEXT NOT NULL, `categoryId` TEXT, `created` INTEGER, " +
                    "`isSynced` INTEGER NOT NULL, `name` TEXT NOT NULL, `notes` TEXT, `state` INTEGER NOT NULL, " +
                    "`timeZone` INTEGER NOT NULL, `updatedAt` INTEGER, `reminder_isImportant` INTEGER NOT NULL, " +
                    "`reminder_reminderTime` INTEGER, `repetition_parentId` TEXT, `repetition_frequency` INTEGER, " +
                    "`repetition_interval` TEXT, `repetition_reminderOnlyForCurrTask` INTEGER NOT NULL, " +
                    "`repetition_daysOfWeekMask` INTEGER NOT NULL, `schedule_allDay` INTEGER NOT NULL, " +
                    "`schedule_value` INTEGER, PRIMARY KEY(`id`))",
            )
            connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `color` TEXT NOT NULL, " +
                    "`created` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `lastUsedDate` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, `userId` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            )
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `items`")
            connection.execSQL("DROP TABLE IF EXISTS `categories`")
        }

        override fun onCreate(connection: SQLiteConnection) {}

        // The invalidation tracker has to be set up on each open so that observers of items and
        // categories are notified of writes.
        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {}

        override fun onPostMigrate(connection: SQLiteConnection) {}

        // Every existing schema is reported as valid, with no column checks.
        override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult = RoomOpenDelegate.ValidationResult(true, null)
    }

    /**
     * Both maps are empty: there are no shadow tables and no views, only the two table names.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "items", "categories")

    override fun clearAllTables() {
        // The false argument says the schema has no foreign keys, which matches the CREATE
        // statements above.
        performClear(false, "items", "categories")
    }

    companion object {
        /**
         * The version is 1 and there are no migration hooks, since onPreMigrate and onPostMigrate
         * are empty.
         */
        const val VERSION = 1
        private const val IDENTITY_HASH = "daldefen-items-categories-1"

        /**
         * The factory lambda supplies the instance directly, so Room does not have to look up a
         * generated implementation class.
         */
        fun builder(context: Context, name: String): Builder<AppDatabase> =
            Room.databaseBuilder(context, name) { AppDatabase() }

        /**
         * Uses the same factory, but the database has no file and is lost when closed.
         */
        fun inMemoryBuilder(context: Context): Builder<AppDatabase> =
            Room.inMemoryDatabaseBuilder(context) { AppDatabase() }
    }
}
