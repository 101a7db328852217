/*
 * Starts MainActivity through Robolectric with real launch intents and checks the app state,
 * screen and link parameters that each start produces. `start` only builds the controller and runs
 * no lifecycle calls, so a test can read the activity before `setup` creates and resumes it. The
 * tests that need the network first start the server, mark the device online and sign in through
 * AppDriver, and only then launch. Work such as device registration and saving finishes outside
 * the test thread, so they poll with frames and short sleeps. Each of them stops the server in
 * `finally`, so a failed assertion does not leave it running.
 */
package ru.daldefen

import android.Manifest
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.flow.first
import unnamed.AppState
import unnamed.ItemStatus
import unnamed.ItemsFilter
import unnamed.Task
import unnamed.Screen

/** MainActivity as Android starts it: launcher check, deep links, and the device registration after the permission. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class StartTest {

    /**
     * The caller decides when lifecycle runs; `setup()` moves the activity through create, start
     * and resume.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(MainActivity::class.java, intent)

    @Test
    fun launcherStartChecksThenShowsTheApp_andLinksOpenTheirScreens() {
        val launcher = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // Read before `setup`, so this is the state the activity holds before its first lifecycle
        // call.
        assertEquals(AppState.CHECKING, launcher.get().currentAppState())
        launcher.setup()
        // The state reaches APP only after frames are advanced; `setup` alone leaves the check
        // unfinished.
        AppDriver.frames()
        assertEquals(AppState.APP, launcher.get().currentAppState())

        AppDriver.keyguardShowing()
        // The `item` host with `item_id` opens ItemProps and stores the query value unchanged in
        // `linkParams.itemId`.
        val item = start(Intent(Intent.ACTION_VIEW, Uri.parse("app://item?item_id=x"))).setup().get()
        assertEquals(Screen.ItemProps, item.screenState.value)
        assertEquals("x", item.linkParams.itemId)

        // `verify` and `pwd` both carry `verification_id`; the host alone picks Registration or
        // PasswordChange.
        val verify = start(Intent(Intent.ACTION_VIEW, Uri.parse("app://verify?verification_id=abc"))).setup().get()
        assertEquals(Screen.Registration, verify.screenState.value)
        assertEquals("abc", verify.linkParams.verificationId)

        val pwd = start(Intent(Intent.ACTION_VIEW, Uri.parse("app://pwd?verification_id=p1"))).setup().get()
        assertEquals(Screen.PasswordChange, pwd.screenState.value)
        // Here the choice comes from the path (`list/overdue`), not a query, and it sets the items
        // view model's status to Task.
        val overdue = start(Intent(Intent.ACTION_VIEW, Uri.parse("app://list/overdue"))).setup().get()
        assertEquals(ItemStatus.Task, overdue.itemsViewModel.statusFlow.value)
    }

    @Test
    fun allowedNotificationsRegisterTheSignedInDevice() {
        val server = AppDriver.startServer()
        try {
            AppDriver.setOnline()
            val email = "ann@example.org"
            AppDriver.signIn(server, email)
            // The permission is granted before the launch, so the start sees it as already allowed
            // and registers the device.
            shadowOf(AppDriver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

            start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
            // Up to 100 polls of 3 frames and 50 ms each, about 5 s of sleep; once a device
            // appears, the remaining iterations do nothing.
            repeat(100) { if (server.deviceCount(email) == 0) AppDriver.frames(3).also { Thread.sleep(50) } }
            assertEquals(1, server.deviceCount(email))
        } finally {
            server.stop()
        }
    }

    @Test
    fun signedOutStartShowsSignIn_signedInSharedTextIsPreviewedAndSaved_itsLinkOpensIt() {
        val server = AppDriver.startServer()
        try {
            AppDriver.setOnline()
            val signedOut = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
            AppDriver.settle()
            assertTrue(AppDriver.texts().toString(), "Forgot password?" in AppDriver.texts())
            // The signed-out activity is torn down so that the next start is a fresh activity with
            // the new session.
            signedOut.pause().stop().destroy()

            AppDriver.signIn(server, "bo@example.org")
            AppDriver.keyguardShowing()
            // The repository is read directly, so the saved task is found without relying on what
            // the list shows.
            val repository = (AppDriver.app as Application0600).container.taskRepository
            val shared = start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Call mom tomorrow at 10")).setup()
            // the assistant's preview of the text shows; the user saves it
            repeat(100) { if ("[Name] Call mom" !in AppDriver.texts()) AppDriver.frames(3).also { Thread.sleep(50) } }
            AppDriver.click("Save")
            var task: Task? = null
            repeat(100) {
                if (task == null) {
                    AppDriver.frames(3)
                    Thread.sleep(50)
                    // Every status is searched because the test does not fix which list the saved
                    // task lands in; the first status whose list has a name containing "mom" wins.
                    task = ItemStatus.entries.firstNotNullOfOrNull { status ->
                        runBlocking { repository.getItems(ItemsFilter(status, false, false, "")).first() }.firstOrNull { "mom" in it.name }
                    }
                }
            }
            // The text says "at 10", so the parsed reminder must fall at hour 10.
            assertEquals(10, task!!.reminder.dateTime!!.hour)
            shared.pause().stop().destroy()

            // The stored id goes into the same `item` link form checked in the first test, so the
            // saved task reopens by its link.
            start(Intent(Intent.ACTION_VIEW, Uri.parse("app://item?item_id=${task!!.id}"))).setup()
            repeat(100) { if (AppDriver.texts().none { "mom" in it }) AppDriver.frames(3).also { Thread.sleep(50) } }
            assertTrue(AppDriver.texts().toString(), AppDriver.texts().any { "mom" in it })
        } finally {
            server.stop()
        }
    }
}
