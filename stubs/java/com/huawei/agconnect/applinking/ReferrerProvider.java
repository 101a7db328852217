/*
 * Stand-in for AGConnect App Linking's com.huawei.agconnect.applinking.ReferrerProvider (not served by
 * any registry): a source of an install referrer string. The real one returns Huawei's task type;
 * here it is GMS's Task (play-services-tasks).
 */
package com.huawei.agconnect.applinking;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public interface ReferrerProvider {
    Task<String> getCustomReferrer(Context context);
}
