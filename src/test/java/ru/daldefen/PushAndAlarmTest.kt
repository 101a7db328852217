/*
 * Drives the reminder path under Robolectric from push to ringing. An FCM or HMS push must start
 * ReminderSoundService with the task id and title extras. When the foreground start is refused,
 * the HMS path falls back to a notification, and when notifications are also off it falls back to
 * an exact alarm whose broadcast starts the service. The service is checked for its foreground
 * notification and actions, its wake lock and player, and an auto-stop that silences it without
 * dismissing the notification. NotificationReceiver's stop and snooze broadcasts are checked
 * against the task repository.
 */
package ru.daldefen

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import com.google.firebase.messaging.RemoteMessage
import com.huawei.hms.push.HmsMessageService
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPowerManager
import ru.daldefen.ui.utils.notifications.NotificationReceiver
import ru.daldefen.ui.utils.notifications.ReminderSoundService
import unnamed.RepeatRule
import unnamed.RequestResult
import unnamed.Task
import unnamed.TaskReminder
import unnamed.TaskSchedule

/** Pushes start the ringing reminder; the alarm service rings and auto-stops; stop and snooze act. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushAndAlarmTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val nm get() = app.getSystemService(NotificationManager::class.java)!!

    /**
     * Pops the next service start the shadow application recorded; it is null when nothing was
     * started, which the push without a task id relies on.
     */
    private fun nextStarted() = shadowOf(app).nextStartedService

    /**
     * The !! calls turn a missing intent or component into a test failure; the extra keys are the
     * ones the start intents below use for the service.
     */
    private fun assertStartsAlarm(intent: Intent?, taskId: String, title: String) {
        assertEquals(ReminderSoundService::class.java.name, intent!!.component!!.className)
        assertEquals(taskId, intent.getStringExtra("EXTRA_TASK_ID"))
        assertEquals(title, intent.getStringExtra("EXTRA_TITLE"))
    }

    /**
     * Posts a notification with the given id on channel "other"; the tests then check that a clear
     * removes it, or, with id 105, that the stop action cancels whatever sits under the alarm's
     * notification id.
     */
    private fun postOther(id: Int) = nm.notify(id, Notification.Builder(app, "other").setSmallIcon(R.drawable.ic_launcher).build())

    @Test
    fun firebasePushStartsAndClearsTheReminder() {
        // Created through Robolectric so the service has a real context; messages are then handed
        // straight to onMessageReceived as RemoteMessage data maps.
        val fcm = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build()

        // A START_REMINDER without task_id is ignored, so no service start is recorded.
        fcm.onMessageReceived(push("action" to "START_REMINDER", "title" to "No id"))
        assertNull(nextStarted())
        fcm.onMessageReceived(push("action" to "START_REMINDER", "task_id" to "t1", "title" to "Call mum"))
        assertStartsAlarm(nextStarted(), "t1", "Call mum")

        postOther(7)
        // This action both stops the sound service and removes all active notifications, the
        // unrelated one posted with id 7 included.
        fcm.onMessageReceived(push("action" to "CLEAR_REMINDER_NOTIFICATIONS"))
        assertEquals(ReminderSoundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(0, nm.activeNotifications.size)
    }

    /** The HMS service on a context that refuses foreground-service starts, as Android 12+ does in the background. */
    private fun hmsRefusingStarts(): App0600HmsMessageService {
        // Only startForegroundService is overridden, so every other context call reaches the real
        // application.
        val refusing = object : ContextWrapper(app) {
            override fun startForegroundService(service: Intent): ComponentName? =
                throw IllegalStateException("startForegroundService() not allowed")
        }
        return App0600HmsMessageService().also {
            // attachBaseContext is protected on ContextWrapper, so reflection is used to give the
            // service the refusing context before any message arrives.
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(it, refusing)
        }
    }

    @Test
    @Config(application = Application0600::class)
    fun huaweiPushStartsTheReminderOrFallsBack() {
        // The HMS event carries the fields as flat string extras; the same extras later become the
        // RemoteMessage bundle.
        val event = Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
            .putExtra("action", "START_REMINDER").putExtra("task_id", "t2").putExtra("title", "Pills")
        // Delivered through startCommand with the messaging-event action, so the normal start path
        // is checked before the fallbacks.
        Robolectric.buildService(App0600HmsMessageService::class.java, event).create().startCommand(0, 1)
        assertStartsAlarm(nextStarted(), "t2", "Pills")

        // Start refused: the fallback notification rings on its own channel.
        val hms = hmsRefusingStarts()
        // The refused start must not escape the service; instead a notification tagged with the
        // task id is posted under id 92001.
        hms.onMessageReceived(com.huawei.hms.push.RemoteMessage(event.extras))
        val fallback = shadowOf(nm).getNotification("t2", 92001)
        assertEquals("urgent_reminder_fallback_v1", fallback.channelId)
        assertEquals("Pills", fallback.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Notifications off too: an exact alarm, which the receiver turns into the service start.
        nm.cancelAll()
        // With notifications disabled the service must go one step further, and exact alarms are
        // allowed so that step can schedule one.
        shadowOf(nm).setNotificationsEnabled(false)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        hms.onMessageReceived(com.huawei.hms.push.RemoteMessage(event.extras))
        assertEquals(0, nm.activeNotifications.size)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // An elapsed-realtime wake-up alarm fires after a set interval however the wall clock
        // changes, and wakes the device.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        app.sendBroadcast(shadowOf(alarm.operation).savedIntent) // as the system delivers it
        // The broadcast is queued on the main looper; idling runs NotificationReceiver before the
        // service start is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertStartsAlarm(nextStarted(), "t2", "Pills")
        // The receiver also appends an ALARM_FIRED line for the task to the "events" string in the
        // reminder_events preferences.
        assertTrue(app.getSharedPreferences("reminder_events", 0).getString("events", "")!!.contains("ALARM_FIRED task=t2"))
    }

    @Test
    fun alarmServiceRingsWithActionsAndAutoStopsTheSoundOnly() {
        // Every media file reports 60 000 ms, so playback is still running when the test looks,
        // well before the auto-stop.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // A non-interactive screen makes the service take a wake lock to turn the screen on, which
        // is asserted below.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val start = Intent(app, ReminderSoundService::class.java)
            .putExtra("EXTRA_TASK_ID", "t3").putExtra("EXTRA_TITLE", "Wake up")
        val controller = Robolectric.buildService(ReminderSoundService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()

        // The service goes foreground under id 105, the id the stop action later cancels.
        assertEquals(105, shadowOf(service).lastForegroundNotificationId)
        val n = shadowOf(nm).getNotification(105)
        assertEquals("Wake up", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // Tapping the notification opens the item deep link for this task id.
        assertEquals("app://item?item_id=t3", shadowOf(n.contentIntent).savedIntent.dataString)
        assertEquals(listOf("Stop", "Snooze 5 min", "Snooze 10 min"), n.actions.map { it.title.toString() })
        val actions = n.actions.map { shadowOf(it.actionIntent).savedIntent }
        // Both snooze actions share one action string and differ only in EXTRA_MINUTES, 5 and 10.
        assertEquals(listOf("ACTION_STOP_ALARM", "ACTION_SNOOZE_NOTIFICATION", "ACTION_SNOOZE_NOTIFICATION"), actions.map { it.action })
        assertEquals(listOf(5, 10), actions.drop(1).map { it.getIntExtra("EXTRA_MINUTES", 0) })
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld) // screen on

        // Preparing is asynchronous; idling the looper runs the prepared callback, which starts
        // playback.
        shadowOf(Looper.getMainLooper()).idle() // prepared: plays
        assertTrue(service.mediaPlayer!!.isPlaying)
        assertTrue(service.wakeLock!!.isHeld)

        // The auto-stop alarm comes back as ACTION_STOP_SOUND_ONLY: silence, notification stays.
        val autoStop = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The scheduled operation's intent is replayed into the same controller as a second start
        // command, as the alarm would deliver it.
        controller.withIntent(shadowOf(autoStop.operation).savedIntent).startCommand(0, 2)
        assertNull(service.mediaPlayer)
        assertNull(service.wakeLock)
        assertNotNull(shadowOf(nm).getNotification(105))
        // Only sound and wake lock are released; the service has not stopped itself.
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    @Config(application = Application0600::class)
    fun notificationActionsStopAndSnoozeTheTask() {
        val repo = (app as Application0600).container.taskRepository
        // Whole seconds, one hour ahead; each snooze is checked by exact equality against this
        // value plus minutes.
        val at = LocalDateTime.now().plusHours(1).withNano(0)
        runBlocking {
            repo.addItem(
                Task(
                    id = "t5", name = "Walk", reminder = TaskReminder(dateTime = at, isImportant = true),
                    schedule = TaskSchedule(dateTime = at, allDay = false), timeZone = 0
                )
            )
        }
        // An explicit broadcast to NotificationReceiver, then an idle of the main looper, so
        // onReceive has run when send returns.
        fun send(action: String, minutes: Int = 0) {
            app.sendBroadcast(Intent(app, NotificationReceiver::class.java).setAction(action)
                .putExtra("EXTRA_TASK_ID", "t5").putExtra("EXTRA_TEXT", "Walk").putExtra("EXTRA_MINUTES", minutes))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Snoozing updates the repository off the test thread, so this polls up to 100 times at 50
        // ms, about 5 s, until both reminder and schedule equal the start plus the minutes, and
        // fails otherwise.
        fun awaitMovedBy(minutes: Long) {
            val want = at.plusMinutes(minutes)
            repeat(100) {
                // A result other than Success throws on the cast and ends the test.
                val task = (runBlocking { repo.fetchItem("t5") } as RequestResult.Success).data
                if (task.reminder.dateTime == want && task.schedule.dateTime == want) return
                Thread.sleep(50)
            }
            fail("task not moved by $minutes minutes")
        }

        postOther(105)
        send("ACTION_STOP_ALARM")
        assertEquals(ReminderSoundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertNull(shadowOf(nm).getNotification(105))

        send("ACTION_SNOOZE_NOTIFICATION", 5)
        awaitMovedBy(5)
        // Snoozes add up: 5 minutes and then 10 more leave the task 15 minutes after its original
        // time.
        send("ACTION_SNOOZE_NOTIFICATION", 10)
        awaitMovedBy(15)
    }
}
