/*
 * Routes the alarm broadcasts. A fired exact alarm starts ReminderSoundService in the foreground
 * and copies the task id, title and layout choice into its intent. The stop button stops that
 * service and clears notification 105. A snooze button passes the task id, minutes and text to
 * SnoozeUseCase on a background coroutine. ReminderSoundService builds the stop and snooze intents
 * that arrive here, so the action strings and extra keys must match in both files.
 */
package ru.daldefen.ui.utils.notifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.daldefen.Application0600

import unnamed.ReminderLauncher

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {

        // Tracked before the null check and the dispatch below, so every fired alarm is recorded
        // even when starting the service fails. A missing task id becomes "0".
        if (intent?.action == "ACTION_START_ALARM") {
            val taskId = intent?.getStringExtra("EXTRA_TASK_ID") ?: "0"
            ReminderLauncher.logEvent(context, "ALARM_FIRED", taskId)
        }

        // Resolved for every broadcast, though only the snooze branch uses the repository. The
        // cast requires the application object to be Application0600.
        val appContainer = (context.applicationContext as Application0600).container
        val taskRepository = appContainer.taskRepository

        if (intent == null) return

        when (intent.action) {
            "ACTION_STOP_ALARM" -> {
                Log.d("RECEIVER_DEBUG", "⏹️ Нажата кнопка Выключить звук")

                val stopServiceIntent = Intent(context, ReminderSoundService::class.java)
                context.stopService(stopServiceIntent)

                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(105)
            }

            "ACTION_START_ALARM" -> {
                val taskId = intent.getStringExtra("EXTRA_TASK_ID") ?: "0"
                val title = intent.getStringExtra("EXTRA_TITLE")
                    ?: "06:00 ⏰"
                val useCustomNotification =
                    intent.getBooleanExtra("EXTRA_USE_CUSTOM_NOTIFICATION", false)

                Log.d("RECEIVER_DEBUG", "🚨 Exact alarm сработал: taskId=$taskId")
                Log.d(
                    "RECEIVER_DEBUG",
                    "🧩 EXTRA_USE_CUSTOM_NOTIFICATION=$useCustomNotification"
                )

                // The service reads exactly these three extras in onStartCommand, with the same
                // "0" and title defaults.
                val serviceIntent = Intent(context, ReminderSoundService::class.java).apply {
                    putExtra("EXTRA_TASK_ID", taskId)
                    putExtra("EXTRA_TITLE", title)
                    putExtra(
                        "EXTRA_USE_CUSTOM_NOTIFICATION",
                        useCustomNotification
                    )
                }

                // If the system refuses a foreground service start from here, the error is only
                // logged and no alarm sound plays.
                try {
                    context.startForegroundService(serviceIntent)
                    Log.d("RECEIVER_DEBUG", "▶️ ReminderSoundService запущен")
                } catch (e: Exception) {
                    Log.e(
                        "RECEIVER_DEBUG",
                        "❌ Не удалось запустить ReminderSoundService",
                        e
                    )
                }
            }

            "ACTION_SNOOZE_NOTIFICATION" -> {
                val taskId = intent.getStringExtra("EXTRA_TASK_ID") ?: "0"
                // Defaults to 10 minutes when the extra is missing. The service's buttons always
                // send 5 or 10.
                val minutes = intent.getIntExtra("EXTRA_MINUTES", 10)
                val baseText = intent.getStringExtra("EXTRA_TEXT") ?: ""

                Log.d(
                    "RECEIVER_DEBUG",
                    "⏰ Нажата кнопка Отложить на $minutes мин для задачи: $taskId"
                )

                // Keeps the receiver alive until the snooze work finishes the pending result
                val pendingResult = goAsync()

                // A fresh scope that is not tied to any lifecycle. SnoozeUseCase receives the
                // goAsync result and owns finishing it.
                CoroutineScope(Dispatchers.IO).launch {
                    SnoozeUseCase(
                        taskRepository = taskRepository,
                        taskId = taskId,
                        minutes = minutes,
                        baseText = baseText,
                        context = context,
                        pendingResult = pendingResult
                    ).execute()
                }
            }
        }
    }
}
