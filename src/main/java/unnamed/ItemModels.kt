/*
 * The task data in its three layers: the Room row of table `items` (EventRecord with its embedded
 * reminder_ / repetition_ / schedule_ parts), the domain Task the screens and TaskRepository work
 * with (LocalDateTime values), and the wire form (ItemApi.java), plus the mappers between them.
 * EventRecord, ReminderState, RepeatRule and Schedule keep the names the DAO code gives them; the
 * Room column of each property is its name (with the embedded prefix).
 */
package unnamed

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** Stored by name in `repetition_interval` ('Day' … 'Year'). */
@Serializable
enum class RepeatPeriod {
    Day, Week, Month, Year;

    /** Largest "every N periods" value the repeat rule accepts. */
    fun maxFrequency(): Int = when (this) {
        Day -> 31
        Week -> 52
        Month -> 12
        Year -> 10
    }
}

/** Columns `reminder_isImportant`, `reminder_reminderTime` (epoch ms). */
@Serializable
data class ReminderState(val isImportant: Boolean, val reminderTime: Long?)

/**
 * Columns `repetition_*`. [parentId] is the series id (the id of the series' first item);
 * [daysOfWeekMask] has bit 0 = Monday … bit 6 = Sunday and is used only with [RepeatPeriod.Week].
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class RepeatRule(
    @EncodeDefault val parentId: String? = null,
    @EncodeDefault val frequency: Int? = null,
    @EncodeDefault val interval: RepeatPeriod? = null,
    @EncodeDefault val reminderOnlyForCurrTask: Boolean = false,
    @EncodeDefault val daysOfWeekMask: Int = 0,
)

/** Columns `schedule_allDay`, `schedule_value` (epoch ms). */
@Serializable
data class Schedule(val allDay: Boolean, val value: Long?)

/**
 * One row of table `items`. [state]: 0 done, 1 active, 2 deleted. [timeZone] is the UTC offset in
 * whole hours. [updatedAt] is the last change (epoch ms) and the sync cursor value; it and
 * [timeZone] are vars because the DAO's series job stamps them in place.
 */
data class EventRecord(
    val id: String,
    val categoryId: String?,
    val created: Long?,
    val isSynced: Boolean,
    val name: String,
    val notes: String?,
    val reminder: ReminderState,
    val repetition: RepeatRule,
    val schedule: Schedule,
    val state: Int,
    var timeZone: Int,
    var updatedAt: Long?,
)

data class TaskReminder(
    @JvmField val dateTime: LocalDateTime? = null,
    @JvmField val isImportant: Boolean = false,
)

data class TaskSchedule(
    @JvmField val dateTime: LocalDateTime? = null,
    @JvmField val allDay: Boolean = false,
)

/** The task as the app works with it: EventRecord with local date-times. */
data class Task(
    @JvmField val id: String = "",
    @JvmField val categoryId: String? = null,
    @JvmField val created: LocalDateTime = LocalDateTime.now(),
    @JvmField val isSynced: Boolean = false,
    @JvmField val name: String = "",
    @JvmField val notes: String? = null,
    @JvmField val reminder: TaskReminder = TaskReminder(),
    @JvmField val repetition: RepeatRule = RepeatRule(),
    @JvmField val schedule: TaskSchedule = TaskSchedule(),
    @JvmField val state: Int = 1,
    @JvmField val timeZone: Int = currentOffsetHours(),
)

/** The home list's modes; [query] is the value ItemListQuery compares with. */
enum class ItemStatus(val query: String) {
    New("NEW"),
    Category("CATEGORY"),
    Task("TASKS"),
}

/**
 * The home list's inputs. [excludeReminderOnly] drops items that have a reminder but no date;
 * [secondToggle] is the list's other top-bar toggle, which the list query takes no part of.
 */
data class ItemsFilter(
    val status: ItemStatus,
    val excludeReminderOnly: Boolean,
    val secondToggle: Boolean,
    val query: String,
)

/** One row of table `categories`; the wire form leaves out [isSynced] (downloaded ones are synced). */
@Serializable
data class Category(
    val id: String,
    val color: String,
    val created: Long,
    @Transient val isSynced: Boolean = true,
    val lastUsedDate: Long,
    val name: String,
    val userId: String,
    val updatedAt: Long,
)

/** Offset of the system zone now, in whole hours (integer division: +05:30 gives 5). */
fun currentOffsetHours(): Int =
    ZoneId.systemDefault().rules.getOffset(Instant.now()).totalSeconds / 3600

fun newId(): String = UUID.randomUUID().toString()

fun LocalDateTime.toEpochMillis(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

private fun Long?.toSystemDateTime(): LocalDateTime? =
    this?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault()) }

/** Epoch ms read at a fixed offset of [offsetHours] hours; null stays null. */
fun Long?.toLocalDateTime(offsetHours: Int): LocalDateTime? =
    this?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.ofHours(offsetHours)) }

fun EventRecord.toTask(): Task = Task(
    id = id,
    categoryId = categoryId,
    created = created.toSystemDateTime() ?: LocalDateTime.now(),
    isSynced = isSynced,
    name = name,
    notes = notes,
    reminder = TaskReminder(reminder.reminderTime.toSystemDateTime(), reminder.isImportant),
    repetition = repetition,
    schedule = TaskSchedule(schedule.value.toSystemDateTime(), schedule.allDay),
    state = state,
    timeZone = timeZone,
)

/** The row for [this] task, stamped as changed now. */
fun Task.toEvent(): EventRecord = EventRecord(
    id = id,
    categoryId = categoryId,
    created = created.toEpochMillis(),
    isSynced = isSynced,
    name = name,
    notes = notes,
    reminder = ReminderState(reminder.isImportant, reminder.dateTime?.toEpochMillis()),
    repetition = repetition,
    schedule = Schedule(schedule.allDay, schedule.dateTime?.toEpochMillis()),
    state = state,
    timeZone = timeZone,
    updatedAt = System.currentTimeMillis(),
)

/** A server copy is synced by definition. */
fun ItemApi.toEventRecord(): EventRecord = EventRecord(
    id, categoryId, created, true, name, notes, reminder, repetition, schedule, state, timeZone, updatedAt,
)

fun EventRecord.toApi(): ItemApi = ItemApi(
    id, categoryId, created, name, notes, reminder, repetition, schedule, state, timeZone, updatedAt,
)
