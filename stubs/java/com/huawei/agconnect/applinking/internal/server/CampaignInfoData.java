/*
 * Stand-in for AGConnect App Linking's com.huawei.agconnect.applinking.internal.server.CampaignInfoData
 * (not served by any registry): a link's campaign channel, medium and name.
 */
package com.huawei.agconnect.applinking.internal.server;

public class CampaignInfoData {
    private final String channel;
    private final String medium;
    private final String name;

    public CampaignInfoData(String channel, String medium, String name) {
        this.channel = channel;
        this.medium = medium;
        this.name = name;
    }

    public String getChannel() {
        return channel;
    }

    public String getMedium() {
        return medium;
    }

    public String getName() {
        return name;
    }
}
