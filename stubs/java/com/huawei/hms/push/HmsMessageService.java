// Stand-in for com.huawei.hms.push.HmsMessageService of Huawei Push Kit (com.huawei.hms:push, served
// only by Huawei's repository): the service that the push platform starts with a
// com.huawei.push.action.MESSAGING_EVENT intent and that hands each data message to onMessageReceived.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    /** Called for each data message; subclasses override it. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The platform's delivery: a messaging event intent carries the message's data as extras. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
