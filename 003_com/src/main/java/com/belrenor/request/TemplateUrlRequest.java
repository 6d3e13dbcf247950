/*
 * Resolves a URL once, at construction, by putting the request id into a template, then sends it
 * with method code 2 and an empty body. A User-Agent header is offered only when enabled.
 */
package com.belrenor.request;

import android.text.TextUtils;

import com.belrenor.device.UserAgentProvider;

import java.util.HashMap;
import java.util.Map;

public final class TemplateUrlRequest extends BaseRequest {
    public final boolean userAgentEnabled;
    public final String url;

    /**
     * For example, template x?r={req_id} with id 7 gives x?r=7, and with a null id gives x?r=. A
     * null template makes this constructor throw.
     */
    public TemplateUrlRequest(String template, String requestId, boolean userAgentEnabled) {
        this.userAgentEnabled = userAgentEnabled;
        if (requestId == null) {
            requestId = "";
        }
        // Every literal {req_id} is replaced, and a null id simply removes it. The id is inserted
        // literally.
        this.url = template.replace("{req_id}", requestId);
    }

    @Override // com.belrenor.request.BaseRequest
    public final int getHttpMethod() {
        return 2;
    }

    @Override // com.belrenor.request.BaseRequest
    public final String getUrl() {
        return this.url;
    }

    @Override // com.belrenor.request.BaseRequest
    public final Map getHeaders() {
        // Returns null when disabled. When enabled, it returns a map that is empty if the provider
        // gives no User-Agent.
        if (this.userAgentEnabled) {
            HashMap hashMap = new HashMap();
            String userAgent = UserAgentProvider.getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                hashMap.put("User-Agent", userAgent);
            }
            return hashMap;
        }
        return null;
    }

    @Override // com.belrenor.request.BaseRequest
    public final byte[] getBodyBytes() {
        return new byte[0];
    }
}
