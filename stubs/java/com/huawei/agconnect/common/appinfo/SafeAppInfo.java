/*
 * Stand-in for AGConnect core's com.huawei.agconnect.common.appinfo.SafeAppInfo (not served by any
 * registry): getPackageInfo that gives null instead of throwing when the package is not installed or
 * the package manager fails.
 */
package com.huawei.agconnect.common.appinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class SafeAppInfo {
    private SafeAppInfo() {
    }

    public static PackageInfo safeGetPackageInfo(PackageManager packageManager, String packageName, int flags) {
        try {
            return packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
