/*
 * Snooze of a ringing reminder: the sound service stops and its notification (105) goes, then the
 * task's reminder and start move [minutes] later through TaskRepository (fetchItem, editItem) and
 * the change is uploaded, so the server pushes the reminder again at the new time. The receiver's
 * pending result is always finished, also when the task cannot be found or saved; it is null when
 * onReceive runs outside a broadcast.
 */
package ru.daldefen.ui.utils.notifications

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import java.time.Duration

import unnamed.RequestResult
import unnamed.TaskRepository

class SnoozeUseCase(
    private val taskRepository: TaskRepository,
    private val taskId: String,
    private val minutes: Int,
    private val baseText: String,
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult?
) {

    suspend fun execute() {
        try {
            context.stopService(Intent(context, ReminderSoundService::class.java))
            context.getSystemService(NotificationManager::class.java)?.cancel(105)

            val task = when (val result = taskRepository.fetchItem(taskId)) {
                is RequestResult.Success -> result.data
                else -> {
                    Log.w("SnoozeUseCase", "Task $taskId not found for snooze: $result")
                    return
                }
            }
            val shift = Duration.ofMinutes(minutes.toLong())
            val moved = task.copy(
                reminder = task.reminder.copy(dateTime = task.reminder.dateTime?.plus(shift)),
                schedule = task.schedule.copy(dateTime = task.schedule.dateTime?.plus(shift))
            )
            val saved = taskRepository.editItem(moved)
            Log.d("SnoozeUseCase", "⏰ \"$baseText\" ($taskId) snoozed $minutes min: $saved")
            if (saved is RequestResult.Success) taskRepository.upload()
        } catch (e: Exception) {
            Log.e("SnoozeUseCase", "Snooze failed for task $taskId", e)
        } finally {
            pendingResult?.finish()
        }
    }
}
