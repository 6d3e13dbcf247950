package com.melderex.pomelo.websocket;

/**
 * Told when the websocket connection is closed, with the close code and reason.
 */
public interface OnCloseHandler {
    void onClose(int code, String reason, boolean remote);
}
