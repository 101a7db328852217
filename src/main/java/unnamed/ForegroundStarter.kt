/*
 * Puts the reminder service in the foreground with its notification (id 105) and the foreground
 * service type the manifest declares for it (media playback), as API 29+ requires.
 */
package unnamed

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo

object ForegroundStarter {

    fun startForeground(service: Service, notification: Notification) {
        service.startForeground(105, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
    }
}
