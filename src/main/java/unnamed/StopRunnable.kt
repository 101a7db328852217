/*
 * Main-thread timer of the reminder sound: when it runs, the sound stops and the notification
 * stays.
 */
package unnamed

import ru.daldefen.ui.utils.notifications.ReminderSoundService

class StopRunnable(private val service: ReminderSoundService) : Runnable {

    override fun run() {
        service.stopSound()
    }
}
