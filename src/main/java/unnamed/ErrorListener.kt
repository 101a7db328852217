/*
 * Player error listener of the reminder sound: logs the error and reports it handled, so no
 * completion callback follows.
 */
package unnamed

import android.media.MediaPlayer
import android.util.Log

class ErrorListener : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e("SERVICE_DEBUG", "❌ MediaPlayer error: what=$what, extra=$extra")
        return true
    }
}
