// Stands in for JsBridge 1.0.x (com.github.lzyzsd.jsbridge) BridgeHandler: handles a call from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
