/*
 * Reminder diagnostics: the push and alarm paths record each step of getting a reminder to ring
 * (received, service start requested or rejected, fallback notification, exact alarm, alarm fired)
 * with the task id. Each event goes to the log and to a short list in shared preferences, newest
 * last. Recording never throws, so it cannot break the path it records.
 */
package unnamed

import android.content.Context
import android.util.Log

object ReminderLauncher {

    const val PREFS = "reminder_events"
    const val KEY_EVENTS = "events"
    const val MAX_EVENTS = 50

    fun logEvent(context: Context, event: String, taskId: String) {
        val line = "${System.currentTimeMillis()} $event task=$taskId"
        try {
            Log.i("ReminderLauncher", line)
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            synchronized(this) {
                val events = prefs.getString(KEY_EVENTS, "").orEmpty().lines().filter { it.isNotEmpty() } + line
                prefs.edit().putString(KEY_EVENTS, events.takeLast(MAX_EVENTS).joinToString("\n")).apply()
            }
        } catch (e: Exception) {
            Log.w("ReminderLauncher", "Could not record $event", e)
        }
    }
}
