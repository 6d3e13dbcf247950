/*
 * Request for a URL fixed at construction, sent with method code 2 and an empty body. getHeaders
 * returns null, meaning no header map at all rather than an empty one.
 */
package com.belrenor.request;

import java.util.Map;

public final class FixedUrlRequest extends BaseRequest {
    public final String url;

    public FixedUrlRequest(String url) {
        this.url = url;
    }

    @Override // com.belrenor.request.BaseRequest
    public final int getHttpMethod() {
        return 2;
    }

    @Override // com.belrenor.request.BaseRequest
    public final Map getHeaders() {
        return null;
    }

    @Override // com.belrenor.request.BaseRequest
    public final String getUrl() {
        return this.url;
    }

    @Override // com.belrenor.request.BaseRequest
    public final byte[] getBodyBytes() {
        return new byte[0];
    }
}
