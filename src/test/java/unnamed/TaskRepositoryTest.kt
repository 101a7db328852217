/*
 * Tests TaskRepository on series expansion, the home list, sync, date rules and wire formats. The
 * repository is built from an in-memory Room database, a DataStore in a temporary folder, Retrofit
 * aimed at a local HTTP server, and a NetworkMonitor that sees an internet-capable network. setUp
 * builds the parts in dependency order, because the repository takes the DAO, the API, the
 * preferences and the monitor when it is made. The server answers from changes, accepted and
 * items, and records what it is sent in uploads and sinceAsked, which the sync test reads back.
 * tearDown stops the server, closes the database and cancels the DataStore's scope.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.util.performSuspending
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.TimeZone
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/** TaskRepository over the real Room database (AppDatabase + EventRepeatSync), DataStore and Retrofit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskRepositoryTest {
    /**
     * Each test's preferences file lives in a folder that is deleted after that test.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The DataStore runs in this scope; the SupervisorJob keeps one failing child from cancelling
     * the others, and tearDown cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var db: AppDatabase
    private lateinit var dao: EventRepeatSync
    private lateinit var prefs: UserPreferencesRepository
    private lateinit var repo: TaskRepository
    private lateinit var retrofit: Retrofit

    // The stand-in server: what it answers and what it was sent.
    private lateinit var server: HttpServer
    /**
     * Volatile because the server's handler thread reads these strings while the test thread
     * changes them.
     */
    @Volatile private var changes = "[]"
    @Volatile private var accepted = "[]"
    private val items = mutableMapOf<String, String>()
    private val uploads = mutableListOf<String>()
    /**
     * Each changes request appends its since value, so the list shows the cursor that each sync
     * sent.
     */
    private val sinceAsked = mutableListOf<String>()

    /**
     * Returns a plain Call, so CallAdapterWrapper can be tested on an unadapted call.
     */
    interface RawItemsApi {
        @GET("items/{id}")
        fun item(@Path("id") id: String): Call<ItemApi>
    }

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which is read back to build the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/") { ex ->
            val path = ex.requestURI.path.removePrefix("/api/")
            val body = when {
                // The changes and upload paths answer with the current strings and record the
                // query or the body; any other path under items/ is looked up in the map.
                path == "items/changes" -> changes.also { sinceAsked += ex.requestURI.query.substringAfter("since=") }
                path == "items/upload" -> accepted.also { uploads += ex.requestBody.readBytes().decodeToString() }
                else -> items[path.removePrefix("items/")]
            }
            val bytes = (body ?: "").toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // A missing item gives 404; length -1 tells the server that no body follows, which
            // also covers an empty 200, since 0 would mean a chunked body.
            ex.sendResponseHeaders(if (body == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The base URL ends in a slash, which Retrofit needs to resolve relative paths such as
        // items/{id}.
        retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType())).build()
        // In memory, so each test starts with an empty database.
        db = AppDatabase.inMemoryBuilder(app).build()
        dao = db.itemDao()
        prefs = UserPreferencesRepository(
            PreferenceDataStoreFactory.create(scope = scope) { File(tmp.newFolder(), "user_preferences.preferences_pb") },
        )
        // The device is online: its active network has internet access.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        repo = TaskRepository(dao, retrofit.create(ItemsApi::class.java), prefs, NetworkMonitor(app))
    }

    @After
    fun tearDown() {
        server.stop(0)
        db.close()
        scope.cancel()
    }

    /**
     * Rows have state 1 unless given one (the tests use 0 for done and 2 for deleted), timeZone 3
     * and updatedAt 0; schedule and reminder times are stored as epoch millis, and null means
     * none.
     */
    private fun row(id: String, value: LocalDateTime?, allDay: Boolean = false, state: Int = 1, reminder: LocalDateTime? = null) =
        EventRecord(
            id, null, 0L, true, "task $id", null, ReminderState(false, reminder?.toEpochMillis()), RepeatRule(),
            Schedule(allDay, value?.toEpochMillis()), state, 3, 0L,
        )

    /**
     * A full item in the server's format in which only id, name and updatedAt vary; updatedAt is
     * what the sync cursor advances to.
     */
    private fun itemJson(id: String, name: String, updatedAt: Long) =
        """{"id":"$id","categoryId":null,"created":1700000000000,"name":"$name","notes":null,""" +
            """"reminder":{"isImportant":false,"reminderTime":null},"repetition":{"parentId":null,"frequency":null,""" +
            """"interval":null,"reminderOnlyForCurrTask":false,"daysOfWeekMask":0},""" +
            """"schedule":{"allDay":false,"value":1700003600000},"state":1,"timeZone":3,"updatedAt":$updatedAt}"""

    @Test
    fun weeklySeriesIsBuiltEditedExtendedAndDetached() = runBlocking {
        // Mondays and Fridays, asked for a Wednesday: start and reminder move to that week's Friday.
        val wednesday = LocalDate.now().plusWeeks(1).with(DayOfWeek.WEDNESDAY)
        // with(FRIDAY) stays in the same Monday-based week, two days after wednesday.
        val friday = wednesday.with(DayOfWeek.FRIDAY)
        val task = Task(
            name = "Gym", schedule = TaskSchedule(wednesday.atTime(10, 0)), reminder = TaskReminder(wednesday.atTime(9, 30)),
            repetition = RepeatRule(frequency = 1, interval = RepeatPeriod.Week, daysOfWeekMask = 1 or 16),
        )
        val added = (repo.addItem(task) as RequestResult.Success).data
        assertEquals(friday.atTime(10, 0), added.schedule.dateTime)
        assertEquals(friday.atTime(9, 30), added.reminder.dateTime)
        // A series head is its own parent.
        assertEquals(added.id, added.repetition.parentId)
        val start = friday.atTime(10, 0).toEpochMillis()
        val series = dao.findOccurrencesAfter(added.id, added.id, start)
        // Ten occurrences follow the head: Monday at +3 days, Friday at +7, Monday at +10, and so
        // on.
        assertEquals(10, series.size)
        assertEquals(
            listOf(3L, 7L, 10L).map { friday.plusDays(it).atTime(10, 0).toEpochMillis() },
            series.take(3).map { it.schedule.value },
        )
        // Each occurrence keeps the head's reminder offset, 30 minutes before the 10:00 start.
        assertEquals(friday.plusDays(3).atTime(9, 30).toEpochMillis(), series[0].reminder.reminderTime)

        // A new name reaches the future occurrences, unsynced.
        val stored = (repo.fetchItem(added.id) as RequestResult.Success).data
        assertTrue(repo.editItem(stored.copy(name = "Gym!")) is RequestResult.Success)
        assertTrue(dao.findOccurrencesAfter(added.id, added.id, start).all { it.name == "Gym!" && !it.isSynced })

        // Completing the 5th occurrence leaves 5 after it (< 7): ten more follow the last one.
        val fifth = dao.findOccurrencesAfter(added.id, added.id, start)[4]
        repo.editItem(fifth.toTask().copy(state = 0))
        // The count rises from 10 to 20 and still includes the completed fifth occurrence.
        assertEquals(20, dao.countOccurrencesAfter(added.id, start))

        // Repetition removed from the first item: the active future occurrences are deleted.
        repo.editItem(stored.copy(name = "Gym!", repetition = RepeatRule()))
        assertNull(dao.findByKey(added.id)!!.repetition.parentId)
        // Deleted rows show state 2, so once they are filtered out only the completed one, state
        // 0, remains.
        assertEquals(listOf(0), dao.findOccurrencesAfter(added.id, added.id, start).map { it.state }.filter { it != 2 })
    }

    @Test
    fun homeListPutsOverdueFirstAndFiltersByModeAndSearch() = runBlocking {
        // Midnight today: a timed row at this instant is already past, and so overdue, while the
        // all-day row at the same instant is not.
        val today = LocalDate.now().atStartOfDay()
        listOf(
            row("today-allday", today, allDay = true),
            row("tomorrow", today.plusDays(1).plusHours(9)),
            row("today-timed", today),
            row("yesterday", today.minusDays(1).plusHours(9)),
            row("done", today.minusDays(1), state = 0),
            row("deleted", today.plusDays(1), state = 2),
            row("reminder-only", null, reminder = today.plusDays(1)),
            row("plain", null).copy(name = "Buy milk"),
        ).forEach { dao.upsert(it) }
        // Overdue (timed before now) first; an all-day task of today is not overdue.
        val tasks = repo.getItems(ItemsFilter(ItemStatus.Task, true, false, "")).first()
        // Only the active dated rows appear; done, deleted, reminder-only and undated rows stay
        // out.
        assertEquals(listOf("yesterday", "today-timed", "today-allday", "tomorrow"), tasks.map { it.id })
        // The search text narrows New to the row whose name contains milk.
        assertEquals(listOf("plain"), repo.getItems(ItemsFilter(ItemStatus.New, false, false, "milk")).first().map { it.id })
        assertTrue(repo.getItems(ItemsFilter(ItemStatus.New, false, false, "bread")).first().isEmpty())

        // Given a category, the task leaves NEW and the category is marked as just used.
        performSuspending(db, false, true) { CategoryInsertAdapter().insert(it, Category("c1", "#fff", 0, true, 0, "Work", "u1", 0)) }
        // The device moved to UTC+5 after the repository was made: the edit stores the new offset.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"))
        // finally restores the original zone, so later code keeps the usual offset.
        try { repo.editItem(dao.findByKey("plain")!!.toTask().copy(categoryId = "c1")) } finally { TimeZone.setDefault(zone) }
        // The offset is stored in whole hours, so UTC+5 gives 5.
        assertEquals(5, dao.findByKey("plain")!!.timeZone)
        assertTrue(repo.getItems(ItemsFilter(ItemStatus.New, false, false, "")).first().isEmpty())
        val lastUsed = performSuspending(db, true, false) { c -> c.prepare("SELECT lastUsedDate FROM categories").use { it.step(); it.getLong(0) } }
        // The category's lastUsedDate must be within a minute of now.
        assertTrue(System.currentTimeMillis() - lastUsed < 60_000)
    }

    @Test
    fun syncUploadsPendingThenDownloadsSinceTheStoredCursor() = runBlocking {
        prefs.updateCursor(500)
        dao.upsert(row("p1", null).copy(isSynced = false, updatedAt = 600))
        dao.upsert(row("p2", null).copy(isSynced = false, updatedAt = 600))
        // The cursor is 500 and p1 and p2 are pending; the server accepts only p1, holds a newer
        // p2 to serve by id, and sends two changes, r2 with updatedAt 400, below the cursor, and
        // with fields missing.
        accepted = """["p1"]"""
        items["p2"] = itemJson("p2", "server p2", 700)
        changes = "[" + itemJson("r1", "R1", 900) + "," +
            """{"id":"r2","name":"R2","reminder":{"isImportant":true,"reminderTime":null},""" +
            """"schedule":{"allDay":true,"value":null},"state":1,"timeZone":3,"updatedAt":400}]"""

        assertEquals(RequestResult.Success(Unit), repo.sync())
        val sent = Json.parseToJsonElement(uploads.single()).jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content }
        // Both pending rows go up in one upload.
        assertEquals(setOf("p1", "p2"), sent.toSet())
        assertEquals(listOf("500"), sinceAsked)
        assertTrue(dao.pending().isEmpty())
        // p2 was not accepted, so the server's copy, fetched by id, replaces it.
        assertEquals("server p2", dao.findByKey("p2")!!.name)
        // r2 is stored even though its updatedAt is older than the cursor.
        assertEquals(true, dao.findByKey("r2")?.reminder?.isImportant)
        // The cursor becomes 900, the highest updatedAt among the changes rather than the last
        // one.
        assertEquals(900L, prefs.userPreferences.first().cursor)

        // Nothing pending: no upload, and changes are asked for since the new cursor.
        changes = "[]"
        assertEquals(RequestResult.Success(Unit), repo.sync())
        // uploads stays at one entry, and sinceAsked gains 900.
        assertEquals(1, uploads.size)
        assertEquals(listOf("500", "900"), sinceAsked)
        assertEquals(900L, prefs.userPreferences.first().cursor)
    }

    @Test
    fun dateRulesAtMonthEndAndAcrossWeeks() {
        // Monthly from 31 January steps from the previous occurrence: 28 February, then 28 March.
        val monthly = TaskRepository.expandOccurrences(
            Task(schedule = TaskSchedule(LocalDateTime.of(2023, 1, 31, 10, 0)), repetition = RepeatRule("m", 1, RepeatPeriod.Month)),
            emptyList(),
        )
        // Ten occurrences, each one month after the previous one, so once clamped to 28 the day
        // stays 28.
        assertEquals(10, monthly.size)
        assertEquals(
            listOf(LocalDate.of(2023, 2, 28), LocalDate.of(2023, 3, 28)),
            monthly.take(2).map { it.toTask().schedule.dateTime!!.toLocalDate() },
        )
        // Every 2 weeks on Sunday and Monday, from Sunday 6 Jan 2030: the Monday after is in an
        // inactive week, so the series goes on on Monday 14, Sunday 20, Monday 28.
        val weekly = TaskRepository.expandOccurrences(
            Task(
                schedule = TaskSchedule(LocalDate.of(2030, 1, 6).atTime(8, 0)),
                repetition = RepeatRule("w", 2, RepeatPeriod.Week, false, 1 or 64),
            ),
            emptyList(),
        )
        assertEquals(listOf(14, 20, 28), weekly.take(3).map { it.toTask().schedule.dateTime!!.dayOfMonth })
        // Thursday start, every 2 weeks on Monday and Wednesday: the Monday after the skipped week.
        assertEquals(
            LocalDateTime.of(2030, 1, 21, 10, 0),
            TaskRepository.firstWeeklyOccurrence(LocalDateTime.of(2030, 1, 10, 10, 0), false, 2, 5),
        )
        assertThrows(IllegalArgumentException::class.java) {
            // A daily rule that carries a weekday mask is rejected.
            TaskRepository.validateRepetition(RepeatRule(null, 1, RepeatPeriod.Day, false, 1))
        }
        assertThrows(IllegalArgumentException::class.java) {
            // A monthly frequency of 13 is rejected.
            TaskRepository.validateRepetition(RepeatRule(null, 13, RepeatPeriod.Month))
        }
    }

    @Test
    fun wireFormatsAndLibraryCopiesKeepWorking() {
        // RegisterUserRequest leaves out a timeZone equal to the device offset and reads it back.
        val request = RegisterUserRequest("123456", "Ann", "secret1", "a@b.c", "en")
        val json = Json.encodeToString(RegisterUserRequest.serializer(), request)
        assertFalse(json.contains("timeZone"))
        // Decoding without timeZone gives back the device offset.
        assertEquals(request, Json.decodeFromString(RegisterUserRequest.serializer(), json))
        val shifted = request.copy(timeZone = request.timeZone + 1)
        // A timeZone other than the device offset is written out and read back.
        assertEquals(shifted, Json.decodeFromString(RegisterUserRequest.serializer(), Json.encodeToString(RegisterUserRequest.serializer(), shifted)))
        // An item with only id and name fails with SerializationException instead of being filled
        // with defaults.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(ItemApiSerializer, """{"id":"x","name":"y"}""") }

        // CallAdapterWrapper: kind 0 completes with the body, kind 1 with the response.
        items["p2"] = itemJson("p2", "server p2", 700)
        val raw = retrofit.create(RawItemsApi::class.java)
        // get with a five-second timeout fails the test instead of hanging if the call never
        // completes.
        val body = (CallAdapterWrapper(0, ItemApi::class.java).adapt(raw.item("p2")) as CompletableFuture<*>).get(5, TimeUnit.SECONDS)
        assertEquals("server p2", (body as ItemApi).name)
        // Under kind 1 a 404 still completes normally, handing over the response.
        val missing = (CallAdapterWrapper(1, ItemApi::class.java).adapt(raw.item("none")) as CompletableFuture<*>).get(5, TimeUnit.SECONDS)
        assertEquals(404, (missing as Response<*>).code())

        // SQLiteProgramStatement binds (index, value) like SQLiteProgram.
        val sql = SQLiteDatabase.create(null)
        sql.execSQL("CREATE TABLE t (d REAL, b BLOB)")
        val insert = sql.compileStatement("INSERT INTO t VALUES (?, ?)")
        // Indexes start at 1, as in SQLiteProgram.
        SQLiteProgramStatement(insert).apply { bindDouble(1, 1.5); bindBlob(2, byteArrayOf(7)) }
        insert.executeInsert()
        sql.rawQuery("SELECT d, b FROM t", null).use {
            it.moveToFirst()
            assertEquals(1.5, it.getDouble(0), 0.0)
            assertArrayEquals(byteArrayOf(7), it.getBlob(1))
        }

        // ItemComparator: undated tasks after dated ones (mode 0); nodes outermost first (5), ranks (6).
        val tie = Comparator<Any?> { _, _ -> 0 }
        // The undated task sorts after the dated one.
        assertTrue(ItemComparator(tie, 0).compare(Task(), Task(schedule = TaskSchedule(LocalDateTime.now()))) > 0)
        val root = TreeNode(null)
        // Mode 5 sorts the root's entry first whatever the second values are, so the child's entry
        // compares greater.
        assertTrue(ItemComparator(tie, 5).compare(NodeEntry(TreeNode(root), 0), NodeEntry(root, 9)) > 0)
        // Mode 6 sorts by the second value, 1 before 2.
        assertTrue(ItemComparator(tie, 6).compare(NodeEntry(root, 1), NodeEntry(root, 2)) < 0)
    }
}
