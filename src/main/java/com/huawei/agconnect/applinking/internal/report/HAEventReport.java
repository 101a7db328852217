/*
 * Reports App Linking open events to analytics through HaBridge. reportOpenEvent picks the event
 * name and campaign data from the request and the server response, and skips the report when the
 * needed link info is absent. reportEvent then copies channel, medium, campaign name and a
 * normalized link into a Bundle and sends it under the chosen event name.
 */
package com.huawei.agconnect.applinking.internal.report;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.applinking.internal.server.CampaignInfoData;
import com.huawei.agconnect.applinking.internal.server.OpenRequest;
import com.huawei.agconnect.applinking.internal.server.OpenResponse;
import com.huawei.agconnect.common.api.HaBridge;
import com.huawei.agconnect.common.api.Logger;

import java.net.URI;

public class HAEventReport {
    private final HaBridge haBridge;

    public HAEventReport() {
        haBridge = new HaBridge("AGC_TAG_AppLinking");
    }

    private static String normalizeUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = null;
        try {
            // java.net.URI throws on malformed input; a failure leaves host null, which forces the
            // empty result below.
            host = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            Logger.e("AppLinkingSDK", "create uri fail ", e);
        }
        try {
            String deepLink = uri.getQueryParameter("deeplink");
            String regionId = uri.getQueryParameter("region_id");
            if (deepLink != null && regionId != null && host != null) {
                return "https://" + host + "?long=1";
            }
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return "";
        }
        return (host == null || uri.getPathSegments().size() != 1) ? ""
            : "https://" + host + "/" + uri.getPathSegments().get(0);
    }

    public void reportOpenEvent(OpenRequest openRequest, OpenResponse openResponse) {
        String eventName;
        String shortOrLongUrl;
        CampaignInfoData campaignInfoData;
        // A repeat open uses link info, a first open of a UnifiedLinking link uses unified link
        // info, and any other first open uses link info. When the info needed is null, nothing is
        // sent.
        if (!openRequest.isFirst()) {
            if (openResponse.getLinkInfoData() == null) {
                return;
            }
            eventName = "$ReOpenAppFromAppLinking";
            campaignInfoData = openResponse.getLinkInfoData().getCampaignInfoData();
            shortOrLongUrl = openResponse.getShortOrLongUrl();
        } else if ("UnifiedLinking".equals(openResponse.getLinkType())) {
            if (openResponse.getUnifiedLinkInfo() == null) {
                return;
            }
            campaignInfoData = openResponse.getUnifiedLinkInfo().getCampaignInfoData();
            shortOrLongUrl = openResponse.getShortOrLongUrl();
            eventName = "$FirstDownloadFromAppLink";
        } else if (openResponse.getLinkInfoData() == null) {
            return;
        } else {
            eventName = "$OpenAppFromAppLinking";
            campaignInfoData = openResponse.getLinkInfoData().getCampaignInfoData();
            shortOrLongUrl = openResponse.getShortOrLongUrl();
        }
        reportEvent(eventName, campaignInfoData, shortOrLongUrl);
    }

    private void reportEvent(String eventName, CampaignInfoData campaignInfoData, String url) {
        Logger.d("AppLinkingSDK", "applinking report ha event : " + eventName);
        Bundle bundle = new Bundle();
        // Each campaign field is added only when non-empty, so the Bundle may hold only
        // $ProductId, or nothing at all.
        if (campaignInfoData != null && !TextUtils.isEmpty(campaignInfoData.getChannel())) {
            bundle.putString("$Source", campaignInfoData.getChannel());
        }
        if (campaignInfoData != null && !TextUtils.isEmpty(campaignInfoData.getMedium())) {
            bundle.putString("$Medium", campaignInfoData.getMedium());
        }
        if (campaignInfoData != null && !TextUtils.isEmpty(campaignInfoData.getName())) {
            bundle.putString("$PromotionName", campaignInfoData.getName());
        }
        if (!TextUtils.isEmpty(url)) {
            // A link of unrecognized shape still adds $ProductId, with an empty string as its
            // value.
            bundle.putString("$ProductId", normalizeUrl(url));
        }
        haBridge.onEvent(eventName, bundle);
    }
}
