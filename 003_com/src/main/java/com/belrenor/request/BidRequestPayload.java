/*
 * Builds a bid request. The bid, request and placement IDs and an optional custom URL are copied
 * from AdConfig at construction. The base parameters gain app, placement, session, sync and
 * deny-list fields, and the body is an unsigned JSON object with p, p2, request_id and bid_id. The
 * URL is the custom one if set, otherwise the configured bid endpoint, otherwise a built-in
 * default.
 */
package com.belrenor.request;

import android.text.TextUtils;

import com.belrenor.adconfig.AdConfig;
import com.belrenor.ad.SdkConfig;
import com.belrenor.manager.SdkManager;
import com.belrenor.payload.PayloadBuilder;
import com.belrenor.sdk.core.SDKContext;
import com.belrenor.sdk.core.net.entity.HttpReqEntity;
import com.belrenor.util.Encoder;
import com.belrenor.util.UserAgentProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BidRequestPayload extends BaseRequest {

    public final String bidId;
    public final String requestId;
    public final String placementId;
    public final String overrideUrl;

    public BidRequestPayload(AdConfig config) {
        bidId = config.bidId;
        requestId = config.requestId;
        placementId = config.placementId;
        overrideUrl = config.customUrl;
    }

    @Override
    public final JSONObject buildBaseParams() {
        JSONObject base = super.buildBaseParams();
        // If any put throws, the fields already added stay in place and the rest are skipped; the
        // base object is still returned.
        try {
            base.put("app_id", SDKContext.getInstance().getAppId());
            base.put("pl_id", placementId);
            base.put("session_id", SDKContext.getInstance().getSessionId(placementId));
            String syncId = SDKContext.getInstance().getSyncId();
            // sy_id is sent only when the sync ID is non-empty.
            if (!TextUtils.isEmpty(syncId)) {
                base.put("sy_id", syncId);
            }
            base.put("deny", UserAgentProvider.getDenyList(SDKContext.getInstance().getContext()));
        } catch (Exception ignored) {
        }
        return base;
    }

    @Override
    public final int getType() {
        return 34;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept-Encoding", "gzip");
        // The net headers are Content-Type and Accept-Encoding. Content-Encoding is removed, so
        // the body is declared uncompressed, which matches getBodyBytes because it does not gzip.
        headers.remove("Content-Encoding");
        return headers;
    }

    @Override
    public final HttpReqEntity createEntity() {
        return HttpReqEntity.create("request");
    }

    @Override
    public final byte[] getBodyBytes() {
        String body = getBodyString();
        if (TextUtils.isEmpty(body)) {
            return new byte[0];
        }
        try {
            return body.getBytes("utf-8");
        } catch (Throwable ignored) {
            return body.getBytes();
        }
    }

    @Override
    public final String getBodyString() {
        // Unlike the base body, there is no api_ver, no sorting and no sign, and extras are built
        // for type 34 with no data list rather than through buildExtras. Nothing here catches a
        // throw, so errors reach the caller of getBodyBytes.
        HashMap params = new HashMap();
        String p1 = Encoder.encode(buildBaseParams().toString());
        String p2 = Encoder.encode(PayloadBuilder.buildExtras(34, null).toString());
        params.put("p", p1);
        params.put("p2", p2);
        params.put("request_id", requestId);
        params.put("bid_id", bidId);
        return new JSONObject(params).toString();
    }

    @Override
    public final String getUrl() {
        // A non-empty custom URL from the config takes precedence over both the SDK config
        // endpoint and the default.
        if (!TextUtils.isEmpty(overrideUrl)) {
            return overrideUrl;
        }
        String url = "";
        SdkConfig config = SdkManager.getInstance().getConfig();
        if (config != null && config.bidEndpoint != null) {
            url = config.bidEndpoint.url;
        }
        if (TextUtils.isEmpty(url)) {
            url = "https://bid.adserver.example/request";
        }
        return url;
    }

    @Override
    public final int getHttpMethod() {
        return 1;
    }
}
