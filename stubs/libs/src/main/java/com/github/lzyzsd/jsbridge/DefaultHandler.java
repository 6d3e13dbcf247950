// Stands in for JsBridge 1.0.x (com.github.lzyzsd.jsbridge) DefaultHandler: answers messages sent without a name.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
