/*
 * Stand-in for AGConnect App Linking's com.huawei.agconnect.applinking.AppLinkingException (not served
 * by any registry): an exception with a numeric error code.
 */
package com.huawei.agconnect.applinking;

public class AppLinkingException extends Exception {
    private final int code;

    public AppLinkingException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return super.toString() + " (code " + code + ")";
    }
}
