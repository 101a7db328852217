/*
 * Builds statement objects over event records and runs each through performSuspending with the database.
 * Reads pass true, false and writes pass false, true. updateWithSeries hands its arguments to runSyncJob
 * through performInTransactionSuspending. runSyncJob reschedules an event, rejects clashing dates in its repetition series,
 * writes it, prunes or filters the events to delete and stamps or updates the series, using
 * upsert and insertAll for part of its writes. The companion also holds compare-then-flag
 * helpers, which save a copy with isSynced set, and a two-way string mapping for
 * RepeatPeriod.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import java.util.LinkedHashSet
import kotlinx.coroutines.flow.Flow

class EventRepeatSync(val database: RoomDatabase) {
    val eventSource = EventSourceAdapter(this)
    val seriesSource = SeriesSourceAdapter(this)

    suspend fun countOccurrencesAfter(start: String, end: Long): Int {
        val block = KeyDateStatement(start, end, 1)
        return performSuspending(database, true, false, block) as Int
    }

    suspend fun findOccurrencesAfter(search: String, start: String, end: Long): List<EventRecord> {
        val block = TwoKeyDateStatement(search, start, end, this)
        return performSuspending(database, true, false, block) as List<EventRecord>
    }

    suspend fun findLastOccurrence(key: String): EventRecord? {
        val block = KeyStatement(key, this, 16)
        return performSuspending(database, true, false, block) as EventRecord?
    }

    suspend fun upsert(value: EventRecord) {
        val block = EventStatement(this, value, 1)
        performSuspending(database, false, true, block)
    }

    suspend fun insertAll(events: List<EventRecord>) {
        val block = BatchStatement(25, this, events)
        performSuspending(database, false, true, block)
    }

    suspend fun findByKey(key: String): EventRecord? =
        performSuspending(database, true, false, KeyStatement(key, this, 13)) as EventRecord?

    suspend fun pending(): List<EventRecord> =
        performSuspending(database, true, false, DispatchFunction(15)) as List<EventRecord>

    suspend fun countUnsynced(): Int = performSuspending(database, true, false, DispatchFunction(14)) as Int

    /** The home list; re-runs whenever items or categories change. */
    fun getItems(
        listFilter: String,
        now: Long,
        search: String,
        excludeReminderOnly: Boolean,
        startOfToday: Long,
        defaultCategoryName: String,
        limit: Int,
    ): Flow<List<EventRecord>> = createFlow(
        database,
        false,
        arrayOf("items", "categories"),
        ItemListQuery(listFilter, now, search, excludeReminderOnly, startOfToday, defaultCategoryName, limit, this),
    ) as Flow<List<EventRecord>>

    suspend fun deleteBefore(author: String, updatedAt: Long, borderMillis: Long) {
        performSuspending(database, false, true, PurgeStatement(author, updatedAt, borderMillis))
    }

    // The @Transaction methods: each runs its companion body in one transaction.
    suspend fun insert(item: EventRecord, occurrences: List<EventRecord>) {
        performInTransactionSuspending(database) { saveThenRemove(this@EventRepeatSync, item, occurrences) }
    }

    suspend fun upsertAll(remote: List<EventRecord>) {
        performInTransactionSuspending(database) { removeDuplicateEvents(this@EventRepeatSync, ArrayList(remote)) }
    }

    suspend fun markSynced(item: EventRecord): Boolean =
        performInTransactionSuspending(database) { updateEventIfChanged(this@EventRepeatSync, item) }

    suspend fun resolveConflict(local: EventRecord, remote: EventRecord): Boolean =
        performInTransactionSuspending(database) { updateRepeatedEvent(this@EventRepeatSync, local, remote) }

    suspend fun updateWithSeries(
        eventToInsert: EventRecord,
        isAllDay: Boolean,
        isCurrentOrFuture: Boolean,
        isTomorrow: Boolean,
        shouldSyncRepeatSeries: Boolean,
        oldSeriesId: String?,
        oldSeriesStartMillis: Long?,
        eventsToDelete: List<EventRecord>,
        isOldEventPresent: Boolean,
        oldEventId: String?,
        hour: Int,
        eventRunningMinutes: Long,
    ) {
        // Every argument is forwarded unchanged, so runSyncJob can also be called directly with an
        // explicit client.
        performInTransactionSuspending(database) {
            runSyncJob(
                this@EventRepeatSync,
                eventToInsert,
                isAllDay,
                isCurrentOrFuture,
                isTomorrow,
                shouldSyncRepeatSeries,
                oldSeriesId,
                oldSeriesStartMillis,
                eventsToDelete,
                isOldEventPresent,
                oldEventId,
                hour,
                eventRunningMinutes,
            )
        }
    }

    companion object {
        suspend fun runSyncJob(
            client: EventRepeatSync,
            eventToInsert: EventRecord,
            isAllDay: Boolean,
            isCurrentOrFuture: Boolean,
            isTomorrow: Boolean,
            shouldSyncRepeatSeries: Boolean,
            oldSeriesId: String?,
            oldSeriesStartMillis: Long?,
            eventsToDelete: List<EventRecord>,
            isOldEventPresent: Boolean,
            oldEventId: String?,
            hour: Int,
            eventRunningMinutes: Long,
        ) {
            // Both the record and later each event to delete are mutated in place, so the caller's
            // objects keep the new hour and start value even if the job throws below.
            eventToInsert.timeZone = hour
            eventToInsert.updatedAt = eventRunningMinutes
            if (shouldSyncRepeatSeries && oldSeriesId != null) {
                val seriesEvents = performSuspending(
                    client.database,
                    true,
                    false,
                    KeyStatement(oldSeriesId, client, 14),
                ) as List<EventRecord>
                // Example: deletions dated D1 and D2 plus an insert dated D2 give newDates of size
                // three but only two distinct values, so the job throws; it also throws if another
                // series member holds D1. Null dates are dropped and never clash.
                val excludedIds = eventsToDelete.map { it.id }.toSet() + eventToInsert.id
                // Dates already taken by the rest of the series
                val otherDates = seriesEvents
                    .filter { it.id !in excludedIds }
                    .mapNotNull { it.schedule.value }
                    .toSet()
                val newDates = eventsToDelete.mapNotNull { it.schedule.value } +
                    listOfNotNull(eventToInsert.schedule.value)
                if (newDates.size != newDates.toSet().size || newDates.any { it in otherDates }) {
                    throw IllegalStateException("Duplicate schedule date in repetition series")
                }
            }
            // The insert comes after the date check, so a clash throws before anything is written.
            performSuspending(client.database, false, true, EventStatement(client, eventToInsert, 0))
            // Because && binds tighter than ||, this branch runs for a series sync with deletions,
            // or for any all-day or tomorrow edit even with an empty list.
            if (shouldSyncRepeatSeries && eventsToDelete.isNotEmpty() || isAllDay || isTomorrow) {
                for (event in eventsToDelete) {
                    event.timeZone = hour
                    event.updatedAt = eventRunningMinutes
                }
                if (eventsToDelete.isNotEmpty()) {
                    // Events missing a series id or date are always kept. Example: two events
                    // sharing a series and date with no stored record at that slot keep only the
                    // first, and any stored record at the slot drops both.
                    if (isTomorrow && !shouldSyncRepeatSeries) {
                        val pending = ArrayList<EventRecord>()
                        val seen = LinkedHashSet<Any>()
                        for (event in eventsToDelete) {
                            val seriesId = event.repetition.parentId
                            val date = event.schedule.value
                            if (seriesId == null || date == null) {
                                pending.add(event)
                                continue
                            }
                            val key = Pair(seriesId, date)
                            val existing = performSuspending(
                                client.database,
                                true,
                                false,
                                KeyDateStatement(seriesId, date, client),
                            ) as EventRecord?
                            // Only one event per free series slot is passed on
                            if (existing == null && seen.add(key)) {
                                pending.add(event)
                            }
                        }
                        if (pending.isNotEmpty()) {
                            // insertAll is skipped when every event was filtered out.
                            client.insertAll(pending)
                        }
                    } else {
                        client.insertAll(eventsToDelete)
                    }
                }
            } else if (isOldEventPresent) {
                // Reached only when the first branch is skipped and an old event exists, and it
                // requires oldSeriesId to be non-null then.
                performSuspending(
                    client.database,
                    false,
                    true,
                    SeriesStampStatement(hour, eventRunningMinutes, oldSeriesId!!, oldSeriesStartMillis),
                )
            }
            // Runs independently of the branch above, copying the inserted event's fields and new
            // timing onto the old series when no old event is present.
            if (isCurrentOrFuture && !isOldEventPresent && oldSeriesId != null) {
                performSuspending(
                    client.database,
                    false,
                    true,
                    UpdateRepeatedItemsQuery(
                        eventToInsert.name,
                        eventToInsert.notes,
                        eventToInsert.categoryId,
                        eventToInsert.schedule.allDay,
                        hour,
                        eventRunningMinutes,
                        oldSeriesId,
                        eventToInsert.id,
                        oldSeriesStartMillis,
                    ),
                )
            }
            // Independent of all earlier branches, so any old id is handled even after a series
            // update.
            if (oldEventId != null) {
                performSuspending(client.database, false, true, KeyStatement(oldEventId, 15))
            }
        }

        suspend fun removeDuplicateEvents(client: EventRepeatSync, list: ArrayList<EventRecord>) {
            // A hash set of the stored ids makes each membership test constant time; with stored
            // ids {1, 2}, a list of events 1 and 3 passes only event 3 on.
            val stored = performSuspending(client.database, true, false, DispatchFunction(15)) as Iterable<EventRecord>
            val set = stored.map { it.id }.toHashSet()
            // Only events whose id is not stored yet are passed on
            client.insertAll(list.filter { !set.contains(it.id) })
        }

        suspend fun saveThenRemove(client: EventRepeatSync, record: EventRecord, list: List<EventRecord>) {
            // The save always happens first, and insertAll is skipped for an empty list.
            client.upsert(record)
            if (list.isNotEmpty()) client.insertAll(list)
        }

        suspend fun updateRepeatedEvent(
            client: EventRepeatSync,
            previous: EventRecord,
            updated: EventRecord,
        ): Boolean {
            val dbEvent = performSuspending(
                client.database,
                true,
                false,
                KeyStatement(previous.id, client, 13),
            ) as EventRecord? ?: return false
            // Returns false when no record is stored for the id, when the stored one differs from
            // previous, or when it is already flagged.
            if (dbEvent != previous || dbEvent.isSynced) {
                return false
            }
            if (updated.id != previous.id) return false
            // A null start value on either side ends the check with false.
            val prevStartDays = previous.updatedAt
                ?: return false
            val updatedStartDays = updated.updatedAt
                ?: return false
            // A later value wins; an equal one only if nothing else differs
            if (updatedStartDays > prevStartDays ||
                updatedStartDays == prevStartDays &&
                updated.copy(
                    isSynced = false,
                ) ==
                previous
            ) {
                // Example: previous start 10 and updated 12 saves a flagged copy of updated; 10
                // and 10 saves only if updated equals previous once its flag is cleared; 10 and 8
                // returns false.
                client.upsert(
                    updated.copy(
                        isSynced = true,
                    ),
                )
                return true
            }
            return false
        }

        suspend fun updateEventIfChanged(client: EventRepeatSync, updated: EventRecord): Boolean {
            val dbEvent = performSuspending(
                client.database,
                true,
                false,
                KeyStatement(updated.id, client, 13),
            ) as EventRecord? ?: return false
            // The stored copy, not the argument, is saved with the flag set, and a second call
            // returns false because the record is then flagged.
            return if (dbEvent == updated && !dbEvent.isSynced) {
                client.upsert(
                    dbEvent.copy(
                        isSynced = true,
                    ),
                )
                true
            } else {
                false
            }
        }

        /**
         * Each name is the constant's own spelling, so parsePeriod returns the same value for any
         * result of this method.
         */
        fun periodToString(synchronizer: EventRepeatSync, value: RepeatPeriod): String {
            return when (value) {
                RepeatPeriod.Day -> "Day"
                RepeatPeriod.Week -> "Week"
                RepeatPeriod.Month -> "Month"
                RepeatPeriod.Year -> "Year"
            }
        }

        /**
         * Matching is exact, so a different case or spacing throws.
         */
        @JvmStatic
        fun parsePeriod(value: String): RepeatPeriod = when (value) {
            "Day" -> RepeatPeriod.Day
            "Week" -> RepeatPeriod.Week
            "Month" -> RepeatPeriod.Month
            "Year" -> RepeatPeriod.Year
            else -> throw IllegalArgumentException(
                "Can't convert value to enum, unknown value: $value",
            )
        }
    }
}
