/*
 * Reads an install referrer string from the AppGallery app's content provider. It does so only
 * after checking that the installed AppGallery package meets a minimum version code and is either
 * a system app or signed with one of two allowed SHA-256 certificates. getCustomReferrer runs both
 * checks and the query inside a Tasks.call callable. A failed version check or a malformed row
 * therefore surfaces as a failed task, while a failed trust check or an absent cursor yields a
 * successful task whose result is null.
 */
package com.huawei.agconnect.applinking.internal.referrer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.ReferrerProvider;
import com.huawei.agconnect.common.api.PackageUtils;
import com.huawei.agconnect.common.appinfo.SafeAppInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

class AppGalleryReferrer implements ReferrerProvider {
    /**
     * SHA-256 certificate fingerprints compared against the installed AppGallery signature by
     * exact, case-sensitive string equality.
     */
    private List<String> allowedSignatures;

    public AppGalleryReferrer() {
        allowedSignatures = Arrays.asList("3BAF59A2E5331C30675FAB35FF5FFF0D116142D3D4664F1C3CB804068B40614F", "A940457637C1CE5179E7CD2CF872D007B9B1019AC220569C306D3E195B168C1C");
    }

    /**
     * Returns false when the package lookup yields null, for example when AppGallery is not
     * installed. API 28 and later read the long version code and older releases read the int
     * versionCode field; either must reach 100400300.
     */
    private boolean isVersionSupported(Context context) {
        PackageInfo appGalleryPackage = SafeAppInfo.safeGetPackageInfo(context.getPackageManager(),
            "com.huawei.appmarket", 16384);
        return appGalleryPackage != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ? appGalleryPackage.getLongVersionCode() : appGalleryPackage.versionCode) >= 100400300L;
    }

    /**
     * Valid only when the digest reported by PackageUtils appears in allowedSignatures; a null
     * digest never matches, since the list holds only non-null strings.
     */
    private boolean isSignatureValid(Context context) {
        String sign = PackageUtils.getInstalledAppSign256(context, "com.huawei.appmarket");
        return allowedSignatures.contains(sign);
    }

    @Override
    public Task getCustomReferrer(final Context context) {
        // Reads the install referrer from the AppGallery content provider in the background
        return Tasks.call(new Callable<String>() {
            @Override
            public String call() throws AppLinkingException {
                if (!isVersionSupported(context)) {
                    // Error code 102 reaches callers as a failed task rather than a null result,
                    // so ReferrerManager logs it as a provider failure.
                    throw new AppLinkingException("not find allowable app gallery package", 102);
                }
                // Either condition is enough: a system installation of the package skips the
                // signature check entirely.
                if (PackageUtils.isSystemApplication(context, "com.huawei.appmarket") || isSignatureValid(context)) {
                    Cursor cursor = null;
                    try {
                        Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
                        // The caller's own package name is the only selection argument, so the
                        // provider is asked for this app's referrer.
                        cursor = context.getContentResolver().query(uri, null, null,
                            new String[] {context.getPackageName()}, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            String referrer = cursor.getString(0);
                            // Columns 1, 2 and 3 must hold decimal strings, or Long.parseLong
                            // throws NumberFormatException and the task fails. Column 3 feeds
                            // installTime and column 2 feeds refTimeStamp, matching the
                            // constructor's argument order.
                            long clickTimeStamp = Long.parseLong(cursor.getString(1));
                            long installTime = Long.parseLong(cursor.getString(3));
                            long refTimeStamp = Long.parseLong(cursor.getString(2));
                            String installBehind = cursor.getString(4);
                            String packageArgs = cursor.getString(5);
                            AppGalleryReferrerDetail appGalleryReferrerDetail = new AppGalleryReferrerDetail(referrer,
                                clickTimeStamp, installTime, refTimeStamp, installBehind, packageArgs);
                            return appGalleryReferrerDetail.toReferrerString();
                        }
                    } finally {
                        // Runs on every exit from the try, including the early return and any
                        // parse exception.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                return null;
            }
        });
    }
}
