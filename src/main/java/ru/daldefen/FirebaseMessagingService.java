/*
 * Firebase Cloud Messaging handler with the same two actions as the HMS handler. onMessageReceived fills the data
 * map from the raw bundle if needed, then either stops ReminderSoundService and cancels all
 * notifications or starts that service in the foreground. A failed start is only logged, with no
 * fallback.
 */
package ru.daldefen;

import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import ru.daldefen.ui.utils.notifications.ReminderSoundService;

import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        HashMap data = new HashMap(remoteMessage.getData());
        // A null action matches neither branch, so the message does nothing.
        String action = (String) data.get("action");

        if (Intrinsics.areEqual(action, "CLEAR_REMINDER_NOTIFICATIONS")) {
            Log.e("NOTIFICATION_CLEANUP", "🔥 clearAll START");
            stopService(new Intent(this, ReminderSoundService.class));
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) notificationManager.cancelAll();
            Log.e("NOTIFICATION_CLEANUP", "🔥 cancelAll() DONE");
            return;
        }

        if (Intrinsics.areEqual(action, "START_REMINDER")) {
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
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
    }
}
