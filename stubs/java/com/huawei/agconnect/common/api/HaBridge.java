/*
 * Stand-in for AGConnect core's com.huawei.agconnect.common.api.HaBridge (not served by any registry),
 * the bridge to HUAWEI Analytics: there is no analytics SDK here, so each event goes to the log under
 * the bridge's tag, as "<event name> <bundle>".
 */
package com.huawei.agconnect.common.api;

import android.os.Bundle;
import android.util.Log;

public class HaBridge {
    private final String tag;

    public HaBridge(String tag) {
        this.tag = tag;
    }

    public void onEvent(String eventName, Bundle bundle) {
        Log.i(tag, eventName + " " + bundle);
    }
}
