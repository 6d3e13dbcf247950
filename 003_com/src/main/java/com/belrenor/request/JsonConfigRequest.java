/*
 * Turns a ResponseData into a request whose method, URL and headers all come from it, with an
 * empty body. A null config is tolerated: the method falls back to code 2, the URL to an empty
 * string and the headers to an empty map.
 */
package com.belrenor.request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.belrenor.response.ResponseData;

public final class JsonConfigRequest extends BaseRequest {
    public final ResponseData config;

    public JsonConfigRequest(ResponseData config) {
        this.config = config;
    }

    @Override // com.belrenor.request.BaseRequest
    public final int getHttpMethod() {
        ResponseData responseData = this.config;
        return responseData != null ? responseData.method : 2;
    }

    @Override // com.belrenor.request.BaseRequest
    public final byte[] getBodyBytes() {
        return new byte[0];
    }

    @Override // com.belrenor.request.BaseRequest
    public final Map getHeaders() {
        // A null config, or a null or malformed header string, makes the JSONObject constructor
        // throw. The exception is swallowed, so the result is an empty map rather than null.
        String headers = this.config != null ? this.config.headers : null;
        HashMap hashMap = new HashMap();
        try {
            // Headers are stored as a flat JSON object
            JSONObject headerJson = new JSONObject(headers);
            Iterator<String> keys = headerJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                hashMap.put(key, headerJson.optString(key));
            }
        } catch (Exception ignored) {
        }
        return hashMap;
    }

    @Override // com.belrenor.request.BaseRequest
    public final String getUrl() {
        ResponseData responseData = this.config;
        return responseData != null ? responseData.url : "";
    }
}
