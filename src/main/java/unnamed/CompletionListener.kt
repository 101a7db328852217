/*
 * Player completion listeners, one per kind. Kind 1: the reminder sound has played to its end, so
 * the sound is stopped (player, timers and wake lock released) and the notification stays.
 */
package unnamed

import android.media.MediaPlayer

import ru.daldefen.ui.utils.notifications.ReminderSoundService

class CompletionListener(private val kind: Int, private val target: Any) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        when (kind) {
            1 -> (target as ReminderSoundService).stopSound()
        }
    }
}
