/*
 * The item DAO's statement lambdas, in the shape Room gives them:
 * each is a (SQLiteConnection) -> result function that EventRepeatSync hands to
 * DBUtil.performSuspending. Reads map rows with readEventRecords; values are bound as parameters.
 * The two insert adapters write whole rows with INSERT OR REPLACE.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

private const val ITEM_COLUMNS = "`id`,`categoryId`,`created`,`isSynced`,`name`,`notes`,`state`,`timeZone`," +
    "`updatedAt`,`reminder_isImportant`,`reminder_reminderTime`,`repetition_parentId`,`repetition_frequency`," +
    "`repetition_interval`,`repetition_reminderOnlyForCurrTask`,`repetition_daysOfWeekMask`,`schedule_allDay`," +
    "`schedule_value`"

/** Reads every row of a `SELECT * FROM items …` statement; the caller closes it. */
internal fun readEventRecords(stmt: SQLiteStatement): List<EventRecord> {
    val id = getColumnIndexOrThrow(stmt, "id")
    val categoryId = getColumnIndexOrThrow(stmt, "categoryId")
    val created = getColumnIndexOrThrow(stmt, "created")
    val isSynced = getColumnIndexOrThrow(stmt, "isSynced")
    val name = getColumnIndexOrThrow(stmt, "name")
    val notes = getColumnIndexOrThrow(stmt, "notes")
    val state = getColumnIndexOrThrow(stmt, "state")
    val timeZone = getColumnIndexOrThrow(stmt, "timeZone")
    val updatedAt = getColumnIndexOrThrow(stmt, "updatedAt")
    val isImportant = getColumnIndexOrThrow(stmt, "reminder_isImportant")
    val reminderTime = getColumnIndexOrThrow(stmt, "reminder_reminderTime")
    val parentId = getColumnIndexOrThrow(stmt, "repetition_parentId")
    val frequency = getColumnIndexOrThrow(stmt, "repetition_frequency")
    val interval = getColumnIndexOrThrow(stmt, "repetition_interval")
    val onlyCurrent = getColumnIndexOrThrow(stmt, "repetition_reminderOnlyForCurrTask")
    val mask = getColumnIndexOrThrow(stmt, "repetition_daysOfWeekMask")
    val allDay = getColumnIndexOrThrow(stmt, "schedule_allDay")
    val value = getColumnIndexOrThrow(stmt, "schedule_value")
    fun text(i: Int) = if (stmt.isNull(i)) null else stmt.getText(i)
    fun long(i: Int) = if (stmt.isNull(i)) null else stmt.getLong(i)
    val result = ArrayList<EventRecord>()
    while (stmt.step()) {
        result.add(
            EventRecord(
                stmt.getText(id), text(categoryId), long(created), stmt.getLong(isSynced) != 0L,
                stmt.getText(name), text(notes),
                ReminderState(stmt.getLong(isImportant) != 0L, long(reminderTime)),
                RepeatRule(
                    text(parentId), long(frequency)?.toInt(), text(interval)?.let { EventRepeatSync.parsePeriod(it) },
                    stmt.getLong(onlyCurrent) != 0L, stmt.getLong(mask).toInt(),
                ),
                Schedule(stmt.getLong(allDay) != 0L, long(value)),
                stmt.getLong(state).toInt(), stmt.getLong(timeZone).toInt(), long(updatedAt),
            ),
        )
    }
    return result
}

private fun SQLiteStatement.bindNullable(index: Int, value: Long?) =
    if (value == null) bindNull(index) else bindLong(index, value)

private fun SQLiteStatement.bindNullable(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindText(index, value)

private inline fun <R> SQLiteConnection.use(sql: String, block: (SQLiteStatement) -> R): R {
    val stmt = prepare(sql)
    try {
        return block(stmt)
    } finally {
        stmt.close()
    }
}

/** Both insert adapters write the full row and replace a row with the same id. */
open class EventSourceAdapter(private val dao: EventRepeatSync) : EntityInsertAdapter<EventRecord>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `items` ($ITEM_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: EventRecord) {
        statement.bindText(1, entity.id)
        statement.bindNullable(2, entity.categoryId)
        statement.bindNullable(3, entity.created)
        statement.bindLong(4, if (entity.isSynced) 1L else 0L)
        statement.bindText(5, entity.name)
        statement.bindNullable(6, entity.notes)
        statement.bindLong(7, entity.state.toLong())
        statement.bindLong(8, entity.timeZone.toLong())
        statement.bindNullable(9, entity.updatedAt)
        statement.bindLong(10, if (entity.reminder.isImportant) 1L else 0L)
        statement.bindNullable(11, entity.reminder.reminderTime)
        statement.bindNullable(12, entity.repetition.parentId)
        statement.bindNullable(13, entity.repetition.frequency?.toLong())
        statement.bindNullable(14, entity.repetition.interval?.let { EventRepeatSync.periodToString(dao, it) })
        statement.bindLong(15, if (entity.repetition.reminderOnlyForCurrTask) 1L else 0L)
        statement.bindLong(16, entity.repetition.daysOfWeekMask.toLong())
        statement.bindLong(17, if (entity.schedule.allDay) 1L else 0L)
        statement.bindNullable(18, entity.schedule.value)
    }
}

class SeriesSourceAdapter(dao: EventRepeatSync) : EventSourceAdapter(dao)

/** Kind 0 writes through the DAO's eventSource adapter, kind 1 through seriesSource. */
class EventStatement(val dao: EventRepeatSync, val item: EventRecord, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        (if (kind == 0) dao.eventSource else dao.seriesSource).insert(connection, item)
        return Unit
    }
}

class BatchStatement(val kind: Int, val dao: EventRepeatSync, val items: List<EventRecord>) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        dao.seriesSource.insert(connection, items)
        return Unit
    }
}

/**
 * Kind 13: the row with id [key]. 14: every row of series [key]. 16: the series' latest row by
 * date. 15 (no DAO): marks category [key] as used now.
 */
class KeyStatement(val key: String, val dao: EventRepeatSync?, val kind: Int) : (SQLiteConnection) -> Any? {
    constructor(key: String, kind: Int) : this(key, null, kind)

    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        13 -> connection.use("SELECT * FROM items WHERE id = ?") {
            it.bindText(1, key)
            readEventRecords(it).firstOrNull()
        }
        14 -> connection.use("SELECT * FROM items WHERE repetition_parentId = ?") {
            it.bindText(1, key)
            readEventRecords(it)
        }
        15 -> connection.use(
            "UPDATE categories SET lastUsedDate = CAST(strftime('%s','now') AS INTEGER) * 1000 WHERE id = ?",
        ) {
            it.bindText(1, key)
            it.step()
            Unit
        }
        16 -> connection.use(
            "SELECT * FROM items WHERE repetition_parentId = ? ORDER BY schedule_value DESC LIMIT 1",
        ) {
            it.bindText(1, key)
            readEventRecords(it).firstOrNull()
        }
        else -> throw IllegalArgumentException("Unknown statement kind $kind")
    }
}

/**
 * With a kind (1): how many rows of series [key] lie after [value]. With a DAO: the row of series
 * [key] dated exactly [value], or null.
 */
class KeyDateStatement(val key: String, val value: Long, val kind: Int, val dao: EventRepeatSync?) :
    (SQLiteConnection) -> Any? {
    constructor(key: String, value: Long, kind: Int) : this(key, value, kind, null)
    constructor(key: String, value: Long, dao: EventRepeatSync) : this(key, value, 0, dao)

    override fun invoke(connection: SQLiteConnection): Any? =
        if (dao == null) {
            connection.use("SELECT COUNT(*) FROM items WHERE repetition_parentId = ? AND schedule_value > ?") {
                it.bindText(1, key)
                it.bindLong(2, value)
                if (it.step()) it.getLong(0).toInt() else 0
            }
        } else {
            connection.use("SELECT * FROM items WHERE repetition_parentId = ? AND schedule_value = ? LIMIT 1") {
                it.bindText(1, key)
                it.bindLong(2, value)
                readEventRecords(it).firstOrNull()
            }
        }
}

/** The rows of series [parentId] other than [excludeId] dated after [after], earliest first. */
class TwoKeyDateStatement(val parentId: String, val excludeId: String, val after: Long, val dao: EventRepeatSync) :
    (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = connection.use(
        "SELECT * FROM items WHERE repetition_parentId = ? AND id != ? AND schedule_value > ? ORDER BY schedule_value ASC",
    ) {
        it.bindText(1, parentId)
        it.bindText(2, excludeId)
        it.bindLong(3, after)
        readEventRecords(it)
    }
}

/**
 * Detach: the active rows of series [parentId] dated after [startMillis] are marked deleted and
 * unsynced, stamped with [timeZone] and [updatedAt]. A null [startMillis] matches no row.
 */
class SeriesStampStatement(val timeZone: Int, val updatedAt: Long, val parentId: String, val startMillis: Long?) :
    (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = connection.use(
        "UPDATE items SET state = 2, isSynced = 0, timeZone = ?, updatedAt = ? " +
            "WHERE repetition_parentId = ? AND state = 1 AND schedule_value > ?",
    ) {
        it.bindLong(1, timeZone.toLong())
        it.bindLong(2, updatedAt)
        it.bindText(3, parentId)
        it.bindNullable(4, startMillis)
        it.step()
        Unit
    }
}

/**
 * The rows of series [parentId] dated before [borderMillis] are marked deleted and unsynced with
 * [updatedAt].
 */
class PurgeStatement(val parentId: String, val updatedAt: Long, val borderMillis: Long) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = connection.use(
        "UPDATE items SET state = 2, isSynced = 0, updatedAt = ? WHERE repetition_parentId = ? AND schedule_value < ?",
    ) {
        it.bindLong(1, updatedAt)
        it.bindText(2, parentId)
        it.bindLong(3, borderMillis)
        it.step()
        Unit
    }
}
