package com.melderex.pomelo.websocket;

import org.json.JSONObject;

/**
 * Receives the server's handshake answer ({"code":..,"sys":{..},"user":{..}}).
 */
public interface OnHandshakeSuccessHandler {
    void onSuccess(PomeloClient client, JSONObject response);
}
