/*
 * Builds the app's view models through their factories and the application's container, with a
 * StandInServer on port 18080 as the backend and a user signed in before each test. The tests
 * cover listing items by status and generating tasks from text, logout held back by unsynced data,
 * and the order and syncing of categories. Assertions on view-model state poll the main looper
 * through awaitMain.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlinx.coroutines.flow.first
import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.daldefen.AppDriver
import ru.daldefen.Application0600
import ru.daldefen.standin.StandInServer

/** The view models as their factories build them from Application0600's container, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private lateinit var server: StandInServer
    private lateinit var app: Application0600

    @Before
    fun setUp() {
        // Each test gets its own server, which tearDown stops.
        server = StandInServer.start(18080)
        app = RuntimeEnvironment.getApplication() as Application0600
        // Marks the active network as having internet, so code that checks connectivity treats the
        // device as online.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        // a signed-in user, registered through the stand-in's e-mail link
        AppDriver.signIn(server, "ann@example.com")
    }

    @After
    fun tearDown() = server.stop()

    private fun <T : androidx.lifecycle.ViewModel> create(factory: ViewModelProvider.Factory, type: Class<T>): T {
        // A fresh ViewModelStore on every call means each call builds a new instance, and the
        // application is supplied under APPLICATION_KEY for factories that need it.
        val extras = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, app) }
        return ViewModelProvider.create(ViewModelStore(), factory, extras)[type.kotlin]
    }

    /** Runs the main looper (view-model scopes run there) until the condition holds. */
    private fun awaitMain(condition: () -> Boolean) {
        // Up to 250 rounds of 20 ms, about 5 s, before failing.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met ")
    }

    @Test
    fun assistantListsByStatusAndSearchAndGeneratesTasks() = runBlocking {
        val vm = create(AssistantViewModel.Factory, AssistantViewModel::class.java)
        val saved = vm.createItem("Buy milk", "")!!
        // The saved item must appear under the Category status and not under Task.
        vm.updateStatus(ItemStatus.Category)
        awaitMain { vm.items.value?.any { it.id == saved.id } == true }
        vm.updateStatus(ItemStatus.Task)
        awaitMain { vm.items.value?.none { it.id == saved.id } == true }
        // Generation splits off the time phrase: the name keeps "call mum" and the 9 becomes the
        // hour.
        val generated = vm.generateItem("call mum tomorrow at 9").getOrThrow()
        assertEquals("call mum", generated.name.lowercase())
        assertEquals(9, generated.schedule.dateTime!!.hour)
        // Failures come back as Result failures whose message is an error code, not as thrown
        // exceptions.
        val refused = vm.generateItem("every second tuesday of the month")
        assertEquals("AI_UNSUPPORTED_REPETITION", refused.exceptionOrNull()!!.message)
        assertEquals("AI_INVALID_TEXT", vm.generateItem(" ").exceptionOrNull()!!.message)
    }

    @Test
    fun logoutIsRefusedWhileUnsyncedThenSignsOut() = runBlocking {
        val users = create(UserViewModel.Factory, UserViewModel::class.java)
        // An unsynced task makes the first logout attempt stop with SYNC_FAILED.
        app.container.taskRepository.addItem(Task(id = newId(), name = "Pending"))
        users.logoutIfSynced()
        assertEquals(SyncStatus.SYNC_FAILED, users.syncStatus.value)
        assertNull(users.logoutSync())
        // UNDISPATCHED starts collecting at once, so the route event sent by the next
        // logoutIfSynced cannot be missed.
        val event = async(start = CoroutineStart.UNDISPATCHED) { users.uiEvents.first() }
        users.logoutIfSynced()
        assertEquals(RouteEvent("SignIn"), event.await())
        // Signing out clears the stored access token.
        assertTrue(app.container.userPreferencesRepository.userPreferences.first().accessToken.isEmpty())
    }

    @Test
    fun categoriesComeNewestUseFirstAndUnsyncedOnesSync() = runBlocking {
        val dao = app.container.categoriesRepository.categoryDao
        fun category(id: String, used: Long, synced: Boolean) = Category(id, "#336699", 1L, synced, used, id, "ann@example.com", used)
        // The used times 900, 500 and 100 set the expected order, and two of the three categories
        // are unsynced.
        dao.upsertAll(listOf(category("old", 100, true), category("new", 900, false), category("mid", 500, false)))
        assertEquals(listOf("new", "mid", "old"), dao.observeAll().first().map { it.id })
        assertEquals(2, dao.countUnsynced())
        // A successful sync must mark both unsynced categories as synced.
        assertTrue(app.container.categoriesRepository.syncCategories() is RequestResult.Success)
        assertEquals(0, dao.countUnsynced())
    }
}
