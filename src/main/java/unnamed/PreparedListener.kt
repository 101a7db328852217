/*
 * Starts the reminder sound once the player is prepared: playback, the partial wake lock, the
 * main-thread stop timer after 21 seconds and the AlarmManager auto-stop as a backstop.
 */
package unnamed

import android.media.MediaPlayer

import ru.daldefen.ui.utils.notifications.ReminderSoundService

class PreparedListener(private val service: ReminderSoundService) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
        service.acquireWakeLock()
        val stop = StopRunnable(service)
        service.stopRunnable = stop
        service.handler.postDelayed(stop, 21_000L)
        service.scheduleAutoStop()
    }
}
