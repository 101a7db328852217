/*
 * Stand-in for AGConnect core's com.huawei.agconnect.common.api.Logger (not served by any registry):
 * forwards to android.util.Log.
 */
package com.huawei.agconnect.common.api;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
