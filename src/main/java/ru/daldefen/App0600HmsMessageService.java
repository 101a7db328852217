/*
 * Handles HMS push data messages that either silence reminders or start one.
 * CLEAR_REMINDER_NOTIFICATIONS stops ReminderSoundService and cancels every notification of the
 * app. START_REMINDER starts that service in the foreground with the task id and title. If that
 * start throws, the code first posts an alarm-sound notification, and only if that reports failure
 * does it schedule an exact alarm to NotificationReceiver half a second later, logging each step
 * through ReminderLauncher.logEvent.
 */
package ru.daldefen;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;
import java.util.Objects;

import ru.daldefen.ui.utils.notifications.NotificationReceiver;
import ru.daldefen.ui.utils.notifications.ReminderSoundService;

import unnamed.ReminderLauncher;

/**
 * Обработчик HMS Push Kit.
 *
 * <p>Запуск {@link ReminderSoundService} обёрнут в try/catch: при неудаче публикуется
 * резервное уведомление, а если и оно не удалось — ставится точный будильник.
 */
public final class App0600HmsMessageService extends HmsMessageService {

    /**
     * Kept apart from task_reminders_v1 so it can carry alarm-usage audio at high importance; it
     * is created on first use and left as is afterwards.
     */
    private static final String DIRECT_REMINDER_FALLBACK_CHANNEL_ID = "urgent_reminder_fallback_v1";
    /**
     * Used with the task id as tag, so each task has one fallback notification and a repeat for
     * the same task replaces it.
     */
    private static final int DIRECT_REMINDER_FALLBACK_NOTIFICATION_ID = 92001;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        ReminderLauncher reminderLauncher = ReminderLauncher.INSTANCE;
        super.onMessageReceived(message);
        if (message == null) {
            return;
        }

        Map<String, String> data = message.getDataOfMap();
        // A missing action becomes "", which matches no branch, so the message is ignored; a
        // missing task_id becomes "0", so all such reminders share tag "0" and request code
        // "0".hashCode() = 48.
        String action = data.get("action") == null ? "" : data.get("action");
        String taskId = data.get("task_id") == null ? "0" : data.get("task_id");
        String title = data.get("title") == null ? "06:00 ⏰" : data.get("title");

        if (Objects.equals(action, "START_REMINDER")) {
            reminderLauncher.logEvent(this, "HMS_RECEIVED", taskId);
        }

        if (Objects.equals(action, "CLEAR_REMINDER_NOTIFICATIONS")) {
            Log.e("NOTIFICATION_CLEANUP", "🔥 clearAll START");
            // Stopping the service ends the sound; cancelAll then removes every notification of
            // this app, not only reminder ones.
            stopService(new Intent(this, ReminderSoundService.class));
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            Log.e("NOTIFICATION_CLEANUP", "🔥 cancelAll() DONE");
            return;
        }

        if (Objects.equals(action, "START_REMINDER")) {
            Intent intent = new Intent(this, ReminderSoundService.class);
            intent.putExtra("EXTRA_TASK_ID", taskId);
            intent.putExtra("EXTRA_TITLE", title);
            intent.putExtra("EXTRA_USE_CUSTOM_NOTIFICATION", false);
            try {
                // Any exception from the start, such as the platform refusing a background
                // foreground start, is caught so the fallbacks still run.
                startForegroundService(intent);
                reminderLauncher.logEvent(this, "HMS_DIRECT_REQUESTED", taskId);
            } catch (Exception ex) {
                // The exception class goes into the event name, e.g. an IllegalStateException
                // gives HMS_DIRECT_REJECTED_IllegalStateException.
                reminderLauncher.logEvent(this, "HMS_DIRECT_REJECTED_" + ex.getClass().getSimpleName(), taskId);
                Log.w("App0600HmsMessageService", "Direct reminder service start failed", ex);
                boolean fallbackPosted = postDirectReminderSourceNotification(taskId, title);
                reminderLauncher.logEvent(this, fallbackPosted
                    ? "HMS_FALLBACK_NOTIFICATION_POSTED" : "HMS_FALLBACK_NOTIFICATION_FAILED", taskId);
                // The alarm is scheduled only when the notification was not posted, so the user is
                // not alerted twice.
                if (!fallbackPosted) {
                    scheduleReminderExactAlarm(taskId, title);
                }
            }
        }
    }

    /**
     * Returns true only after notify has run on an enabled channel that has a sound; every failed
     * check and any exception give false, which sends the caller on to the exact alarm.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    private boolean postDirectReminderSourceNotification(String taskId, String title) {
        try {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                return false;
            }
            if (!notificationManager.areNotificationsEnabled()) {
                Log.w("App0600HmsMessageService", "Notifications disabled");
                return false;
            }
            NotificationChannel channel = notificationManager.getNotificationChannel(DIRECT_REMINDER_FALLBACK_CHANNEL_ID);
            if (channel == null) {
                // Sound and importance are set only at creation, because an existing channel keeps
                // the values it already has.
                Uri sound = Uri.parse("android.resource://" + getPackageName()
                    + "/raw/lumi_important_reminder");
                AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
                channel = new NotificationChannel(DIRECT_REMINDER_FALLBACK_CHANNEL_ID,
                    "Important reminders - fallback",
                    NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(sound, attributes);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
            // The stored channel is read again because the user may have lowered importance or
            // removed the sound, and those choices outlive createNotificationChannel.
            channel = notificationManager.getNotificationChannel(DIRECT_REMINDER_FALLBACK_CHANNEL_ID);
            if (channel == null) {
                return false;
            }
            // A blocked or silent channel would alert nobody, so this counts as failure.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE
                || channel.getSound() == null) {
                Log.w("App0600HmsMessageService", "Fallback channel is silent");
                return false;
            }
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            // taskId.hashCode() as request code gives each task its own PendingIntent, which
            // FLAG_UPDATE_CURRENT updates for a later reminder of the same task.
            PendingIntent contentIntent = PendingIntent.getActivity(
                this, taskId.hashCode(), new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                flags);
            Notification notification = new Notification.Builder(this,
                DIRECT_REMINDER_FALLBACK_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("06:00 — важное напоминание")
                .setContentText(title)
                .setCategory(Notification.CATEGORY_ALARM)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
            notificationManager.notify(taskId, DIRECT_REMINDER_FALLBACK_NOTIFICATION_ID, notification);
            return true;
        } catch (Exception ex) {
            Log.e("App0600HmsMessageService", "Failed to post fallback notification", ex);
            return false;
        }
    }

    /**
     * Last fallback: broadcasts the same extras the service would have received, and returns
     * without scheduling when exact alarms are not permitted.
     */
    @SuppressLint("ScheduleExactAlarm")
    private void scheduleReminderExactAlarm(String taskId, String title) {
        AlarmManager alarmManager = getSystemService(AlarmManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            Log.e("ReminderLauncher", "Exact alarms are not allowed; task=" + taskId);
            return;
        }
        Intent receiverIntent = new Intent(this, NotificationReceiver.class);
        receiverIntent.setAction("ACTION_START_ALARM");
        receiverIntent.putExtra("EXTRA_TASK_ID", taskId);
        receiverIntent.putExtra("EXTRA_TITLE", title);
        receiverIntent.putExtra("EXTRA_USE_CUSTOM_NOTIFICATION", false);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
            this,
            taskId.hashCode(),
            receiverIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            // Elapsed-realtime timing ignores wall-clock changes; at elapsedRealtime 1,000,000 ms
            // the alarm is due at 1,000,500 ms, and the AllowWhileIdle variant may fire during
            // Doze.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 500L,
                pendingIntent);
            ReminderLauncher.INSTANCE.logEvent(this, "ALARM_SCHEDULED", taskId);
            Log.i("ReminderLauncher", "Exact reminder alarm scheduled; task=" + taskId);
        } catch (SecurityException ex) {
            Log.e("ReminderLauncher", "Could not schedule exact reminder alarm; task=" + taskId, ex);
        }
    }
}
