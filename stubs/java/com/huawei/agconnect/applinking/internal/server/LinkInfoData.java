/*
 * Stand-in for the link-info parts of AGConnect App Linking's open response (what
 * OpenResponse.getLinkInfoData and getUnifiedLinkInfo return; not served by any registry): here only
 * the campaign data they carry.
 */
package com.huawei.agconnect.applinking.internal.server;

public class LinkInfoData {
    private final CampaignInfoData campaignInfoData;

    public LinkInfoData(CampaignInfoData campaignInfoData) {
        this.campaignInfoData = campaignInfoData;
    }

    public CampaignInfoData getCampaignInfoData() {
        return campaignInfoData;
    }
}
