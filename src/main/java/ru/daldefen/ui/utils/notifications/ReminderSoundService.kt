/*
 * Runs the alarm as a foreground service. Each start posts an ongoing high-priority notification
 * with open, stop and snooze actions. It then replaces any earlier MediaPlayer with a newly
 * prepared one for the raw alarm sound, and turns the screen on if it is off. The player, the
 * partial wake lock, a main-thread stop runnable and an AlarmManager auto-stop intent are shared
 * state that every teardown path clears. The auto-stop intent comes back through onStartCommand as
 * ACTION_STOP_SOUND_ONLY, which silences audio but keeps the service and its notification.
 */
package ru.daldefen.ui.utils.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import ru.daldefen.MainActivity
import ru.daldefen.R

import unnamed.CompletionListener
import unnamed.ErrorListener
import unnamed.ForegroundStarter
import unnamed.PreparedListener
import unnamed.StopRunnable

class ReminderSoundService : Service() {

    /**
     * Bound to the main looper, so the stop runnable runs on the main thread. cancelStopRunnable
     * must remove it through this same handler.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Null whenever no sound is loaded. Every path that drops the player stops it if it is playing
     * and releases it before clearing this field.
     */
    var mediaPlayer: MediaPlayer? = null
    var wakeLock: PowerManager.WakeLock? = null

    var stopRunnable: StopRunnable? = null
    var taskId: String = "0"

    /**
     * USAGE_ALARM makes playback follow the alarm volume instead of the media volume.
     */
    val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_ALARM)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()

    companion object {
        const val ALARM_REQUEST_CODE = 0
    }

    /**
     * Rebuilds the PendingIntent with the same target, action and request code 72000 that
     * scheduleAutoStop uses, so the two match. Cancelling it in AlarmManager and then on its own
     * means no pending auto-stop can fire. The call is harmless when nothing was scheduled.
     */
    fun cancelStopAlarm() {
        val am = getSystemService(AlarmManager::class.java) ?: return

        val stopIntent = Intent(this, ReminderSoundService::class.java).apply {
            action = "ACTION_STOP_SOUND_ONLY"
        }

        val pi = PendingIntent.getService(
            this,
            72000,
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        am.cancel(pi)
        pi.cancel()
    }

    fun cancelStopRunnable() {
        stopRunnable?.let { handler.removeCallbacks(it) }
        stopRunnable = null
    }

    /**
     * Any held lock is released first, so repeated calls never stack locks. The lock is not
     * reference counted, so one release frees it. The 30,000 ms timeout frees it even if no
     * teardown path runs.
     */
    fun acquireWakeLock() {
        releaseWakeLock()

        try {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "ru.daldefen:ImportantReminderSound"
            ).apply {
                setReferenceCounted(false)
                acquire(30000L)
            }
        } catch (e: Exception) {
            wakeLock = null
            Log.e("SERVICE_DEBUG", "❌ Ошибка получения Sound WakeLock", e)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null



    /**
     * isHeld is checked because a timed lock may already have expired, and releasing an unheld
     * lock throws. The field is cleared even when release fails.
     */
    fun releaseWakeLock() {
        wakeLock?.let {
            try {
                if (it.isHeld) it.release()
            } catch (e: RuntimeException) {
                Log.e("SERVICE_DEBUG", "❌ Ошибка освобождения Sound WakeLock", e)
            }
        }
        wakeLock = null
    }


    override fun onCreate() {
        super.onCreate()
        Log.d("SERVICE_DEBUG", "🟢 ReminderSoundService.onCreate()")

        val nm = getSystemService(NotificationManager::class.java) ?: return

        // Channel sound is off so that audio comes only from the MediaPlayer and can stop while
        // the notification stays. The system keeps an existing channel's settings when the channel
        // is created again, so changing them needs a new channel id.
        val channel = NotificationChannel(
            "UrgentTaskChannel_Phone_v41",
            "Urgent reminders",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            enableVibration(true)
            enableLights(true)
            setSound(null, null)
        }

        nm.createNotificationChannel(channel)
        Log.d("SERVICE_DEBUG", "✅ NotificationChannel создан: UrgentTaskChannel_Phone_v41")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("SERVICE_DEBUG", "🚨 onStartCommand: startId=$startId, intent=$intent")

        // Checked before the null test. Only the audio stops here; the service stays in the
        // foreground with its notification.
        if (intent?.action == "ACTION_STOP_SOUND_ONLY") {
            Log.d("SERVICE_DEBUG", "🔇 Автоматические 21 сек закончились — выключаем только звук")
            stopSound()
            return START_STICKY
        }

        // After the process is killed, a sticky restart delivers a null intent. That restart ends
        // here and is not made sticky again.
        if (intent == null) {
            Log.w("SERVICE_DEBUG", "❌ Интент пустой")
            return START_NOT_STICKY
        }

        val taskId = intent.getStringExtra("EXTRA_TASK_ID") ?: "0"
        val title = intent.getStringExtra("EXTRA_TITLE") ?: "06:00 ⏰"
        this.taskId = taskId

        val useCustomNotification =
            intent.getBooleanExtra("EXTRA_USE_CUSTOM_NOTIFICATION", false)

        Log.d(
            "SERVICE_DEBUG",
            "📌 taskId=$taskId, title=$title, custom=$useCustomNotification"
        )

        val deepLinkString = "app://item?item_id=$taskId"

        // The deep link carries the task id. SINGLE_TOP together with CLEAR_TOP reuses an existing
        // MainActivity instead of stacking a new one.
        val openAppIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(deepLinkString),
            this,
            MainActivity::class.java
        ).apply {
            data = Uri.parse(deepLinkString)
            putExtra("link", deepLinkString)
            putExtra("TASK_ID", taskId)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }

        // taskId.hashCode() gives each task its own request codes. A repeat alarm for the same
        // task overwrites the older extras through FLAG_UPDATE_CURRENT.
        val contentIntent = PendingIntent.getActivity(
            this,
            taskId.hashCode(),
            openAppIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val stopIntent = Intent(this, NotificationReceiver::class.java).apply {
            action = "ACTION_STOP_ALARM"
            putExtra("EXTRA_TASK_ID", taskId)
        }

        val pendingStopIntent = PendingIntent.getBroadcast(
            this,
            taskId.hashCode(),
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val snooze5mIntent = Intent(this, NotificationReceiver::class.java).apply {
            action = "ACTION_SNOOZE_NOTIFICATION"
            putExtra("EXTRA_TASK_ID", taskId)
            putExtra("EXTRA_TEXT", title)
            putExtra("EXTRA_MINUTES", 5)
        }

        // The suffixes give the two snooze broadcasts different request codes. Extras do not count
        // toward PendingIntent identity. With the same code, both buttons would share one
        // PendingIntent and snooze for whichever minutes were set last.
        val snooze5mPendingIntent = PendingIntent.getBroadcast(
            this,
            "${taskId}_5m".hashCode(),
            snooze5mIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val snooze10mIntent = Intent(this, NotificationReceiver::class.java).apply {
            action = "ACTION_SNOOZE_NOTIFICATION"
            putExtra("EXTRA_TASK_ID", taskId)
            putExtra("EXTRA_TEXT", title)
            putExtra("EXTRA_MINUTES", 10)
        }

        val snooze10mPendingIntent = PendingIntent.getBroadcast(
            this,
            "${taskId}_10m".hashCode(),
            snooze10mIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The custom branch draws its own stop and snooze buttons in a RemoteViews layout. The
        // other branch uses three standard actions. Both post on the same channel with the same
        // intents.
        val notification: Notification = if (useCustomNotification) {
            val customView = RemoteViews(packageName, R.layout.card_notification).apply {
                setImageViewResource(R.id.icon, R.drawable.ic_android_black_24dp)
                setTextViewText(R.id.title, title)
                setOnClickPendingIntent(R.id.dismiss_button, pendingStopIntent)
                setOnClickPendingIntent(R.id.snooze_btn_5m, snooze5mPendingIntent)
                setOnClickPendingIntent(R.id.snooze_btn_10m, snooze10mPendingIntent)
            }

            Notification.Builder(this, "UrgentTaskChannel_Phone_v41")
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setContentTitle(title)
                .setCustomContentView(customView)
                .setCategory(Notification.CATEGORY_ALARM)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(false)
                .setLocalOnly(true)
                .setContentIntent(contentIntent)
                .setShowWhen(false)
                .build()
                .also {
                    Log.d("SERVICE_DEBUG", "🔔 HMS: custom XML notification")
                }

        } else {
            NotificationCompat.Builder(
                this,
                "UrgentTaskChannel_Phone_v41"
            ).apply {
                setSmallIcon(R.drawable.ic_notifications_black_24dp)
                setContentTitle(title)
                setCategory(Notification.CATEGORY_ALARM)
                priority = NotificationCompat.PRIORITY_MAX
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setOngoing(true)
                setAutoCancel(false)
                // Later posts under the same notification id do not alert again.
                setOnlyAlertOnce(true)
                setLocalOnly(true)
                setContentIntent(contentIntent)
                setShowWhen(false)

                addAction(
                    R.drawable.ic_notification_action,
                    getString(R.string.notification_action_stop),
                    pendingStopIntent
                )

                addAction(
                    R.drawable.ic_notification_action,
                    getString(R.string.notification_action_snooze_5m),
                    snooze5mPendingIntent
                )

                addAction(
                    R.drawable.ic_notification_action,
                    getString(R.string.notification_action_snooze_10m),
                    snooze10mPendingIntent
                )
            }.build().also {
                Log.d("SERVICE_DEBUG", "🔔 FCM: standard notification, actions=3")
            }
        }

        // The notification is posted before any audio work, because a service started with
        // startForegroundService must call startForeground promptly. On failure, leftover sound is
        // stopped and the service ends itself.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundStarter.startForeground(this, notification)
            } else {
                startForeground(105, notification)
            }
            Log.d("SERVICE_DEBUG", "✅ Foreground notification опубликовано")
        } catch (e: Exception) {
            Log.e("SERVICE_DEBUG", "❌ Ошибка startForeground", e)
            stopSound()
            stopSelf()
            return START_NOT_STICKY
        }

        // Release any player left over from a previous start
        mediaPlayer?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (_: Exception) {
            }

            try {
                it.release()
            } catch (_: Exception) {
            }
        }

        mediaPlayer = null

        // Clears the previous run's runnable, wake lock and auto-stop alarm, so an old timer
        // cannot silence the new sound early.
        cancelStopRunnable()
        releaseWakeLock()
        cancelStopAlarm()

        try {
            // The player is stored before it is configured, so if a later step throws, stopSound
            // or onDestroy still releases it. This method only prepares the player and never calls
            // start(); it hands this service to the listener objects.
            val player = MediaPlayer()
            mediaPlayer = player
            player.apply {
                setAudioAttributes(audioAttributes)

                // use closes the descriptor right after setDataSource, which permits closing it
                // once the call returns.
                resources.openRawResourceFd(R.raw.mot).use { fd ->
                    setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                }

                isLooping = false

                setOnPreparedListener(PreparedListener(this@ReminderSoundService))
                setOnCompletionListener(CompletionListener(1, this@ReminderSoundService))
                setOnErrorListener(ErrorListener())

                prepare()
            }
        } catch (e: Exception) {
            Log.e("SERVICE_DEBUG", "❌ Ошибка запуска MediaPlayer", e)
        }

        try {
            val powerManager =
                getSystemService(Context.POWER_SERVICE) as PowerManager

            // Turn the screen on briefly if the device is asleep
            if (!powerManager.isInteractive) {
                // This screen lock is not stored anywhere. Its 5,000 ms timeout is what releases
                // it.
                powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "App0600:AlarmScreenWakeLock"
                ).acquire(5000L)

                Log.d("SERVICE_DEBUG", "💡 WakeLock: экран включён")
            }
        } catch (e: Exception) {
            Log.e("SERVICE_DEBUG", "❌ Ошибка WakeLock", e)
        }

        Log.d("SERVICE_DEBUG", "🟢 ForegroundService реально работает")

        return START_STICKY
    }


    fun scheduleAutoStop() {
        val am = getSystemService(AlarmManager::class.java) ?: return

        val stopIntent = Intent(this, ReminderSoundService::class.java).apply {
            action = "ACTION_STOP_SOUND_ONLY"
        }

        val pi = PendingIntent.getService(
            this,
            72000,
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 25,000 ms after now on the elapsed clock: a call at 100,000 ms fires at 125,000 ms. This
        // clock keeps counting during deep sleep.
        val triggerAt = SystemClock.elapsedRealtime() + 25000L

        try {
            // Below Android 12, exact alarms need no permission check. Without the permission,
            // only an error is logged and the sound keeps playing until another path stops it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms()) {
                am.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    triggerAt,
                    pi
                )
                Log.d(
                    "SERVICE_DEBUG",
                    "⏱️ Автоматическое выключение звука запланировано через 21 секунду"
                )
            } else {
                Log.e("SERVICE_DEBUG", "❌ Нет разрешения на exact alarms")
            }
        } catch (e: Exception) {
            Log.e("SERVICE_DEBUG", "❌ Не удалось запланировать остановку звука", e)
        }
    }


    /**
     * Leaves the service and its notification in place. The notification stays until onDestroy
     * runs or the receiver's stop action cancels notification 105.
     */
    fun stopSound() {
        cancelStopRunnable()
        cancelStopAlarm()

        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
                    it.stop()
                    Log.d("SERVICE_DEBUG", "🔇 MediaPlayer остановлен автоматически")
                }
            } catch (e: Exception) {
                Log.e("SERVICE_DEBUG", "❌ Ошибка остановки MediaPlayer", e)
            }

            try {
                it.release()
            } catch (e: Exception) {
                Log.e("SERVICE_DEBUG", "❌ Ошибка release MediaPlayer", e)
            }
        }

        mediaPlayer = null
        releaseWakeLock()

        Log.d(
            "SERVICE_DEBUG",
            "✅ Автоматически выключен только звук; notification остаётся"
        )

    }


    /**
     * Clears the stop runnable and the alarm first, so no auto-stop intent can restart this
     * service after it is destroyed.
     */
    override fun onDestroy() {
        Log.e("SERVICE_DEBUG", "❌❌❌ ReminderSoundService ОСТАНОВЛЕН: onDestroy()")

        cancelStopRunnable()
        cancelStopAlarm()

        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(105)
        nm.cancel(106)

        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
                    Log.d("SERVICE_DEBUG", "🔇 MediaPlayer остановлен")
                    it.stop()
                }
            } catch (e: Exception) {
                Log.e("SERVICE_DEBUG", "❌ Ошибка остановки MediaPlayer", e)
            }

            try {
                it.release()
            } catch (e: Exception) {
                Log.e("SERVICE_DEBUG", "❌ Ошибка release MediaPlayer", e)
            }
        }

        mediaPlayer = null

        releaseWakeLock()

        super.onDestroy()
    }

}
