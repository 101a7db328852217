/*
 * Stand-in for AGConnect App Linking's com.huawei.agconnect.applinking.AppLinkingConfig (not served by
 * any registry): the process-wide App Linking settings the referrer classes read. Clipboard and
 * market checks are on by default and can be switched; market providers are added to the map
 * getMarketsProvider returns; an empty clipboard is read again up to 2 more times, 500 ms apart.
 */
package com.huawei.agconnect.applinking;

import java.util.HashMap;
import java.util.Map;

public final class AppLinkingConfig {
    private static final AppLinkingConfig INSTANCE = new AppLinkingConfig();

    private final Map<String, ReferrerProvider> marketsProvider = new HashMap<>();
    private volatile boolean clipboardCheck = true;
    private volatile boolean marketCheck = true;

    private AppLinkingConfig() {
    }

    public static AppLinkingConfig getInstance() {
        return INSTANCE;
    }

    public int getClipboardRetryTimes() {
        return 2;
    }

    public long getClipboardRetryDelayMillis() {
        return 500L;
    }

    public boolean isClipboardCheck() {
        return clipboardCheck;
    }

    public void setClipboardCheck(boolean clipboardCheck) {
        this.clipboardCheck = clipboardCheck;
    }

    public boolean isMarketCheck() {
        return marketCheck;
    }

    public void setMarketCheck(boolean marketCheck) {
        this.marketCheck = marketCheck;
    }

    public Map<String, ReferrerProvider> getMarketsProvider() {
        return marketsProvider;
    }
}
