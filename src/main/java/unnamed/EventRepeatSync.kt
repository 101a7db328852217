/*
 * Builds statement objects over event records and runs each through cb0.M with the dispatcher.
 * Reads pass true, false and writes pass false, true. syncEvent hands its arguments to runSyncJob
 * through cb0.L. runSyncJob reschedules an event, rejects clashing dates in its repetition series,
 * writes it, prunes or filters the events to delete and stamps or updates the series, using
 * saveEvent and deleteEvents for part of its writes. The companion also holds compare-then-flag
 * helpers, which save a copy with isSoftDeleted set, and a two-way string mapping for
 * RepeatPeriod.
 */
package unnamed

import java.util.LinkedHashSet

class EventRepeatSync(val dispatcher: y43) {
    val eventSource = EventSourceAdapter(this)
    val seriesSource = SeriesSourceAdapter(this)

    suspend fun queryRange(start: String, end: Long): Any? {
        val block = KeyDateStatement(start, end, 1)
        return cb0.M(dispatcher, true, false, block)
    }

    suspend fun queryBetween(search: String, start: String, end: Long): Any? {
        val block = TwoKeyDateStatement(search, start, end, this)
        return cb0.M(dispatcher, true, false, block)
    }

    suspend fun queryByKey(key: String): Any? {
        val block = KeyStatement(key, this, 16)
        return cb0.M(dispatcher, true, false, block)
    }

    suspend fun saveEvent(value: EventRecord) {
        val block = EventStatement(this, value, 1)
        cb0.M(dispatcher, false, true, block)
    }

    suspend fun deleteEvents(events: List<EventRecord>) {
        val block = BatchStatement(25, this, events)
        cb0.M(dispatcher, false, true, block)
    }

    suspend fun syncEvent(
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
        cb0.L(dispatcher) {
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
            eventToInsert.hour = hour
            eventToInsert.startDate = eventRunningMinutes
            if (shouldSyncRepeatSeries && oldSeriesId != null) {
                val seriesEvents = cb0.M(
                    client.dispatcher,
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
                    .mapNotNull { it.schedule.date }
                    .toSet()
                val newDates = eventsToDelete.mapNotNull { it.schedule.date } +
                    listOfNotNull(eventToInsert.schedule.date)
                if (newDates.size != newDates.toSet().size || newDates.any { it in otherDates }) {
                    throw IllegalStateException("Duplicate schedule date in repetition series")
                }
            }
            // The insert comes after the date check, so a clash throws before anything is written.
            cb0.M(client.dispatcher, false, true, EventStatement(client, eventToInsert, 0))
            // Because && binds tighter than ||, this branch runs for a series sync with deletions,
            // or for any all-day or tomorrow edit even with an empty list.
            if (shouldSyncRepeatSeries && eventsToDelete.isNotEmpty() || isAllDay || isTomorrow) {
                for (event in eventsToDelete) {
                    event.hour = hour
                    event.startDate = eventRunningMinutes
                }
                if (eventsToDelete.isNotEmpty()) {
                    // Events missing a series id or date are always kept. Example: two events
                    // sharing a series and date with no stored record at that slot keep only the
                    // first, and any stored record at the slot drops both.
                    if (isTomorrow && !shouldSyncRepeatSeries) {
                        val pending = ArrayList<EventRecord>()
                        val seen = LinkedHashSet<Any>()
                        for (event in eventsToDelete) {
                            val seriesId = event.repetition.seriesId
                            val date = event.schedule.date
                            if (seriesId == null || date == null) {
                                pending.add(event)
                                continue
                            }
                            val key = tl2(seriesId, date)
                            val existing = cb0.M(
                                client.dispatcher,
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
                            // deleteEvents is skipped when every event was filtered out.
                            client.deleteEvents(pending)
                        }
                    } else {
                        client.deleteEvents(eventsToDelete)
                    }
                }
            } else if (isOldEventPresent) {
                // Reached only when the first branch is skipped and an old event exists, and it
                // requires oldSeriesId to be non-null then.
                cb0.M(
                    client.dispatcher,
                    false,
                    true,
                    SeriesStampStatement(hour, eventRunningMinutes, oldSeriesId!!, oldSeriesStartMillis),
                )
            }
            // Runs independently of the branch above, copying the inserted event's fields and new
            // timing onto the old series when no old event is present.
            if (isCurrentOrFuture && !isOldEventPresent && oldSeriesId != null) {
                cb0.M(
                    client.dispatcher,
                    false,
                    true,
                    SeriesUpdateStatement(
                        eventToInsert.title,
                        eventToInsert.description,
                        eventToInsert.name,
                        eventToInsert.schedule.enabled,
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
                cb0.M(client.dispatcher, false, true, KeyStatement(oldEventId, 15))
            }
        }

        suspend fun removeDuplicateEvents(client: EventRepeatSync, list: ArrayList<EventRecord>) {
            // A hash set of the stored ids makes each membership test constant time; with stored
            // ids {1, 2}, a list of events 1 and 3 passes only event 3 on.
            val stored = cb0.M(client.dispatcher, true, false, DaoStatement(15, client)) as Iterable<EventRecord>
            val set = stored.map { it.id }.toHashSet()
            // Only events whose id is not stored yet are passed on
            client.deleteEvents(list.filter { !set.contains(it.id) })
        }

        suspend fun saveThenRemove(client: EventRepeatSync, record: EventRecord, list: List<EventRecord>) {
            // The save always happens first, and deleteEvents is skipped for an empty list.
            client.saveEvent(record)
            if (list.isNotEmpty()) client.deleteEvents(list)
        }

        suspend fun updateRepeatedEvent(
            client: EventRepeatSync,
            previous: EventRecord,
            updated: EventRecord,
        ): Boolean {
            val dbEvent = cb0.M(
                client.dispatcher,
                true,
                false,
                KeyStatement(previous.id, client, 13),
            ) as EventRecord? ?: return false
            // Returns false when no record is stored for the id, when the stored one differs from
            // previous, or when it is already flagged.
            if (dbEvent != previous || dbEvent.isSoftDeleted) {
                return false
            }
            if (updated.id != previous.id) return false
            // A null start value on either side ends the check with false.
            val prevStartDays = previous.startDate
                ?: return false
            val updatedStartDays = updated.startDate
                ?: return false
            // A later value wins; an equal one only if nothing else differs
            if (updatedStartDays > prevStartDays ||
                updatedStartDays == prevStartDays &&
                updated.copy(
                    isSoftDeleted = false,
                ) ==
                previous
            ) {
                // Example: previous start 10 and updated 12 saves a flagged copy of updated; 10
                // and 10 saves only if updated equals previous once its flag is cleared; 10 and 8
                // returns false.
                client.saveEvent(
                    updated.copy(
                        isSoftDeleted = true,
                    ),
                )
                return true
            }
            return false
        }

        suspend fun updateEventIfChanged(client: EventRepeatSync, updated: EventRecord): Boolean {
            val dbEvent = cb0.M(
                client.dispatcher,
                true,
                false,
                KeyStatement(updated.id, client, 13),
            ) as EventRecord? ?: return false
            // The stored copy, not the argument, is saved with the flag set, and a second call
            // returns false because the record is then flagged.
            return if (dbEvent == updated && !dbEvent.isSoftDeleted) {
                client.saveEvent(
                    dbEvent.copy(
                        isSoftDeleted = true,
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
