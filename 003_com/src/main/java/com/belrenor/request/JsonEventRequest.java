/*
 * Sends an event as a gzip-encoded JSON body to the tracking endpoint from the SDK configuration.
 * The constructor parses the caller's JSON and merges the extra fields into it, and getBodyBytes
 * compresses that object. getHeaders declares the encoding and content type, and adds a User-Agent
 * only when the slot settings allow it for this format.
 */
package com.belrenor.request;

import android.text.TextUtils;

import com.belrenor.ad.AdSlot;
import com.belrenor.ad.AdSlotSettings;
import com.belrenor.ad.SdkConfig;
import com.belrenor.core.SdkManager;
import com.belrenor.device.UserAgentProvider;
import com.belrenor.display.AdTypeUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class JsonEventRequest extends BaseRequest {
    public final AdSlot ad;
    public JSONObject body;
    public final int format;

    /**
     * An empty or invalid bodyJson leaves body null, so the request goes out with an empty body.
     * The parsed object is assigned before the loop, so a null extraFields or a failing put keeps
     * it with whatever fields were merged so far. Extra fields overwrite keys of the same name.
     */
    public JsonEventRequest(int format, AdSlot ad, String bodyJson, LinkedHashMap extraFields) {
        this.format = format;
        this.ad = ad;
        try {
            if (!TextUtils.isEmpty(bodyJson)) {
                this.body = new JSONObject(bodyJson);
                for (Map.Entry entry : (Set<Map.Entry>) extraFields.entrySet()) {
                    this.body.put((String) entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override // com.belrenor.request.BaseRequest
    public final int getHttpMethod() {
        return 1;
    }

    @Override // com.belrenor.request.BaseRequest
    public final Map getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Encoding", "gzip");
        hashMap.put("Content-Type", "application/json;charset=utf-8");
        AdSlot adSlot = this.ad;
        if (adSlot != null) {
            AdSlotSettings settings = adSlot.settings;
            if (settings != null && AdTypeUtils.shouldSendUserAgent(settings, this.format)) {
                String userAgent = UserAgentProvider.getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    hashMap.put("User-Agent", userAgent);
                }
            }
        }
        return hashMap;
    }

    @Override // com.belrenor.request.BaseRequest
    public final String getUrl() {
        String url;
        // The configured endpoint is read on every call. A missing config, a missing endpoint or
        // an empty endpoint URL all fall through to the built-in default below.
        SdkConfig config = SdkManager.getInstance().getConfig();
        String endpointUrl = "";
        if (config != null) {
            if (config.trackingEndpoint != null) {
                endpointUrl = config.trackingEndpoint.url;
            }
            url = endpointUrl;
        } else {
            url = "";
        }
        return TextUtils.isEmpty(url) ? "https://tracker.example/v1" : url;
    }

    @Override // com.belrenor.request.BaseRequest
    public final byte[] getBodyBytes() {
        // The body is serialized at send time, so changes made to the public body field after
        // construction are included.
        return this.body != null ? gzipCompress(this.body.toString()) : new byte[0];
    }
}
