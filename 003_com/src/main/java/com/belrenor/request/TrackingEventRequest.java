/*
 * Builds a tracking request for event types 1 to 9. The constructor picks that event's URL
 * template from the AdEventConfig, resolves it, and splits it into a bare URL and a JSON object
 * holding its query parameters plus the request id. getBodyBytes stamps the current time into that
 * object and compresses it for sending with method code 1. If construction fails before url is
 * set, url and params stay null, which gives a null URL and an empty body.
 */
package com.belrenor.request;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.belrenor.event.AdEventConfig;

public final class TrackingEventRequest extends BaseRequest {
    public JSONObject params;
    public String url;

    public TrackingEventRequest(int eventType, AdEventConfig adEventConfig, String requestId) {
        String template = "";
        try {
            // Any eventType outside 1 to 9 leaves the template empty and returns early without
            // touching adEventConfig. A null config with a type in range throws, and the exception
            // is swallowed.
            if (eventType == 1) {
                template = adEventConfig.trackingUrl1;
            } else if (eventType == 2) {
                template = adEventConfig.trackingUrl2;
            } else if (eventType == 3) {
                template = adEventConfig.trackingUrl3;
            } else if (eventType == 4) {
                template = adEventConfig.trackingUrl4;
            } else if (eventType == 5) {
                template = adEventConfig.trackingUrl5;
            } else if (eventType == 6) {
                template = adEventConfig.trackingUrl6;
            } else if (eventType == 7) {
                template = adEventConfig.trackingUrl7;
            } else if (eventType == 8) {
                template = adEventConfig.trackingUrl8;
            } else if (eventType == 9) {
                template = adEventConfig.trackingUrl9;
            }
            if (TextUtils.isEmpty(template)) {
                return;
            }
            String resolved = adEventConfig.resolveUrl(template);
            Uri uri = Uri.parse(resolved);
            // The query parameters are moved into the JSON body; the URL keeps scheme, authority and path
            StringBuilder sb = new StringBuilder();
            sb.append(uri.getScheme());
            sb.append("://");
            sb.append(uri.getAuthority());
            sb.append(uri.getPath());
            // getAuthority keeps any user info and port, and the fragment is dropped along with
            // the query.
            this.url = sb.toString();
            this.params = new JSONObject();
            // The names form a set and getQueryParameter returns the first value, so a repeated
            // parameter keeps only its first value. For example, query x=1&y=b%20c gives
            // {"x":"1","y":"b+c"}, because the value is decoded and then URLEncoder encodes the
            // space as a plus.
            for (String name : uri.getQueryParameterNames()) {
                this.params.put(name, URLEncoder.encode(uri.getQueryParameter(name)));
            }
            // With org.json, putting a null requestId removes the key rather than storing null.
            this.params.put("req_id", requestId);
        } catch (Throwable ignored) {
        }
    }

    @Override // com.belrenor.request.BaseRequest
    public final int getHttpMethod() {
        return 1;
    }

    @Override // com.belrenor.request.BaseRequest
    public final String getUrl() {
        return this.url;
    }

    @Override // com.belrenor.request.BaseRequest
    public final byte[] getBodyBytes() {
        JSONObject params = this.params;
        if (params != null) {
            try {
                // Each call overwrites t with the current milliseconds, so every send carries a
                // fresh timestamp and params is changed in place.
                params.put("t", String.valueOf(System.currentTimeMillis()));
            } catch (Exception ignored) {
            }
            return gzipCompress(this.params.toString());
        }
        return new byte[0];
    }
}
