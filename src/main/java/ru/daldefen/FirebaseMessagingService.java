/*
 * Firebase Cloud Messaging handler with the same two actions as the HMS handler. c fills the data
 * map from the raw bundle if needed, then either stops ReminderSoundService and cancels all
 * notifications or starts that service in the foreground. A failed start is only logged, with no
 * fallback.
 */
package ru.daldefen;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import java.util.HashMap;

import ru.daldefen.ui.utils.notifications.ReminderSoundService;

import unnamed.CompactMap;
import unnamed.PushMessage;
import unnamed.UiUtils;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public final void c(PushMessage remoteMessage) {
        // Данные сообщения собираются из bundle без служебных ключей
        if (remoteMessage.data == null) {
            BaseBundle dataBundle = remoteMessage.bundle;

            CompactMap result = new CompactMap(0);

            for (String key : dataBundle.keySet()) {
                Object value = dataBundle.get(key);

                // For example, a bundle with google.sent_time, from, action and task_id yields
                // only action and task_id.
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    if (!key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        String str = (String) value;

                        result.put(key, str);

                    }
                }
            }
            remoteMessage.data = result;
        }
        HashMap data = new HashMap(remoteMessage.data);
        // A null action matches neither branch, so the message does nothing.
        String action = (String) data.get("action");

        if (UiUtils.equalsNullable(action, "CLEAR_REMINDER_NOTIFICATIONS")) {
            Log.e("NOTIFICATION_CLEANUP", "🔥 clearAll START");
            stopService(new Intent(this, ReminderSoundService.class));
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) notificationManager.cancelAll();
            Log.e("NOTIFICATION_CLEANUP", "🔥 cancelAll() DONE");
            return;
        }

        if (UiUtils.equalsNullable(action, "START_REMINDER")) {
            String taskId = (String) data.get("task_id");
            // The HMS path defaults a missing task_id to "0", but here the message is dropped.
            if (taskId == null) return;
            String str = (String) data.get("title");

            String title = str != null ? str : "06:00 ⏰";

            // Carries only task id and title; EXTRA_USE_CUSTOM_NOTIFICATION is not added here.
            Intent intent = new Intent(this, ReminderSoundService.class);
            intent.putExtra("EXTRA_TASK_ID", taskId);
            intent.putExtra("EXTRA_TITLE", title);
            try {
                startForegroundService(intent);
            } catch (Exception ex) {
                Log.e("MyFirebaseMessagingService", "❌ Не удалось запустить ReminderSoundService", ex);
            }
        }
    }

    @Override
    public final void d(String token) {
        UiUtils.requireNonNullParam(token, "token");
    }
}
