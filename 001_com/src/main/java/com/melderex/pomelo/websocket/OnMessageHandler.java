/*
 * Callback contract that is handed a message as an org.json JSONObject.
 */
package com.melderex.pomelo.websocket;

import org.json.JSONObject;

public interface OnMessageHandler {
    void OnMessageService(JSONObject jsonObject);
}
