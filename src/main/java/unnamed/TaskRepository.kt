/*
 * Manages tasks and their repeating series on top of a local event store and a remote API, and
 * keeps the two in step. Adding or editing a task checks its repetition. A weekly task with
 * selected weekdays is moved onto its first matching day, and its reminder is shifted by the same
 * amount. The follow-up occurrences are then built and written together with the task. The
 * companion functions hold the date arithmetic, and the instance methods call them before handing
 * everything to the DAO in one call. Syncing runs under a shared mutex: pending local changes are
 * uploaded first, and server changes are downloaded from a stored cursor only after that succeeds.
 */
package unnamed

import android.util.Log
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Instance methods return RequestResult values for ordinary failures instead of throwing. Network
 * calls go through safeApiCall from the base class, and every local read and write goes through
 * itemDao.
 */
class TaskRepository(
    val itemDao: EventRepeatSync,
    val itemsApi: ItemsApi,
    val userPreferencesRepository: UserPreferencesRepository,
    networkMonitor: NetworkMonitor
) : BaseRepository(networkMonitor) {

    /**
     * Offset of the system zone in whole hours, read on each use (so a zone or daylight-saving
     * change counts) and stored on every edited task. The seconds are divided with integer
     * division, so 10800 seconds gives 3 and 19800 seconds gives 5.
     */
    val utcOffsetHours get() = java.time.ZoneId.systemDefault().rules
        .getOffset(java.time.Instant.now())
        .totalSeconds / 3600

    /**
     * Date helpers that use no repository state, so addItem and editItem can call them before
     * anything is written.
     */
    companion object {
        /** Row cap of the home list. */
        const val ITEMS_LIMIT = 500

        /**
         * A null start gives null. A null period falls back to days, so a frequency of 2 with no
         * period adds two days.
         */
        fun addRepeatInterval(from: LocalDateTime?, value: Long, unit: RepeatPeriod?): LocalDateTime? {
            if (from == null) return null
            return when (unit) {
                RepeatPeriod.Day -> from.plusDays(value)
                RepeatPeriod.Week -> from.plusWeeks(value)
                RepeatPeriod.Month -> from.plusMonths(value)
                RepeatPeriod.Year -> from.plusYears(value)
                else -> from.plusDays(value)
            }
        }

        /**
         * Finds the first date that lies on a selected weekday of an active week, where active
         * weeks come every [frequency] ISO weeks counted from the week of [start]. It keeps the
         * start's time of day and is never before [start], nor before the current moment for timed
         * tasks. Example: frequency 2, mask 5 (Monday and Wednesday), start on a Wednesday at
         * 10:00, today the Thursday of that same week. Thursday is skipped, the next week is
         * inactive, and Monday of the week after at 10:00 is returned.
         */
        fun firstWeeklyOccurrence(
            start: LocalDateTime,
            allDay: Boolean,
            frequency: Int,
            daysOfWeek: Int
        ): LocalDateTime {
            // Read once so every candidate is compared with the same instant.
            val now = LocalDateTime.now()

            // Both checks throw IllegalArgumentException, which the callers' catch blocks turn
            // into RequestResult.Error.
            require(frequency > 0) { "Invalid repetition frequency" }
            require(daysOfWeek in 1..127) { "Invalid days of week mask" }

            val startDate = start.toLocalDate()
            // with(DayOfWeek.MONDAY) moves to the Monday of the same ISO week, so weeks are
            // counted Monday to Sunday from here.
            val startWeek = startDate.with(DayOfWeek.MONDAY)
            // Scanning begins at the later of today and the start date, so an old start does not
            // make the loop walk through past weeks.
            val fromDate = if (startDate < now.toLocalDate()) now.toLocalDate() else startDate
            // The scan covers one full cycle plus a week, for example offsets 0 to 28 for
            // frequency 3.
            val weekSpan = frequency.toLong() * 7L
            (0..(weekSpan + 7L)).forEach { offset ->
                val date = fromDate.plusDays(offset)
                val week = date.with(DayOfWeek.MONDAY)
                val weeksBetween = ChronoUnit.WEEKS.between(startWeek, week)
                // Weeks before the start week, or outside the every-[frequency]-weeks rhythm, are
                // skipped. With frequency 2, only weeks 0, 2, 4 and so on after the start week
                // qualify.
                if (weeksBetween < 0 || weeksBetween % frequency != 0L) return@forEach
                // DayOfWeek.value runs from 1 for Monday to 7 for Sunday, so Monday maps to bit
                // value 1 and Sunday to 64. A mask of 5 therefore selects Monday and Wednesday.
                val bit = 1 shl (date.dayOfWeek.value - 1)
                if ((daysOfWeek and bit) == 0) return@forEach

                val occurrence = LocalDateTime.of(date, start.toLocalTime())
                // All-day tasks ignore the clock, so an occurrence earlier today still counts for
                // them. A timed occurrence must not be before now.
                if (!occurrence.isBefore(start) && (allDay || !occurrence.isBefore(now))) {
                    return occurrence
                }
            }
            // Reached only when no day in the scanned range passes every check; it throws
            // IllegalStateException.
            error("Cannot find first weekly occurrence")
        }

        // Finds the first day after [current] that lies on a selected weekday of an active week,
        // where active weeks are counted from the week of [anchor].
        private fun calculateNextWeeklyOccurrence(
            current: LocalDateTime,
            frequency: Long,
            daysOfWeek: Int,
            anchor: LocalDateTime
        ): LocalDateTime {
            // The frequency arrives as a Long from expandOccurrences and is narrowed to Int for
            // the week arithmetic.
            val weeks = frequency.toInt()
            require(weeks > 0) { "Repetition frequency must be positive" }
            require(daysOfWeek in 1..127) { "Invalid days of week mask" }

            val anchorWeek = anchor.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            // Offsets start at 1, so [current] itself is never returned and each call advances the
            // series by at least one day.
            for (offset in 1..(weeks * 7 + 7)) {
                val candidate = current.plusDays(offset.toLong())
                val week = candidate.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                val weeksBetween = ChronoUnit.WEEKS.between(anchorWeek, week)
                val inActiveWeek = weeksBetween >= 0 && weeksBetween % weeks == 0L
                // Uses the same weekday-bit layout as firstWeeklyOccurrence, with Monday as value
                // 1.
                val onSelectedDay = (daysOfWeek and (1 shl (candidate.dayOfWeek.value - 1))) != 0
                if (inActiveWeek && onSelectedDay) return candidate
            }
            error("Cannot calculate next weekly occurrence")
        }

        /**
         * Throws IllegalArgumentException when the period or frequency is missing, when the
         * frequency is outside 1 to the period's maximum, or when the mask is out of range. A mask
         * of 0 is accepted for every period.
         */
        fun validateRepetition(item: RepeatRule) {
            val interval = item.interval ?: throw IllegalArgumentException("Repetition interval is required")
            val frequency =
                item.frequency ?: throw IllegalArgumentException("Repetition frequency is required")
            require(frequency in 1..interval.maxFrequency()) { "Invalid repetition frequency: $frequency" }
            // One bit per weekday in bits 0 to 6, so 127 selects all seven days.
            require(item.daysOfWeekMask in 0..127) { "Invalid days of week mask" }
            if (interval != RepeatPeriod.Week) {
                require(item.daysOfWeekMask == 0) { "Days of week are supported only for weekly repetition" }
            }
        }

        /**
         * Produces the occurrences that follow [item]'s start, never including the start itself.
         * Entries of [materialized] are rewritten in order with the new times, and fresh events
         * are appended until at least ten exist. Each step advances from the previous occurrence
         * rather than from the start. A monthly series starting on 31 January therefore gives 28
         * February and then 28 March in a non-leap year.
         */
        fun expandOccurrences(
            item: Task,
            materialized: List<EventRecord>
        ): List<EventRecord> {
            val schedule = item.schedule
            val reminder = item.reminder
            val repeatItem = item.repetition
            // A task without a start time has no series, so nothing is produced.
            val startTime = schedule.dateTime ?: return emptyList()
            val ignoreWeekends = repeatItem.reminderOnlyForCurrTask
            val daysOfWeek = repeatItem.daysOfWeekMask
            val interval = repeatItem.interval
            var reminderOffset = reminder.dateTime
            // A missing frequency counts as 1.
            val frequency = repeatItem.frequency?.toLong() ?: 1L
            // Only a weekly period with a nonzero mask uses weekday stepping. A weekly period with
            // mask 0 simply adds whole weeks.
            val isWeekly = interval == RepeatPeriod.Week && daysOfWeek != 0
            // Every existing occurrence is reused; when there are fewer than ten, new ones fill
            // the list up to ten.
            val maxIterations = maxOf(materialized.size, 10)
            val result = mutableListOf<EventRecord>()
            var currentTime = startTime
            for (i in 0 until maxIterations) {

                // The !! holds because currentTime is never null, and addRepeatInterval returns
                // null only for a null start.
                val nextTime = if (isWeekly) calculateNextWeeklyOccurrence(currentTime, frequency, daysOfWeek, startTime)
                    else addRepeatInterval(currentTime, frequency, interval)!!
                // Gaps between weekday occurrences vary, for example Monday to Wednesday is two
                // days. The reminder is therefore moved by this exact gap in the weekly case.
                val delta = java.time.Duration.between(currentTime, nextTime)

                // The i-th stored occurrence is matched to the i-th computed time. Fields not
                // named in the copy below are kept.
                if (i < materialized.size) {
                    val existing = materialized[i]
                    // When skipOnWeekend is set the reminder is not advanced: existing occurrences
                    // keep their own reminder, and new ones get a null reminder time.
                    if (!ignoreWeekends) {
                        if (!isWeekly) reminderOffset = addRepeatInterval(reminderOffset, frequency, interval)
                        else {
                            reminderOffset = reminderOffset?.plus(delta)
                        }
                    }
                    // Times are stored as epoch milliseconds in the system zone. The all-day flag
                    // comes from the existing occurrence, not from [item].
                    val updatedSchedule = Schedule(
                        existing.schedule.allDay,
                        nextTime.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
                    )

                    val updatedReminder = if (ignoreWeekends)
                        existing.reminder
                    else
                        ReminderState(reminder.isImportant,
                            reminderOffset?.atZone(java.time.ZoneId.systemDefault())?.toInstant()
                                ?.toEpochMilli())

                    // Each rewritten occurrence is marked unsynced with a fresh timestamp, so
                    // uploadChanges will send it.
                    val updated = existing.copy(
                        isSynced = false,
                        reminder = updatedReminder,
                        repetition = item.repetition,
                        schedule = updatedSchedule,
                        updatedAt = System.currentTimeMillis()
                    )

                    result.add(updated)
                } else {
                    if (!ignoreWeekends) {
                        if (!isWeekly) reminderOffset = addRepeatInterval(reminderOffset, frequency, interval)
                        else {
                            reminderOffset = reminderOffset?.plus(delta)
                        }
                    }
                    // Each new occurrence gets a freshly generated title. The repetition,
                    // including the series id held in its title, is carried over from [item].
                    val newId = newId()
                    val newItem = item.copy(
                        id = newId,
                        created = java.time.LocalDateTime.now(),
                        schedule = schedule.copy(dateTime = nextTime),
                        reminder = reminder.copy(dateTime = if (!ignoreWeekends) reminderOffset else null)
                    )

                    val newEvent = newItem.toEvent()

                    result.add(
                        newEvent.copy(
                            isSynced = false,
                            updatedAt = System.currentTimeMillis()
                        )
                    )
                }

                // The next step starts from this occurrence, which is why month and year steps
                // chain rather than being recomputed from the start.
                currentTime = nextTime
            }
            return result
        }

    }

        /**
         * Checks a new task and stores it in one insert, together with its first ten occurrences
         * when it repeats. Example: a weekly task with mask 1 (Mondays), created for a Thursday at
         * 09:00 with a reminder at 08:30. It moves to the next Monday at 09:00 and the reminder to
         * 08:30 that Monday, and the occurrences are built from there.
         */
        suspend fun addItem(item: Task): RequestResult<Task> {
                return try {
                    val title = item.id
                    var rep = item.repetition
                    // A blank title is replaced with a generated id; the title is the key later
                    // used by findByKey.
                    val generatedTitle = title.ifBlank { newId() }
                    val hasRepetition = rep.interval != null
                    // A repetition is present whenever it has a period, and then a start time is
                    // required.
                    if (hasRepetition) {
                        validateRepetition(rep)
                        require(item.schedule.dateTime != null) { "Repetition requires a schedule" }
                    }
                    if (hasRepetition) {
                        // The series is identified by the first item unless it already has an id
                        rep = rep.copy(parentId = rep.parentId ?: generatedTitle)
                    }
                    val actual = item.copy(id = generatedTitle, repetition = rep)
                    val schedule = actual.schedule
                    val actualrep = actual.repetition
                    val period = actualrep.interval
                    val daysOfWeek = actualrep.daysOfWeekMask
                    val isWeeklyMasked = period == RepeatPeriod.Week && daysOfWeek != 0
                    val updatedItem = if (isWeeklyMasked) {
                        val baseTime = requireNotNull(schedule.dateTime)
                        // The frequency is non-null here because a weekly period means
                        // validateRepetition already ran and rejected a missing one.
                        val firstTime = firstWeeklyOccurrence(baseTime, schedule.allDay, requireNotNull(actualrep.frequency), daysOfWeek)
                        // Start and reminder move by the same Duration, so the reminder keeps its
                        // lead time.
                        val delta = java.time.Duration.between(baseTime, firstTime)
                        val newSchedule = schedule.copy(dateTime = firstTime)
                        val reminder = actual.reminder
                        val newReminderTime = reminder.dateTime?.let { it.plus(delta) }
                        val newReminder = reminder.copy(dateTime = newReminderTime)
                        actual.copy(schedule = newSchedule, reminder = newReminder)
                    } else {
                        actual
                    }

                    // Occurrences are built from the adjusted item, so the first generated one
                    // follows the moved start.
                    val materialized = if (hasRepetition)
                        TaskRepository.expandOccurrences(updatedItem, emptyList())
                    else
                        emptyList()

                    itemDao.insert(updatedItem.toEvent(), materialized)

                    RequestResult.Success(updatedItem)

                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e("Repository", "Failed to add item", e)
                    RequestResult.Error(e)
                }
        }

        /**
         * Converts [border] to epoch milliseconds and passes it, the author and the current time
         * to the DAO. Exceptions are not caught here, so they reach the caller instead of becoming
         * RequestResult.Error.
         */
        suspend fun purgeBefore(author: String, border: LocalDateTime): RequestResult<Unit> {
                val borderMillis = border.toEpochMillis()
                itemDao.deleteBefore(
                    author = author,
                    updatedAt = System.currentTimeMillis(),
                    borderMillis = borderMillis
                )
                return RequestResult.Success(Unit)
        }

        /**
         * Applies an edited task and compares it with the stored copy that has the same title.
         * From that it decides what the DAO must do to the series: build it, regenerate it, extend
         * it or detach from it. All flags, the series id and the occurrence list are computed
         * first and then written in one updateWithSeries call.
         */
        suspend fun editItem(item: Task): RequestResult<Unit> {
            try {
                var task = item

                // Get the existing item from cache for comparison
                val cachedEvent = itemDao.findByKey(item.id)
                val oldItem: Task? = cachedEvent?.toTask()
                val newrepeat = item.repetition
                val oldRepeat = oldItem?.repetition

                val newTitle = newrepeat.parentId
                val newCount = newrepeat.frequency

                // A repetition with no series id counts as unchanged and skips validation.
                // Otherwise any difference from the stored repetition in id, frequency, period or
                // mask triggers validation, including when there is no stored task.
                val repeatChanged = newTitle != null && (
                        oldRepeat?.parentId != newrepeat.parentId ||
                                oldRepeat?.frequency != newCount ||
                                oldRepeat?.interval != newrepeat.interval ||
                                oldRepeat?.daysOfWeekMask != newrepeat.daysOfWeekMask
                        )

                if (repeatChanged) {
                    validateRepetition(newrepeat)
                }

                // A plain task becomes a weekly series with selected weekdays
                val startsWeekly = oldRepeat?.parentId == null && newrepeat.parentId != null &&
                        newrepeat.interval == RepeatPeriod.Week && newrepeat.daysOfWeekMask in 1..127

                // An existing series switches to other weekly settings
                val weeklyChanged = oldRepeat?.parentId != null && newrepeat.parentId == oldRepeat?.parentId &&
                        newrepeat.interval == RepeatPeriod.Week && newrepeat.daysOfWeekMask in 1..127 &&
                        (oldRepeat?.interval != newrepeat.interval || oldRepeat?.frequency != newCount ||
                                oldRepeat?.daysOfWeekMask != newrepeat.daysOfWeekMask)

                // Weekly settings of an existing series can change only when both the old and new
                // status are 1 and the stored start is not past. For all-day tasks, a start
                // earlier today still counts as not past.
                if (weeklyChanged) {
                    // oldItem is non-null here because weeklyChanged requires a stored series id.
                    val oldStart = requireNotNull(oldItem!!.schedule.dateTime)
                    require(oldItem.state == 1 && item.state == 1) {
                        "Recurrence can be changed only from an active task"
                    }
                    val now = LocalDateTime.now()
                    val inPast = if (oldItem.schedule.allDay) oldStart.toLocalDate().isBefore(now.toLocalDate())
                        else oldStart.isBefore(now)
                    require(!inPast) { "Changing recurrence from a past task is not supported yet" }
                }

                if (startsWeekly || weeklyChanged) {
                    val start = task.schedule.dateTime
                        ?: throw IllegalArgumentException("Weekly repetition requires a start date")
                    // For a changed series the search starts from the later of the stored and the
                    // new start date, at the new time of day, so the series never moves back
                    // before where it stood.
                    val base = if (weeklyChanged) {
                        val oldStart = requireNotNull(oldItem!!.schedule.dateTime)
                        val oldDate = oldStart.toLocalDate()
                        val startDate = start.toLocalDate()
                        LocalDateTime.of(if (oldDate < startDate) startDate else oldDate, start.toLocalTime())
                    } else {
                        start
                    }
                    val firstTime = firstWeeklyOccurrence(base, task.schedule.allDay, requireNotNull(newCount), newrepeat.daysOfWeekMask)
                    // The delta is measured from the requested start, not from the search base, so
                    // the reminder keeps its offset to the task as set.
                    val delta = Duration.between(start, firstTime)
                    val newSchedule = task.schedule.copy(dateTime = firstTime)
                    val reminder = task.reminder
                    task = task.copy(
                        reminder = reminder.copy(dateTime = reminder.dateTime?.plus(delta)),
                        schedule = newSchedule
                    )
                }

                val updated = task.copy(timeZone = utcOffsetHours)
                val now = System.currentTimeMillis()
                var seriesId = task.repetition.parentId
                // Falls back to the stored start when the edit clears it.
                val startMillis = (task.schedule.dateTime ?: oldItem?.schedule?.dateTime)
                    ?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()

                var scheduleChanged = false
                var detailsChanged = false
                var extendSeries = false
                var regenerated = false
                var occurrences: List<EventRecord> = emptyList()

                if (seriesId != null) {
                    // A task that has just become repeating gets a fresh set of ten occurrences,
                    // and the DAO is told to extend.
                    if (oldItem?.repetition?.parentId == null) {
                        occurrences = expandOccurrences(task, emptyList())
                        extendSeries = true
                    } else {
                        // The !! holds because cachedEvent is non-null whenever oldItem is. The
                        // anchor is the stored start in epoch milliseconds, and occurrences are
                        // looked up after it.
                        val anchorMillis = cachedEvent!!.schedule.value
                            ?: throw IllegalArgumentException("Existing repeating task has no schedule")
                        // Any change to the start, or to any repetition field including
                        // skipOnWeekend, counts as a schedule change.
                        scheduleChanged = !(oldItem!!.schedule.dateTime == task.schedule.dateTime &&
                                oldItem.repetition == task.repetition)
                        val reminderChanged = oldItem.reminder != task.reminder
                        // A reminder edit forces regeneration only when reminders are carried
                        // forward, that is when skipOnWeekend is off.
                        val reminderRebuild = reminderChanged && !task.repetition.reminderOnlyForCurrTask
                        detailsChanged = !(oldItem.name == task.name &&
                                oldItem.notes == task.notes &&
                                oldItem.categoryId == task.categoryId &&
                                oldItem.reminder == task.reminder &&
                                oldItem.schedule.allDay == task.schedule.allDay)
                        // Applies only to status 0: if fewer than seven occurrences lie after the
                        // anchor, the series is flagged for extension.
                        if (task.state == 0) {
                            // Keep at least a week of upcoming occurrences
                            extendSeries = itemDao.countOccurrencesAfter(seriesId, anchorMillis) < 7
                        }
                        // Regeneration takes the stored occurrences after the anchor other than
                        // this task, rewrites them in order and adds more up to ten. It takes
                        // priority over extension.
                        if (scheduleChanged || reminderRebuild) {
                            val others = itemDao.findOccurrencesAfter(seriesId, task.id, anchorMillis)
                            regenerated = true
                            occurrences = expandOccurrences(task, others)
                        } else if (extendSeries) {
                            // Extension continues from the latest occurrence unless its status is
                            // 2, adding ten more after it.
                            val last = itemDao.findLastOccurrence(seriesId)
                            if (last != null && last.state != 2) {
                                val base = last.toTask().copy(
                                    created = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZoneId.systemDefault())
                                )
                                occurrences = expandOccurrences(base, emptyList())
                            }
                        }
                    }
                }

                // Repetition was removed: the old series is detached from this item
                val detached = oldItem?.repetition?.parentId != null && task.repetition.parentId == null
                // The old series id is passed on so the DAO can find the series this task leaves.
                // The other flags and the occurrence list stay at their defaults because seriesId
                // was null above.
                if (detached) {
                    seriesId = oldItem!!.repetition.parentId
                }
                // Text is passed only when it differs from the stored copy, and null otherwise.
                val changedText = if (oldItem?.categoryId != task.categoryId) task.categoryId else null

                // The task is written unsynced, with the same timestamp that is passed as the last
                // argument.
                itemDao.updateWithSeries(
                    updated.toEvent().copy(isSynced = false, updatedAt = now),
                    scheduleChanged,
                    detailsChanged,
                    extendSeries,
                    regenerated,
                    seriesId,
                    startMillis,
                    occurrences,
                    detached,
                    changedText,
                    utcOffsetHours,
                    now
                )

                return RequestResult.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("Repository", "Ошибка редактирования задачи", e)
                return RequestResult.Error(e)
            }
        }

    /**
     * The home list for [filter]: the items of its mode that match its search text, in the order
     * ItemListQuery gives (overdue first), as tasks. Re-emits whenever items or categories change;
     * "now" and the start of today are read when the list is asked for.
     */
    fun getItems(filter: ItemsFilter): Flow<List<Task>> {
        val now = LocalDateTime.now()
        return itemDao.getItems(
            filter.status.query,
            now.toEpochMillis(),
            filter.query,
            filter.excludeReminderOnly,
            now.toLocalDate().atStartOfDay().toEpochMillis(),
            "",
            ITEMS_LIMIT,
        ).map { records -> records.map { it.toTask() } }
    }

    /**
     * Answers from the local store when the key is present. Otherwise it asks the server, stores
     * the result and builds the Task directly from the remote fields.
     */
    suspend fun fetchItem(itemKey: String): RequestResult<Task> {
        val event = itemDao.findByKey(itemKey)
        if (event != null) {
            return RequestResult.Success(event.toTask())
        }
        // Offline and Unauthorized are returned as they are, not wrapped in Error.
        val remote = when (val result = safeApiCall { itemsApi.getItem(itemKey) }) {
            is RequestResult.Success -> result.data
            is RequestResult.Error -> return RequestResult.Error(result.exception)
            RequestResult.Offline -> return RequestResult.Offline
            RequestResult.Unauthorized -> return RequestResult.Unauthorized
        }
        // The remote copy is stored before conversion, so a later call for the same key is
        // answered locally.
        itemDao.upsert(remote.toEventRecord())

        // Remote timestamps are converted with the task's own hour offset, not the device zone; if
        // the update time does not convert, the current time at that offset is used.
        val offset = ZoneOffset.ofHours(remote.timeZone)
        val item = Task(
            id = remote.id,
            categoryId = remote.categoryId,
            created = remote.created.toLocalDateTime(remote.timeZone) ?: LocalDateTime.now(offset),
            name = remote.name,
            notes = remote.notes,
            reminder = TaskReminder(
                dateTime = remote.reminder.reminderTime.toLocalDateTime(remote.timeZone),
                isImportant = remote.reminder.isImportant
            ),
            repetition = remote.repetition,
            schedule = TaskSchedule(
                dateTime = remote.schedule.value.toLocalDateTime(remote.timeZone),
                allDay = remote.schedule.allDay
            ),
            state = remote.state,
            timeZone = remote.timeZone
        )
        return RequestResult.Success(item)
    }

    /**
     * Pulls server changes since the stored cursor, writes them all, then advances the cursor. The
     * cursor is saved only after the upsert succeeds, so a failure leaves it unchanged and the
     * same changes are requested again.
     */
    suspend fun downloadItems(): RequestResult<Unit> {
        val lastCursor = userPreferencesRepository.userPreferences.first().cursor
        val since = lastCursor.toString()
        val result = safeApiCall { itemsApi.getChanges(since) }
        // Only Error is passed through; Offline and Unauthorized become an Error wrapping
        // IllegalStateException.
        if (result !is RequestResult.Success) {
            if (result is RequestResult.Error) {
                return result
            }
            return RequestResult.Error(IllegalStateException("Unexpected download result"))
        }
        return try {
            val remoteItems = result.data
            itemDao.upsertAll(remoteItems.map { it.toEventRecord() })
            // The cursor never moves backwards, and a missing server time counts as 0. With a
            // stored 500 and items at 400 and 900 it becomes 900, and an empty response keeps 500.
            val nextCursor = maxOf(lastCursor, remoteItems.maxOfOrNull { it.updatedAt ?: 0L } ?: 0L)
            userPreferencesRepository.updateCursor(nextCursor)

            Log.d("Sync", "Download OK: full=false, count=${remoteItems.size}, cursor=$nextCursor")
            RequestResult.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("Sync", "Download failed", e)
            RequestResult.Error(e)
        }
    }

    /**
     * Shared by sync and upload so uploads never overlap. A kotlinx Mutex is not reentrant, which
     * is why sync calls uploadChanges directly rather than upload.
     */
    val syncMutex = Mutex()

    /**
     * Uploads first and downloads only if the upload succeeded, all under one lock.
     */
    suspend fun sync(): RequestResult<Unit> {
        syncMutex.withLock {
            val upload = uploadChanges()
            if (upload !is RequestResult.Success) {
                if (upload is RequestResult.Error) {
                    Log.w("Sync", "Upload failed, download skipped", upload.exception)
                    return upload
                }
                return RequestResult.Error(IllegalStateException("Unexpected upload result"))
            }
            return downloadItems()
        }
    }

    suspend fun syncItems(): RequestResult<Unit> = sync()

    suspend fun upload(): RequestResult<Unit> = syncMutex.withLock {
        uploadChanges()
    }

    /**
     * Sends all pending records in one request, and the server answers with the ids it accepted.
     * Accepted records are marked synced, and each remaining one is replaced by fetching the
     * server copy and resolving the conflict. An empty pending list returns success without any
     * request.
     */
    suspend fun uploadChanges(): RequestResult<Unit> {
        try {
            val pending = itemDao.pending()
            if (pending.isEmpty()) {
                return RequestResult.Success(Unit)
            }

            val uploadResult = safeApiCall { itemsApi.upload(pending.map { it.toApi() }) }
            if (uploadResult !is RequestResult.Success) {
                if (uploadResult is RequestResult.Error) {
                    return uploadResult
                }
                return RequestResult.Error(IllegalStateException("Unexpected upload result"))
            }

            val accepted = uploadResult.data.toSet()
            // An id that was not sent fails the whole upload before anything is marked synced.
            if (!pending.map { it.id }.toSet().containsAll(accepted)) {
                return RequestResult.Error(IllegalStateException("Server acknowledged unknown item IDs"))
            }

            val conflicts = pending.filter { it.id !in accepted }
            // Marking happens before conflicts are handled, so an error during conflict handling
            // leaves the accepted records already marked.
            pending.forEach { item ->
                if (item.id in accepted) itemDao.markSynced(item)
            }

            // Items the server did not accept are replaced by the server's version
            for (local in conflicts) {
                // The first failed fetch or unresolved conflict stops the loop and returns an
                // error; records handled before it stay as they are.
                val remote = safeApiCall { itemsApi.getItem(local.id) }
                if (remote !is RequestResult.Success) {
                    if (remote is RequestResult.Error) {
                        return remote
                    }
                    return RequestResult.Error(IllegalStateException("Unexpected item fetch result"))
                }
                if (!itemDao.resolveConflict(local, remote.data.toEventRecord())) {
                    return RequestResult.Error(IllegalStateException("Unresolved sync conflict: ${local.id}"))
                }
            }
            Log.d("Sync", "Upload resolved: accepted=${accepted.size}, serverWins=${conflicts.size}")
            return RequestResult.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("Sync", "Upload failed", e)
            return RequestResult.Error(e)
        }
    }
}
