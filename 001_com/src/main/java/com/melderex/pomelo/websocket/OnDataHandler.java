package com.melderex.pomelo.websocket;

import com.melderex.pomelo.protocol.PomeloMessage;

/**
 * Receives the answer to a request, or a push the server sends on a route.
 */
public interface OnDataHandler {
    void onData(PomeloMessage.Message message);
}
