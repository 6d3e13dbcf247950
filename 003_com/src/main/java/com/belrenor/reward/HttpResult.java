/*
 * Immutable outcome of one POST: HTTP status, server code (-1 when the body gave none) and the
 * server message or null.
 */
package com.belrenor.reward;

public final class HttpResult {
    public final int httpCode;
    public final int serverCode;
    public final String message;

    public HttpResult(String message, int httpCode, int serverCode) {
        this.httpCode = httpCode;
        this.serverCode = serverCode;
        this.message = message;
    }
}
