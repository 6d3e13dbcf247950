/*
 * Builds a request from a PayloadData. Method and URL are read straight from it, headers are
 * parsed from its JSON header string, and the body is its JSON body text serialized again. When
 * the overflow flag is set, an extra field is added to the body, and a header string containing
 * gzip switches the body to compressed bytes. Parse failures do not propagate out of getHeaders or
 * getBodyBytes; they fall back to an empty map or an empty byte array.
 */
package com.belrenor.request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.belrenor.payload.PayloadData;

public final class GzipJsonRequest extends BaseRequest {
    /**
     * When true, getBodyBytes adds "ofl": 1 to the parsed body before serializing it.
     */
    public final boolean overflowFlag;
    public final PayloadData payload;

    public GzipJsonRequest(PayloadData payload, boolean overflowFlag) {
        this.payload = payload;
        this.overflowFlag = overflowFlag;
    }

    @Override // com.belrenor.request.BaseRequest
    public final int getHttpMethod() {
        return this.payload.method;
    }

    @Override // com.belrenor.request.BaseRequest
    public final Map getHeaders() {
        // The header string is parsed afresh on each call, so a null or malformed string ends in
        // the catch below with an empty map. Values are read with optString, so a number such as 5
        // becomes "5".
        String headers = this.payload.headers;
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
        return this.payload.url;
    }

    @Override // com.belrenor.request.BaseRequest
    public final byte[] getBodyBytes() {
        byte[] plainBytes;
        byte[] gzipBytes;
        try {
            String headers = this.payload.headers;
            // A plain substring test over the whole raw header text, keys and values alike, so
            // {"Content-Encoding":"gzip"} turns compression on.
            boolean gzip = headers != null && headers.contains("gzip");
            JSONObject jsonBody = null;
            try {
                // A body that is not valid JSON leaves jsonBody null, which yields an empty array
                // in both branches below.
                jsonBody = new JSONObject(this.payload.body);
                if (this.overflowFlag) {
                    jsonBody.put("ofl", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (gzip) {
                if (jsonBody != null) {
                    gzipBytes = gzipCompress(jsonBody.toString());
                } else {
                    gzipBytes = new byte[0];
                }
                return gzipBytes;
            }
            if (jsonBody != null) {
                // getBytes without an argument uses the platform default charset.
                plainBytes = jsonBody.toString().getBytes();
            } else {
                plainBytes = new byte[0];
            }
            return plainBytes;
        } catch (Throwable ignored) {
            return new byte[0];
        }
    }
}
