/*
 * Stand-in for AGConnect App Linking's com.huawei.agconnect.applinking.internal.server.OpenResponse
 * (not served by any registry): the server's answer to an open request: the link type, the short or
 * long link, and the link info (App Linking) or unified link info (Unified Linking), either may be
 * absent.
 */
package com.huawei.agconnect.applinking.internal.server;

public class OpenResponse {
    private final String linkType;
    private final String shortOrLongUrl;
    private final LinkInfoData linkInfoData;
    private final LinkInfoData unifiedLinkInfo;

    public OpenResponse(String linkType, String shortOrLongUrl, LinkInfoData linkInfoData, LinkInfoData unifiedLinkInfo) {
        this.linkType = linkType;
        this.shortOrLongUrl = shortOrLongUrl;
        this.linkInfoData = linkInfoData;
        this.unifiedLinkInfo = unifiedLinkInfo;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getShortOrLongUrl() {
        return shortOrLongUrl;
    }

    public LinkInfoData getLinkInfoData() {
        return linkInfoData;
    }

    public LinkInfoData getUnifiedLinkInfo() {
        return unifiedLinkInfo;
    }
}
