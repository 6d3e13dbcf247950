package com.melderex.pomelo.websocket;

/**
 * Receives an error of the websocket connection.
 */
public interface OnErrorHandler {
    void onError(Exception error);
}
