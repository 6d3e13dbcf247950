/*
 * Request with method code 1 and an empty URL; its headers and body are inherited from
 * BaseRequest.
 */
package com.belrenor.request;

public final class EmptyUrlRequest extends BaseRequest {
    @Override // com.belrenor.request.BaseRequest
    public final int getHttpMethod() {
        return 1;
    }

    @Override // com.belrenor.request.BaseRequest
    public final String getUrl() {
        return "";
    }
}
