package com.melderex.pomelo.websocket;

/**
 * Told when the server sends a kick package.
 */
public interface OnKickHandler {
    void onKick();
}
