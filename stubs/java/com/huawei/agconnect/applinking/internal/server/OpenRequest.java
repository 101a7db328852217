/*
 * Stand-in for AGConnect App Linking's com.huawei.agconnect.applinking.internal.server.OpenRequest (not
 * served by any registry): the request sent when the app is opened from a link; isFirst tells a first
 * open after install from a repeat open.
 */
package com.huawei.agconnect.applinking.internal.server;

public class OpenRequest {
    private final boolean first;

    public OpenRequest(boolean first) {
        this.first = first;
    }

    public boolean isFirst() {
        return first;
    }
}
