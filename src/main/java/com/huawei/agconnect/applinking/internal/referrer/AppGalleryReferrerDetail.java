/*
 * One row of AppGallery's install-referrer provider as AppGalleryReferrer reads it: the referrer
 * string (column 0) with the click and install timestamps and the two extra columns. AppGalleryReferrer
 * uses its constructor and toReferrerString.
 */
package com.huawei.agconnect.applinking.internal.referrer;

class AppGalleryReferrerDetail {
    private final String referrer;
    private final long clickTimeStamp;
    private final long installTime;
    private final long refTimeStamp;
    private final String installBehind;
    private final String packageArgs;

    AppGalleryReferrerDetail(String referrer, long clickTimeStamp, long installTime, long refTimeStamp,
        String installBehind, String packageArgs) {
        this.referrer = referrer;
        this.clickTimeStamp = clickTimeStamp;
        this.installTime = installTime;
        this.refTimeStamp = refTimeStamp;
        this.installBehind = installBehind;
        this.packageArgs = packageArgs;
    }

    /** The install referrer, a query string such as "agc_click_id=...&...", for ReferrerManager to parse. */
    String toReferrerString() {
        return referrer;
    }
}
